/*
 * A province's code and display name, each read through a getter; nothing here sets them.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class ProvinceInfo implements Serializable {

    String provinceCode;
    String provinceName;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
