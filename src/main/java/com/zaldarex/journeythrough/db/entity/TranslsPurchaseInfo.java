/*
 * A purchase record: id, two card numbers, order number, amount, payment status as code and text,
 * and date and time strings. cardNo is its only field with a setter.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class TranslsPurchaseInfo implements Serializable {

    long id;
    String cardNo;
    String debitCardNo;
    String orderNo;
    BigDecimal amount;
    /**
     * payCstatus holds the status code and payCstatusText the wording for it; test the code, show
     * the text.
     */
    String payCstatus;
    String payCstatusText;
    String transDate;
    String transTime;

    public long getId() {
        return id;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getDebitCardNo() {
        return debitCardNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getPayCstatus() {
        return payCstatus;
    }

    public String getPayCstatusText() {
        return payCstatusText;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransTime() {
        return transTime;
    }
}
