/*
 * Summarises plans for one month: the month string, a PageInfo of NewPlanSummaryListInfo lists,
 * and three BigDecimal totals named haveRepayMoney, notRepayMoney and shouldRepayMoney.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class NewPlanSummaryInfo implements Serializable
{
    String curMonth;

    PageInfo<ArrayList<NewPlanSummaryListInfo>> pageModel;

    BigDecimal haveRepayMoney;

    BigDecimal notRepayMoney;

    /**
     * The three totals are stored separately; nothing here checks that they add up or that any of
     * them is non-null.
     */
    BigDecimal shouldRepayMoney;

    public BigDecimal getShouldRepayMoney()
    {
        return shouldRepayMoney;
    }

    public void setShouldRepayMoney(BigDecimal shouldRepayMoney)
    {
        this.shouldRepayMoney = shouldRepayMoney;
    }

    public BigDecimal getHaveRepayMoney()
    {
        return haveRepayMoney;
    }

    public void setHaveRepayMoney(BigDecimal haveRepayMoney)
    {
        this.haveRepayMoney = haveRepayMoney;
    }

    public BigDecimal getNotRepayMoney()
    {
        return notRepayMoney;
    }

    public void setNotRepayMoney(BigDecimal notRepayMoney)
    {
        this.notRepayMoney = notRepayMoney;
    }

    public PageInfo<ArrayList<NewPlanSummaryListInfo>> getPageModel()
    {
        return pageModel;
    }

    public String getCurMonth()
    {
        return curMonth;
    }

    public void setCurMonth(String curMonth)
    {
        this.curMonth = curMonth;
    }

    /**
     * Stores the page object as given, without a copy, so later changes to it show through
     * getPageModel.
     */
    public void setPageModel(PageInfo<ArrayList<NewPlanSummaryListInfo>> pageModel)
    {
        this.pageModel = pageModel;
    }

}
