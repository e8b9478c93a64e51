/*
 * Holds a single auth-state flag as a string, read through its one getter.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class VerifyInfo implements Serializable {

    String isAuth;

    public String getIsAuth() {
        return isAuth;
    }
}
