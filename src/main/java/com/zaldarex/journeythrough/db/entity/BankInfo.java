/*
 * A bank's code and display name, readable through getters only.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class BankInfo implements Serializable {

    String bankCode;
    String bankName;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }
}
