/*
 * Describes one repayment plan as read from JSON through Gson: bank and card, plan amounts, the
 * repayment window, run and display status, and a colour and logo name. The no-arg constructor
 * presets bgColor and logoImgName, and haveFail starts at "F", so these three read non-null on a
 * fresh object. The numeric id, userId and repayNum start at zero, and every other field starts at
 * null. Getters and setters store and return values as given, without checks or derived values.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class RepayInfo implements Serializable {

    /**
     * id is a primitive long, as is userId, so an absent key leaves 0 rather than null, and
     * callers cannot tell an unset value from zero.
     */
    long id;
    String bankName;
    BigDecimal amount; // 出账金额
    BigDecimal charge;
    String createTime;  // 创建时间
    BigDecimal realPlanAmt; // 总计划金额
    BigDecimal deposit;

    String batch;

    /**
     * repayNum is an int, so it likewise reads 0 when never set.
     */
    int repayNum; //预计还款笔数

    String repayBDate; // 开始还款日期
    String repayEDate; // 结束还款日期

    long userId;

    String cardNo;
    String createDate;
    String runStatus;
    /**
     * cstatus and cstatusText are independent, and so are showCode and showStatus; nothing here
     * keeps a text in step with its code.
     */
    String cstatus;
    String cstatusText;

    /**
     * Gson fills bgColor from either "bgColor" or "bacColor"; the latter is the field name in
     * NewPlanSummaryListInfo, so JSON with that key supplies a colour here, and on output Gson
     * writes the key "bgColor".
     */
    @SerializedName(alternate = {"bacColor"}, value = "bgColor")
    String bgColor;
    String realName;
    BigDecimal minMargin;
    String billDate;//出账日
    String repayDate;//还款日
    String showCode;
    String showStatus;
    /**
     * Package-private and preset to "F", like the same field in NewPlanSummaryListInfo; a JSON
     * reply without this key keeps "F".
     */
    String haveFail = "F";


    String logoImgName;

    /**
     * successRepayAmount and successPurchaseAmount are stored values; nothing here compares them
     * with amount or realPlanAmt.
     */
    BigDecimal successRepayAmount;
    BigDecimal successPurchaseAmount;

    BigDecimal transFee;
    BigDecimal shouldRepayMoney;
    /**
     * percent is stored as given; this class neither computes it from the success amounts nor
     * checks a range, so its scale depends on the source.
     */
    BigDecimal percent;

    /**
     * Gson uses this no-arg constructor when it creates the object, so the preset colour and logo
     * name remain whenever the JSON omits those keys.
     */
    public RepayInfo() {
        this.bgColor = "#1C5DAC";
        this.logoImgName = "cncb.png";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getCharge() {
        return charge;
    }

    public void setCharge(BigDecimal charge) {
        this.charge = charge;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BigDecimal getRealPlanAmt() {
        return realPlanAmt;
    }

    public void setRealPlanAmt(BigDecimal realPlanAmt) {
        this.realPlanAmt = realPlanAmt;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public int getRepayNum() {
        return repayNum;
    }

    public void setRepayNum(int repayNum) {
        this.repayNum = repayNum;
    }

    public String getRepayBDate() {
        return repayBDate;
    }

    public void setRepayBDate(String repayBDate) {
        this.repayBDate = repayBDate;
    }

    public String getRepayEDate() {
        return repayEDate;
    }

    public void setRepayEDate(String repayEDate) {
        this.repayEDate = repayEDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getMinMargin() {
        return minMargin;
    }

    public void setMinMargin(BigDecimal minMargin) {
        this.minMargin = minMargin;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getRunStatus() {
        return runStatus;
    }

    public void setRunStatus(String runStatus) {
        this.runStatus = runStatus;
    }

    public String getCstatus() {
        return cstatus;
    }

    public void setCstatus(String cstatus) {
        this.cstatus = cstatus;
    }

    public String getCstatusText() {
        return cstatusText;
    }

    public void setCstatusText(String cstatusText) {
        this.cstatusText = cstatusText;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getLogoImgName() {
        return logoImgName;
    }

    public void setLogoImgName(String logoImgName) {
        this.logoImgName = logoImgName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }


    public String getHaveFail() {
        return haveFail;
    }

    public void setHaveFail(String haveFail) {
        this.haveFail = haveFail;
    }

    public BigDecimal getSuccessRepayAmount() {
        return successRepayAmount;
    }

    public void setSuccessRepayAmount(BigDecimal successRepayAmount) {
        this.successRepayAmount = successRepayAmount;
    }

    public BigDecimal getSuccessPurchaseAmount() {
        return successPurchaseAmount;
    }

    public void setSuccessPurchaseAmount(BigDecimal successPurchaseAmount) {
        this.successPurchaseAmount = successPurchaseAmount;
    }

    public BigDecimal getTransFee() {
        return transFee;
    }

    public void setTransFee(BigDecimal transFee) {
        this.transFee = transFee;
    }

    public BigDecimal getShouldRepayMoney() {
        return shouldRepayMoney;
    }

    public void setShouldRepayMoney(BigDecimal shouldRepayMoney) {
        this.shouldRepayMoney = shouldRepayMoney;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }
}
