/*
 * Serializable, read-only record of one level: its id, its rule name and the count of team members
 * at that level, exposed through getters.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class UserTypeByVipInfo implements Serializable {

    int id;
    String ruleName;
    // 团队中处于该等级的人数
    int userCount;

    public int getId() {
        return id;
    }

    public String getRuleName() {
        return ruleName;
    }

    public int getUserCount() {
        return userCount;
    }
}
