/*
 * Holds one row of a plan summary list as plain data: bank card details, a repayment window,
 * amounts and display hints such as status text, background colour and logo name. Each getter and
 * setter returns or stores the value as given, with no checks, conversions or derived values, so
 * any link between fields (status and statusText, for example) is up to whoever fills the object.
 * Dates and times are kept as strings in whatever format the source supplied. Every field except
 * haveFail is private and starts as null until set.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewPlanSummaryListInfo implements Serializable {

    private BigDecimal deposit;//预留金额
    private BigDecimal marginAmount;//保证金
    private String index;

    private String bankName;
    private String cardNo;

    /**
     * isEncrypt is a text flag rather than a boolean; this class never reads it, so it does not
     * change how cardNo is stored or returned.
     */
    private String isEncrypt;

    private String userId;

    /**
     * status and statusText are set separately; changing one does not update the other.
     */
    private String status;

    private String statusText;
    private String lastTime;
    private String repayDate;
    private String repayBDate; // 开始还款日期
    private String repayEDate; // 结束还款日期
    private String createTime;  // 创建时间
    private BigDecimal amount;  // 交易金额
    private BigDecimal consumeTotal; // 消费总额
    /**
     * margin, marginAmount and minMargin are three independent amounts; nothing here computes one
     * from another or checks that they agree.
     */
    private BigDecimal margin;
    private String rowkey;

    private String preType;
    private String billDate;//出账日
    /**
     * The key is spelled bacColor; RepayInfo accepts a JSON key of this name for its bgColor
     * field, so this spelling matches that mapping.
     */
    private String bacColor;
    private BigDecimal transFee;//手续费
    private BigDecimal charge;
    private String realName;
    private BigDecimal totalCharge;

    private String batchId;

    private BigDecimal minMargin;

    /**
     * isRunning and hasTimeoutAlarm are string flags with no default, so unlike haveFail they read
     * null on a fresh object.
     */
    private String isRunning;
    private String hasTimeoutAlarm;
    private String logoImgName;
    /**
     * Package-private and preset to "F", so a new object returns "F" from getHaveFail until
     * setHaveFail is called; other classes in this package can also read or write it directly.
     */
    String haveFail = "F";

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public BigDecimal getDeposit() {
        return deposit;
    }

    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    public BigDecimal getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(BigDecimal marginAmount) {
        this.marginAmount = marginAmount;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getConsumeTotal() {
        return consumeTotal;
    }

    public void setConsumeTotal(BigDecimal consumeTotal) {
        this.consumeTotal = consumeTotal;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepayEDate() {
        return repayEDate;
    }

    public void setRepayEDate(String repayEDate) {
        this.repayEDate = repayEDate;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

    public String getRepayDate() {
        return repayDate;
    }

    public void setRepayDate(String repayDate) {
        this.repayDate = repayDate;
    }

    public String getPreType() {
        return preType;
    }

    public void setPreType(String preType) {
        this.preType = preType;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getLogoImgName() {
        return logoImgName;
    }

    public void setLogoImgName(String logoImgName) {
        this.logoImgName = logoImgName;
    }

    public String getIsRunning() {
        return isRunning;
    }

    public void setIsRunning(String isRunning) {
        this.isRunning = isRunning;
    }

    public BigDecimal getMinMargin() {
        return minMargin;
    }

    public void setMinMargin(BigDecimal minMargin) {
        this.minMargin = minMargin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getBacColor() {
        return bacColor;
    }

    public void setBacColor(String bacColor) {
        this.bacColor = bacColor;
    }

    public BigDecimal getTransFee() {
        return transFee;
    }

    public void setTransFee(BigDecimal transFee) {
        this.transFee = transFee;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public BigDecimal getCharge() {
        return charge;
    }

    public void setCharge(BigDecimal charge) {
        this.charge = charge;
    }


    public String getRepayBDate() {
        return repayBDate;
    }

    public void setRepayBDate(String repayBDate) {
        this.repayBDate = repayBDate;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHasTimeoutAlarm() {
        return hasTimeoutAlarm;
    }

    public void setHasTimeoutAlarm(String hasTimeoutAlarm) {
        this.hasTimeoutAlarm = hasTimeoutAlarm;
    }

    public String getHaveFail() {
        return haveFail;
    }

    public void setHaveFail(String haveFail) {
        this.haveFail = haveFail;
    }


    /**
     * totalCharge is stored apart from charge and transFee; nothing here sums them, so it can
     * disagree with them.
     */
    public BigDecimal getTotalCharge() {
        return totalCharge;
    }

    public void setTotalCharge(BigDecimal totalCharge) {
        this.totalCharge = totalCharge;
    }
}
