/*
 * Holds the full state of one plan: its user, card and batch ids, money figures such as amount,
 * charge, margin and fees, its start and end dates and status, and the history of repay records
 * under it. Amounts are BigDecimal so decimal values stay exact, while dates and flags stay as
 * strings. It shares most of its fields with NewPlanListInfo; it adds freezeBalance, totalCharge,
 * transFee and repayHistory, and it lacks that class's percent, isRunning, lastTime, index,
 * hasTimeoutAlarm and preType fields.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class NewPlanDetailInfo implements Serializable
{
    private String userId;

    private String rowkey;

    private String batchId;

    /**
     * A string flag, not a boolean; nothing here reads its value or changes cardNo in response to
     * it.
     */
    private String isEncrypt;

    private String cardNo;

    private BigDecimal amount;

    private BigDecimal charge;

    private BigDecimal consumeTotal;

    private BigDecimal successRepayAmount;

    /**
     * The start and end dates are kept as raw strings with no parsing, so an unreadable or
     * reversed range is not detected here.
     */
    private String repayBDate;

    private BigDecimal margin;

    private BigDecimal freezeBalance;

    private String createTime;

    private String repayEDate;

    /**
     * status and statusText are separate fields, so setting one does not update the other.
     */
    private String status;

    private BigDecimal minMargin;

    private BigDecimal marginAmount;

    private BigDecimal totalCharge;

    private BigDecimal transFee;

    private String statusText;

    /**
     * Package-private and set to "F" when the object is built, which makes it the only field here
     * with a non-null starting value; setHaveFail can still replace it with any string or with
     * null.
     */
    String haveFail = "F";

    /**
     * Null until set; the getter returns the stored list itself, so callers share it with this
     * object.
     */
    private ArrayList<RepayHistoryInfo> repayHistory;

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public BigDecimal getTotalCharge()
    {
        return totalCharge;
    }

    public void setTotalCharge(BigDecimal totalCharge)
    {
        this.totalCharge = totalCharge;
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

    /**
     * The accessors return the stored BigDecimals as is, with no rounding and no step that turns
     * null into zero.
     */
    public BigDecimal getMinMargin()
    {
        return minMargin;
    }

    public void setMinMargin(BigDecimal minMargin)
    {
        this.minMargin = minMargin;
    }

    public BigDecimal getMarginAmount()
    {
        return marginAmount;
    }

    public void setMarginAmount(BigDecimal marginAmount)
    {
        this.marginAmount = marginAmount;
    }

    public String getStatusText()
    {
        return statusText;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    public BigDecimal getTransFee()
    {
        return transFee;
    }

    public void setTransFee(BigDecimal transFee)
    {
        this.transFee = transFee;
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

    public String getCardNo()
    {
        return cardNo;
    }

    public void setCardNo(String cardNo)
    {
        this.cardNo = cardNo;
    }

    public BigDecimal getAmount()
    {
        return amount;
    }

    public void setAmount(BigDecimal amount)
    {
        this.amount = amount;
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

    public BigDecimal getFreezeBalance()
    {
        return freezeBalance;
    }

    public void setFreezeBalance(BigDecimal freezeBalance)
    {
        this.freezeBalance = freezeBalance;
    }

    public String getRepayBDate()
    {
        return repayBDate;
    }

    /**
     * Accepts any string; it is not checked against repayEDate.
     */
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

    public String getHaveFail()
    {
        return haveFail;
    }

    public void setHaveFail(String haveFail)
    {
        this.haveFail = haveFail;
    }

    public ArrayList<RepayHistoryInfo> getRepayHistory()
    {
        return repayHistory;
    }

    /**
     * Stores the list reference it is given; passing null clears the history.
     */
    public void setRepayHistory(ArrayList<RepayHistoryInfo> repayHistory)
    {
        this.repayHistory = repayHistory;
    }

}
