package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

/**
 * One choice of a filter list: value is the label shown, code what the request sends.
 */
public class TypeInfo implements Serializable {

    String value;
    String code;

    public TypeInfo(String value, String code) {
        this.value = value;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
