/*
 * Holds one bank's card-bill header (a bank name, a logo name, a colour string and a type) plus
 * the list of billing records under it. When read through Gson, the bankName and bankType keys
 * also accept their snake_case spellings.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CreditCardBillInfo implements Serializable
{
    /**
     * Gson fills this from either "bankName" or "bank_name", and writes it back out as "bankName".
     */
    @SerializedName(alternate = { "bank_name" }, value = "bankName")
    private String bankName;

    private String logoImgName;

    private String bacColor;

    private ArrayList<CreditCardBillBillingInfo> billingInfoList;

    @SerializedName(alternate = { "bank_type" }, value = "bankType")
    private String bankType;

    public String getBankName()
    {
        return bankName;
    }

    public void setBankName(String bankName)
    {
        this.bankName = bankName;
    }

    public String getLogoImgName()
    {
        return logoImgName;
    }

    public void setLogoImgName(String logoImgName)
    {
        this.logoImgName = logoImgName;
    }

    public String getBacColor()
    {
        return bacColor;
    }

    public void setBacColor(String bacColor)
    {
        this.bacColor = bacColor;
    }

    public String getBankType()
    {
        return bankType;
    }

    public void setBankType(String bankType)
    {
        this.bankType = bankType;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object; the result is null
     * if the list was never set.
     */
    public ArrayList<CreditCardBillBillingInfo> getBillingInfoList()
    {
        return billingInfoList;
    }

    public void setBillingInfoList(ArrayList<CreditCardBillBillingInfo> billingInfoList)
    {
        this.billingInfoList = billingInfoList;
    }
}
