package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class UserTypeByVipInfo implements Serializable {

    int id;
    String ruleName;

    public int getId() {
        return id;
    }

    public String getRuleName() {
        return ruleName;
    }
}
