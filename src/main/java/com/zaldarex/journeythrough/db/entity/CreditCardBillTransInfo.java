/*
 * Describes one transaction line on a card bill, tied to its bill by billingCheckId and
 * billingInfoId. Dates, the buName text, the card tail and the types all stay as raw strings. The
 * record pair and the trans pair are two separate amount-and-currency pairs, and nothing here
 * converts between them. Each text key is read in either camelCase or snake_case form.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class CreditCardBillTransInfo implements Serializable
{
    /**
     * Unset int ids default to 0.
     */
    private int id;

    private int billingCheckId;

    private int billingInfoId;

    /**
     * Both dates are plain strings with no parsing or format check, so the input's format is kept
     * as is and an invalid date is not rejected.
     */
    @SerializedName(alternate = { "trans_date" }, value = "transDate")
    private String transDate;

    @SerializedName(alternate = { "post_date" }, value = "postDate")
    private String postDate;

    @SerializedName(alternate = { "bu_name" }, value = "buName")
    private String buName;

    /**
     * Kept as a String, so any leading zeros in the card tail survive, which an int field would
     * drop.
     */
    @SerializedName(alternate = { "card_tail_number" }, value = "cardTailNumber")
    private String cardTailNumber;

    /**
     * The amount and its currency type are separate fields, and nothing here requires both to be
     * present together.
     */
    @SerializedName(alternate = { "record_currency_amount" }, value = "recordCurrencyAmount")
    private BigDecimal recordCurrencyAmount;

    @SerializedName(alternate = { "record_currency_type" }, value = "recordCurrencyType")
    private String recordCurrencyType;

    /**
     * Independent of the record pair above; no rate or conversion ties the two amounts together.
     */
    @SerializedName(alternate = { "trans_currency_amount" }, value = "transCurrencyAmount")
    private BigDecimal transCurrencyAmount;

    @SerializedName(alternate = { "trans_currency_type" }, value = "transCurrencyType")
    private String transCurrencyType;

    /**
     * Free text; no set of allowed values is checked here.
     */
    @SerializedName(alternate = { "trans_type" }, value = "transType")
    private String transType;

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

    public String getTransDate()
    {
        return transDate;
    }

    public void setTransDate(String transDate)
    {
        this.transDate = transDate;
    }

    public String getPostDate()
    {
        return postDate;
    }

    public void setPostDate(String postDate)
    {
        this.postDate = postDate;
    }

    public String getCardTailNumber()
    {
        return cardTailNumber;
    }

    public void setCardTailNumber(String cardTailNumber)
    {
        this.cardTailNumber = cardTailNumber;
    }

    /**
     * Returns the exact decimal read from the input, or null when the key was missing.
     */
    public BigDecimal getRecordCurrencyAmount()
    {
        return recordCurrencyAmount;
    }

    public void setRecordCurrencyAmount(BigDecimal recordCurrencyAmount)
    {
        this.recordCurrencyAmount = recordCurrencyAmount;
    }

    public String getRecordCurrencyType()
    {
        return recordCurrencyType;
    }

    public void setRecordCurrencyType(String recordCurrencyType)
    {
        this.recordCurrencyType = recordCurrencyType;
    }

    public BigDecimal getTransCurrencyAmount()
    {
        return transCurrencyAmount;
    }

    public void setTransCurrencyAmount(BigDecimal transCurrencyAmount)
    {
        this.transCurrencyAmount = transCurrencyAmount;
    }

    public String getTransCurrencyType()
    {
        return transCurrencyType;
    }

    public void setTransCurrencyType(String transCurrencyType)
    {
        this.transCurrencyType = transCurrencyType;
    }

    public String getTransType()
    {
        return transType;
    }

    public void setTransType(String transType)
    {
        this.transType = transType;
    }

    /**
     * Returns the buName field, which is filled from either "buName" or "bu_name".
     */
    public String getBuName()
    {
        return buName;
    }

    public void setBuName(String buName)
    {
        this.buName = buName;
    }
}
