/*
 * Serializable, read-only holder of one member's real name, phone and upgrade date, all kept as
 * strings and exposed through getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

/**
 * One team member at a VIP level.
 */
public class UserTypeByVipDetailInfo implements Serializable {

    String realName;
    String phone;
    // 升级日期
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
