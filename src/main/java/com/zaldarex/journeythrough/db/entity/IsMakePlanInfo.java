/*
 * Holds one day string, toDay, exactly as given, with no date parsing.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;

public class IsMakePlanInfo implements Serializable
{
    String toDay;

    public String getToDay()
    {
        return toDay;
    }

    public void setToDay(String toDay)
    {
        this.toDay = toDay;
    }

}
