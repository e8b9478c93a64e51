package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class JungleBalanceInfo implements Serializable
{
    /**
     * This is the same type as the imported BigDecimal. Both amounts stay null when they are
     * absent from the input.
     */
    private java.math.BigDecimal feeBalance;

    private java.math.BigDecimal sameDay;

    public BigDecimal getFeeBalance()
    {
        return feeBalance;
    }

    public void setFeeBalance(BigDecimal feeBalance)
    {
        this.feeBalance = feeBalance;
    }

    public BigDecimal getSameDay()
    {
        return sameDay;
    }

    public void setSameDay(BigDecimal sameDay)
    {
        this.sameDay = sameDay;
    }

}
