/*
 * Describes one credit card statement as parsed by Gson: account holder details, statement and due
 * dates, credit limits, amounts due per currency, points, and lists of payment and transaction
 * entries. Most JSON keys are accepted in either camelCase or snake_case through SerializedName
 * alternates. Money values are BigDecimal, so they keep their exact decimal digits. An expand flag
 * sits next to the data.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Neither equals nor hashCode is overridden, so instances compare by identity.
 */
public class CreditCardBillBillingInfo implements Serializable {
    /**
     * id and userId are int here, unlike the long ids in CardInfo, so a JSON value above
     * 2147483647 cannot be read into them.
     */
    private int id;
    private int userId;
    private String repeatKey;
    /**
     * bacColor and logoImgName carry no annotation, so Gson uses the field names as keys.
     * "bacColor" is also the alternate key that CardInfo accepts for its bgColor, so the same
     * color string can be read into either class.
     */
    private String bacColor;
    private String logoImgName;
    private int billingCheckId;
    private String bank;
    /**
     * Gson writes this value under "bankType" but reads either "bankType" or "bank_type". Every
     * annotated field below follows the same pattern.
     */
    @SerializedName(value = "bankType", alternate = {"bank_type"})
    private String bankType;
    @SerializedName(value = "accountEmail", alternate = {"account_email"})
    private String accountEmail;
    @SerializedName(value = "accountNumber", alternate = {"account_number"})
    private String accountNumber;
    @SerializedName(value = "accountName", alternate = {"account_name"})
    private String accountName;
    @SerializedName(value = "accountGender", alternate = {"account_gender"})
    private String accountGender;
    @SerializedName(value = "statementCycle", alternate = {"statement_cycle"})
    private String statementCycle;
    @SerializedName(value = "statementDate", alternate = {"statement_date"})
    private String statementDate;
    /**
     * Amounts are read as BigDecimal, so a JSON value such as 12345.67 keeps exactly those digits
     * instead of becoming a binary double. Any amount missing from the JSON stays null, so callers
     * must check for null before doing arithmetic.
     */
    @SerializedName(value = "creditLimit", alternate = {"credit_limit"})
    private BigDecimal creditLimit;
    @SerializedName(value = "creditAvailable", alternate = {"credit_available"})
    private BigDecimal creditAvailable;
    @SerializedName(value = "cashTakeLimit", alternate = {"cash_take_limit"})
    private BigDecimal cashTakeLimit;
    @SerializedName(value = "paymentDueDate", alternate = {"payment_due_date"})
    private String paymentDueDate;
    /**
     * There is one amount field per currency suffix, and a statement that carries only the Rmb
     * amount leaves the other currency fields null.
     */
    @SerializedName(value = "paymentAmountRmb", alternate = {"payment_amount_rmb"})
    private BigDecimal paymentAmountRmb;
    @SerializedName(value = "paymentAmountUsd", alternate = {"payment_amount_usd"})
    private BigDecimal paymentAmountUsd;
    /**
     * Points are BigDecimal as well, so fractional point values in the JSON survive unchanged.
     */
    @SerializedName(value = "totalPoints", alternate = {"total_points"})
    private BigDecimal totalPoints;
    @SerializedName(value = "paymentAmountJpy", alternate = {"payment_amount_jpy"})
    private BigDecimal paymentAmountJpy;
    @SerializedName(value = "paymentAmountEur", alternate = {"payment_amount_eur"})
    private BigDecimal paymentAmountEur;
    @SerializedName(value = "paymentAmountHkd", alternate = {"payment_amount_hkd"})
    private BigDecimal paymentAmountHkd;
    @SerializedName(value = "paymentAmountOth", alternate = {"payment_amount_oth"})
    private BigDecimal paymentAmountOth;

    /**
     * Both lists stay null unless they are set or present in the JSON, where Gson fills them from
     * arrays using the element types named here.
     */
    private ArrayList<CreditCardBillPaymentInfo> paymentInfoList;
    private ArrayList<CreditCardBillTransInfo> transInfoList;
    /**
     * This flag is not transient, so Gson output and Java serialization both include it along with
     * the bill data. It starts false.
     */
    boolean isExpand = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBillingCheckId() {
        return billingCheckId;
    }

    public void setBillingCheckId(int billingCheckId) {
        this.billingCheckId = billingCheckId;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getAccountEmail() {
        return accountEmail;
    }

    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountGender() {
        return accountGender;
    }

    public void setAccountGender(String accountGender) {
        this.accountGender = accountGender;
    }

    public String getStatementCycle() {
        return statementCycle;
    }

    public void setStatementCycle(String statementCycle) {
        this.statementCycle = statementCycle;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public void setCreditLimit(BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public BigDecimal getCreditAvailable() {
        return creditAvailable;
    }

    public void setCreditAvailable(BigDecimal creditAvailable) {
        this.creditAvailable = creditAvailable;
    }

    public BigDecimal getCashTakeLimit() {
        return cashTakeLimit;
    }

    public void setCashTakeLimit(BigDecimal cashTakeLimit) {
        this.cashTakeLimit = cashTakeLimit;
    }

    public String getPaymentDueDate() {
        return paymentDueDate;
    }

    public void setPaymentDueDate(String paymentDueDate) {
        this.paymentDueDate = paymentDueDate;
    }

    public BigDecimal getPaymentAmountRmb() {
        return paymentAmountRmb;
    }

    public void setPaymentAmountRmb(BigDecimal paymentAmountRmb) {
        this.paymentAmountRmb = paymentAmountRmb;
    }

    public BigDecimal getPaymentAmountUsd() {
        return paymentAmountUsd;
    }

    public void setPaymentAmountUsd(BigDecimal paymentAmountUsd) {
        this.paymentAmountUsd = paymentAmountUsd;
    }

    public BigDecimal getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(BigDecimal totalPoints) {
        this.totalPoints = totalPoints;
    }

    public BigDecimal getPaymentAmountJpy() {
        return paymentAmountJpy;
    }

    public void setPaymentAmountJpy(BigDecimal paymentAmountJpy) {
        this.paymentAmountJpy = paymentAmountJpy;
    }

    public BigDecimal getPaymentAmountEur() {
        return paymentAmountEur;
    }

    public void setPaymentAmountEur(BigDecimal paymentAmountEur) {
        this.paymentAmountEur = paymentAmountEur;
    }

    public BigDecimal getPaymentAmountHkd() {
        return paymentAmountHkd;
    }

    public void setPaymentAmountHkd(BigDecimal paymentAmountHkd) {
        this.paymentAmountHkd = paymentAmountHkd;
    }

    public BigDecimal getPaymentAmountOth() {
        return paymentAmountOth;
    }

    public void setPaymentAmountOth(BigDecimal paymentAmountOth) {
        this.paymentAmountOth = paymentAmountOth;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRepeatKey() {
        return repeatKey;
    }

    public void setRepeatKey(String repeatKey) {
        this.repeatKey = repeatKey;
    }

    public String getBacColor() {
        return bacColor;
    }

    public void setBacColor(String bacColor) {
        this.bacColor = bacColor;
    }

    public String getLogoImgName() {
        return logoImgName;
    }

    public void setLogoImgName(String logoImgName) {
        this.logoImgName = logoImgName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes alter this bill.
     */
    public ArrayList<CreditCardBillPaymentInfo> getPaymentInfoList() {
        return paymentInfoList;
    }

    public void setPaymentInfoList(ArrayList<CreditCardBillPaymentInfo> paymentInfoList) {
        this.paymentInfoList = paymentInfoList;
    }

    public ArrayList<CreditCardBillTransInfo> getTransInfoList() {
        return transInfoList;
    }

    public void setTransInfoList(ArrayList<CreditCardBillTransInfo> transInfoList) {
        this.transInfoList = transInfoList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
