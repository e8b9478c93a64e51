/*
 * Holds one settlement record: a settle date string plus balance and upAmount. Plain getters and
 * setters; nothing links balance to upAmount, and both stay null until set.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class SettleDetailInfo implements Serializable {

    private BigDecimal balance;
    private String settleDate;
    private BigDecimal upAmount;

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public BigDecimal getUpAmount() {
        return upAmount;
    }

    public void setUpAmount(BigDecimal upAmount) {
        this.upAmount = upAmount;
    }

    public String getSettleDate() {
        return settleDate;
    }

    public void setSettleDate(String settleDate) {
        this.settleDate = settleDate;
    }

}
