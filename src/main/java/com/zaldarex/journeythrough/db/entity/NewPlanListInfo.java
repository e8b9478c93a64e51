/*
 * Holds one row of a plan listing: ids, the card number, money figures, dates and status, plus
 * percent, isRunning, lastTime, index, hasTimeoutAlarm and preType. It shares most of its fields
 * with NewPlanDetailInfo but has no repay history and no freezeBalance, totalCharge or transFee.
 * Amounts are BigDecimal, and every flag, date and index is a plain string that nothing here
 * parses.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewPlanListInfo implements Serializable
{
    private String userId;

    private String rowkey;

    private String batchId;

    private String isEncrypt;

    private String cardNo;

    private BigDecimal amount;

    private BigDecimal charge;

    private BigDecimal consumeTotal;

    private BigDecimal successRepayAmount;

    private String status;

    /**
     * The start and end dates stay as raw strings, so an end date before the start date is not
     * caught here.
     */
    private String repayBDate;

    private BigDecimal margin;

    /**
     * No range is enforced, so nothing here guarantees a value between 0 and 100 or between 0 and
     * 1.
     */
    private BigDecimal percent;

    private String createTime;

    private String repayEDate;

    private BigDecimal minMargin;

    /**
     * The isRunning, hasTimeoutAlarm and isEncrypt flags are strings rather than booleans, so
     * callers must compare text and handle null.
     */
    private String isRunning;

    private BigDecimal marginAmount;

    private String statusText;

    /**
     * A time kept as raw text with no parsing.
     */
    private String lastTime;

    /**
     * Stored as a String, so any numeric meaning must be parsed by the caller; compared as text,
     * "10" sorts below "9".
     */
    private String index;

    private String hasTimeoutAlarm;

    private String preType;

    /**
     * The only field with a non-null starting value: "F" is set when the object is built and stays
     * unless setHaveFail replaces it, with null included.
     */
    String haveFail = "F";

    /**
     * preType is held as free text, and no allowed values are checked.
     */
    public String getPreType()
    {
        return preType;
    }

    public void setPreType(String preType)
    {
        this.preType = preType;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getIndex()
    {
        return index;
    }

    public void setIndex(String index)
    {
        this.index = index;
    }

    /**
     * Returns the stored decimal or null, with no scaling applied.
     */
    public BigDecimal getPercent()
    {
        return percent;
    }

    public void setPercent(BigDecimal percent)
    {
        this.percent = percent;
    }

    public String getRowkey()
    {
        return rowkey;
    }

    public void setRowkey(String rowkey)
    {
        this.rowkey = rowkey;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public BigDecimal getMinMargin()
    {
        return minMargin;
    }

    public void setMinMargin(BigDecimal minMargin)
    {
        this.minMargin = minMargin;
    }

    /**
     * Returns the raw flag string; an absent value is null, not a false flag.
     */
    public String getIsRunning()
    {
        return isRunning;
    }

    public void setIsRunning(String isRunning)
    {
        this.isRunning = isRunning;
    }

    public BigDecimal getMarginAmount()
    {
        return marginAmount;
    }

    public void setMarginAmount(BigDecimal marginAmount)
    {
        this.marginAmount = marginAmount;
    }

    public String getLastTime()
    {
        return lastTime;
    }

    public void setLastTime(String lastTime)
    {
        this.lastTime = lastTime;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    public String getIsEncrypt()
    {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt)
    {
        this.isEncrypt = isEncrypt;
    }

    public String getBatchId()
    {
        return batchId;
    }

    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
    }

    public String getCardNo()
    {
        return cardNo;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public BigDecimal getCharge()
    {
        return charge;
    }

    public void setCharge(BigDecimal charge)
    {
        this.charge = charge;
    }

    public BigDecimal getConsumeTotal()
    {
        return consumeTotal;
    }

    public void setConsumeTotal(BigDecimal consumeTotal)
    {
        this.consumeTotal = consumeTotal;
    }

    public BigDecimal getSuccessRepayAmount()
    {
        return successRepayAmount;
    }

    public void setSuccessRepayAmount(BigDecimal successRepayAmount)
    {
        this.successRepayAmount = successRepayAmount;
    }

    public String getRepayBDate()
    {
        return repayBDate;
    }

    public void setRepayBDate(String repayBDate)
    {
        this.repayBDate = repayBDate;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getRepayEDate()
    {
        return repayEDate;
    }

    public void setRepayEDate(String repayEDate)
    {
        this.repayEDate = repayEDate;
    }

    public BigDecimal getMargin()
    {
        return margin;
    }

    public void setMargin(BigDecimal margin)
    {
        this.margin = margin;
    }

    /**
     * Returns the raw text, or null when it was never set.
     */
    public String getHasTimeoutAlarm()
    {
        return hasTimeoutAlarm;
    }

    public void setHasTimeoutAlarm(String hasTimeoutAlarm)
    {
        this.hasTimeoutAlarm = hasTimeoutAlarm;
    }

    public String getHaveFail()
    {
        return haveFail;
    }

    /**
     * Overwrites the "F" default with whatever string is passed.
     */
    public void setHaveFail(String haveFail)
    {
        this.haveFail = haveFail;
    }

}
