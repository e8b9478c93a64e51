/*
 * Holds three amounts for a plan charge as package-private fields with plain getters and setters;
 * nothing here computes one from another, and each stays null until set.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class PlanChargeInfo implements Serializable {
    BigDecimal planFee;
    BigDecimal free;
    BigDecimal principal;

    public BigDecimal getPlanFee() {
        return planFee;
    }

    public void setPlanFee(BigDecimal planFee) {
        this.planFee = planFee;
    }

    public BigDecimal getFree() {
        return free;
    }

    public void setFree(BigDecimal free) {
        this.free = free;
    }

    public BigDecimal getPrincipal() {
        return principal;
    }

    public void setPrincipal(BigDecimal principal) {
        this.principal = principal;
    }
}
