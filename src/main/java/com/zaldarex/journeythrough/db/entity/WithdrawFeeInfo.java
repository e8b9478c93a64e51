/*
 * Read-only record of one withdrawal-fee transaction: its id, its name, and its date and time as
 * separate strings, plus the amount.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class WithdrawFeeInfo implements Serializable {

    long id;
    String transName;
    String transDate;
    String transTime;
    /**
     * BigDecimal keeps the money amount exact, with no binary rounding.
     */
    BigDecimal amount;

    public long getId() {
        return id;
    }

    public String getTransName() {
        return transName;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public BigDecimal getAmount() {
        return amount;
    }
}
