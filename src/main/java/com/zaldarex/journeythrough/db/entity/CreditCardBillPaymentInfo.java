/*
 * Carries the balance and payment figures of one card bill, linked to other records only through
 * the billingCheckId and billingInfoId numbers. Every money field is a BigDecimal, so amounts read
 * from text keep their exact digits and scale; for example, "12.30" stays at scale 2 instead of
 * becoming a binary double. Each money key is accepted in either camelCase or snake_case form.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreditCardBillPaymentInfo implements Serializable
{
    /**
     * The three int ids read as 0 when the input omits them, so an id of 0 cannot be told apart
     * from a missing id.
     */
    private int id;

    private int billingCheckId;

    private int billingInfoId;

    /**
     * If both spellings appear in one JSON object, Gson keeps whichever it reads last, since both
     * names map to this one field.
     */
    @SerializedName(alternate = { "prev_balance" }, value = "prevBalance")
    private BigDecimal prevBalance;

    @SerializedName(alternate = { "total_balance" }, value = "totalBalance")
    private BigDecimal totalBalance;

    @SerializedName(alternate = { "statement_balance" }, value = "statementBalance")
    private BigDecimal statementBalance;

    @SerializedName(alternate = { "new_balance" }, value = "newBalance")
    private BigDecimal newBalance;

    /**
     * Both accepted keys spell it "payed", and the input must use one of these exact spellings to
     * fill it.
     */
    @SerializedName(alternate = { "payed_balance" }, value = "payedBalance")
    private BigDecimal payedBalance;

    @SerializedName(alternate = { "adjustment_payment" }, value = "adjustmentPayment")
    private BigDecimal adjustmentPayment;

    @SerializedName(alternate = { "interest_payment" }, value = "interestPayment")
    private BigDecimal interestPayment;

    /**
     * The two minimum payments are held side by side; nothing here converts one into the other or
     * checks that either is set.
     */
    @SerializedName(alternate = { "min_payment_rmb" }, value = "minPaymentRmb")
    private BigDecimal minPaymentRmb;

    @SerializedName(alternate = { "min_payment_usd" }, value = "minPaymentUsd")
    private BigDecimal minPaymentUsd;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getBillingCheckId()
    {
        return billingCheckId;
    }

    public void setBillingCheckId(int billingCheckId)
    {
        this.billingCheckId = billingCheckId;
    }

    public int getBillingInfoId()
    {
        return billingInfoId;
    }

    public void setBillingInfoId(int billingInfoId)
    {
        this.billingInfoId = billingInfoId;
    }

    /**
     * The accessors pass values straight through with no rounding, scale change or null check; a
     * missing key leaves null, not zero.
     */
    public BigDecimal getPrevBalance()
    {
        return prevBalance;
    }

    public void setPrevBalance(BigDecimal prevBalance)
    {
        this.prevBalance = prevBalance;
    }

    public BigDecimal getTotalBalance()
    {
        return totalBalance;
    }

    public void setTotalBalance(BigDecimal totalBalance)
    {
        this.totalBalance = totalBalance;
    }

    public BigDecimal getStatementBalance()
    {
        return statementBalance;
    }

    public void setStatementBalance(BigDecimal statementBalance)
    {
        this.statementBalance = statementBalance;
    }

    public BigDecimal getNewBalance()
    {
        return newBalance;
    }

    public void setNewBalance(BigDecimal newBalance)
    {
        this.newBalance = newBalance;
    }

    public BigDecimal getPayedBalance()
    {
        return payedBalance;
    }

    public void setPayedBalance(BigDecimal payedBalance)
    {
        this.payedBalance = payedBalance;
    }

    public BigDecimal getAdjustmentPayment()
    {
        return adjustmentPayment;
    }

    public void setAdjustmentPayment(BigDecimal adjustmentPayment)
    {
        this.adjustmentPayment = adjustmentPayment;
    }

    public BigDecimal getInterestPayment()
    {
        return interestPayment;
    }

    public void setInterestPayment(BigDecimal interestPayment)
    {
        this.interestPayment = interestPayment;
    }

    public BigDecimal getMinPaymentRmb()
    {
        return minPaymentRmb;
    }

    public void setMinPaymentRmb(BigDecimal minPaymentRmb)
    {
        this.minPaymentRmb = minPaymentRmb;
    }

    public BigDecimal getMinPaymentUsd()
    {
        return minPaymentUsd;
    }

    /**
     * Accepts any value, including null or a negative amount; no range is enforced here.
     */
    public void setMinPaymentUsd(BigDecimal minPaymentUsd)
    {
        this.minPaymentUsd = minPaymentUsd;
    }
}
