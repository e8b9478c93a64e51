/*
 * Records one repayment-history entry: a card, a run time string, amounts, a type and a status.
 * Private fields with getters and setters hold values as given; no method reads one field to fill
 * another.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class RepayHistoryInfo implements Serializable {

    private String rowkey;

    /**
     * userId is a String here, while RepayInfo holds userId as a long, so moving a value between
     * them needs a conversion.
     */
    private String userId;

    /**
     * type and typeText, like status and statusText, are set separately, so the text is not
     * refreshed when the code changes.
     */
    private String type;

    private String runtime;

    /**
     * marginAmount and margin are two separate fields with no arithmetic between them in this
     * class.
     */
    private BigDecimal marginAmount;

    private BigDecimal repayAmount;

    private String cardNo;

    private String status;

    private String statusText;

    private BigDecimal charge;
    /**
     * isEncrypt is a text flag kept next to cardNo; this class never reads it, so it does not
     * affect how cardNo is stored or returned.
     */
    private String isEncrypt;

    private BigDecimal margin;

    private String batchId;

    private String typeText;

    public String getRowkey() {
        return rowkey;
    }

    public void setRowkey(String rowkey) {
        this.rowkey = rowkey;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getMarginAmount() {
        return marginAmount;
    }

    public void setMarginAmount(BigDecimal marginAmount) {
        this.marginAmount = marginAmount;
    }

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BigDecimal getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(BigDecimal repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BigDecimal getCharge() {
        return charge;
    }

    public void setCharge(BigDecimal charge) {
        this.charge = charge;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public BigDecimal getMargin() {
        return margin;
    }

    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }

}
