/*
 * A city's code and display name, read through getters only; nothing in this class sets them.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class CityInfo implements Serializable {

    String cityCode;
    String cityName;

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }
}
