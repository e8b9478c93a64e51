/*
 * A rule with its name, two remark texts and two fees as exact BigDecimal values, read through
 * getters.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class RuleInfo implements Serializable {

    String ruleName;
    String limitRemark;
    String remark;
    /**
     * Compare fees with compareTo, since BigDecimal.equals treats 0.5 and 0.50 as different.
     */
    BigDecimal fee;
    BigDecimal rechargeFee;

    public String getRuleName() {
        return ruleName;
    }

    public String getLimitRemark() {
        return limitRemark;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public BigDecimal getRechargeFee() {
        return rechargeFee;
    }
}
