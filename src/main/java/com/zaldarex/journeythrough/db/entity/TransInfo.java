/*
 * A transaction record: id and card, name and code, date and time strings, order number, result
 * message and four BigDecimal sums, plus the showTimeTip display flag. Only cardNo and showTimeTip
 * have setters, so every other field keeps the value it was filled with.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class TransInfo implements Serializable {

    long id;
    String cardNo;
    String transName;
    String transCode;
    String transDate;
    String transTime;
    String orderNo;
    String resultMsg;
    /**
     * The four sums are separate values; this class does no arithmetic between them.
     */
    BigDecimal amount;
    BigDecimal fee;
    BigDecimal external;
    BigDecimal withdrawalAmount;
    /**
     * Set by the list adapter, not by the server.
     */
    boolean showTimeTip;

    public long getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    /**
     * The only server field here that can be replaced after the record is filled.
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getTransName() {
        return transName;
    }

    public String getTransCode() {
        return transCode;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public BigDecimal getExternal() {
        return external;
    }

    public BigDecimal getWithdrawalAmount() {
        return withdrawalAmount;
    }

    public boolean isShowTimeTip() {
        return showTimeTip;
    }

    /**
     * showTimeTip starts false and changes only through this setter.
     */
    public void setShowTimeTip(boolean showTimeTip) {
        this.showTimeTip = showTimeTip;
    }
}
