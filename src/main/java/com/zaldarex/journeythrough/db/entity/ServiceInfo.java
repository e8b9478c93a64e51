/*
 * A service contact: an account type and its account number.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class ServiceInfo implements Serializable {

    /**
     * "qq" or "wx".
     */
    String accType;
    /**
     * Kept as text, so leading zeros stay.
     */
    String accNo;

    public String getAccType() {
        return accType;
    }

    public String getAccNo() {
        return accNo;
    }
}
