/*
 * A listed user: name, phone and the isAuth and userType strings, read through getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class RecommendUserInfo implements Serializable {

    String realName;
    String phone;
    /**
     * A String, not a boolean, so compare its text.
     */
    String isAuth;
    String userType;

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public String getUserType() {
        return userType;
    }
}
