package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One frozen-balance movement: the amount moved, the frozen balance before it (transfrozenBalance)
 * and after it (curfrozenBalance). translsId is the id of the transaction it belongs to.
 */
public class BalanceInfo implements Serializable {

    long translsId;
    String transName;
    String transDate;
    String transTime;
    BigDecimal amount;
    BigDecimal transfrozenBalance;
    BigDecimal curfrozenBalance;

    public long getTranslsId() {
        return translsId;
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

    public BigDecimal getTransfrozenBalance() {
        return transfrozenBalance;
    }

    public BigDecimal getCurfrozenBalance() {
        return curfrozenBalance;
    }
}
