/*
 * Holds two BigDecimal amounts, feeBalance and sameDay, behind plain accessors.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class JungleBalanceInfo implements Serializable
{
    /**
     * Both amounts stay null when they are absent from the input.
     */
    private BigDecimal feeBalance;

    private BigDecimal sameDay;

    public BigDecimal getFeeBalance()
    {
        return feeBalance;
    }

    /**
     * Stores the value as given; a negative value or null is not rejected.
     */
    public void setFeeBalance(BigDecimal feeBalance)
    {
        this.feeBalance = feeBalance;
    }

    /**
     * Returns the exact stored decimal; callers must handle null before doing arithmetic with it.
     */
    public BigDecimal getSameDay()
    {
        return sameDay;
    }

    public void setSameDay(BigDecimal sameDay)
    {
        this.sameDay = sameDay;
    }

}
