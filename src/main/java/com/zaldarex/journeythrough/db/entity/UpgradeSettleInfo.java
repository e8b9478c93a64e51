/*
 * A user who upgraded: name, phone and the upgrade date as a string, read through getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class UpgradeSettleInfo implements Serializable {

    String realName;
    String phone;
    String upgradeDate;

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUpgradeDate() {
        return upgradeDate;
    }
}
