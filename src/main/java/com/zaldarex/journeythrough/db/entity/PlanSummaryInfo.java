/*
 * Bundles repayment totals for the month named by the curMonth string with a paged collection of
 * RepayInfo lists. Values are stored as set, through plain getters and setters.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PlanSummaryInfo implements Serializable {

    BigDecimal shouldRepayMoney;
    BigDecimal haveRepayMoney;
    /**
     * notRepayMoney is not derived from shouldRepayMoney and haveRepayMoney here; a caller must
     * set all three, and any of them may be null.
     */
    BigDecimal notRepayMoney;

    String curMonth;

    /**
     * The page model's type argument is a whole ArrayList of RepayInfo, not a single RepayInfo.
     */
    PageInfo<ArrayList<RepayInfo>> pageModel;

    public BigDecimal getShouldRepayMoney() {
        return shouldRepayMoney;
    }

    public void setShouldRepayMoney(BigDecimal shouldRepayMoney) {
        this.shouldRepayMoney = shouldRepayMoney;
    }

    public BigDecimal getHaveRepayMoney() {
        return haveRepayMoney;
    }

    public void setHaveRepayMoney(BigDecimal haveRepayMoney) {
        this.haveRepayMoney = haveRepayMoney;
    }

    public BigDecimal getNotRepayMoney() {
        return notRepayMoney;
    }

    public void setNotRepayMoney(BigDecimal notRepayMoney) {
        this.notRepayMoney = notRepayMoney;
    }

    public PageInfo<ArrayList<RepayInfo>> getPageModel() {
        return pageModel;
    }

    public String getCurMonth() {
        return curMonth;
    }

    public void setCurMonth(String curMonth) {
        this.curMonth = curMonth;
    }

    public void setPageModel(PageInfo<ArrayList<RepayInfo>> pageModel) {
        this.pageModel = pageModel;
    }
}
