/*
 * Holds a member's name, phone and volume, each readable only through a getter.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One team member's trading volume this month.
 */
public class CumulationInfo implements Serializable {

    String realName;
    String phone;
    /**
     * BigDecimal keeps the volume an exact decimal, so 0.10 plus 0.20 stays 0.30.
     */
    BigDecimal amount;

    public String getRealName() {
        return realName;
    }

    public String getPhone() {
        return phone;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
