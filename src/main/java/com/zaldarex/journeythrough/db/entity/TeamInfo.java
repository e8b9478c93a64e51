/*
 * Holds team headcounts and two amounts as plain data. The counts are primitive ints that start at
 * 0 and the amounts are BigDecimal values that start as null, each with a getter and setter that
 * store the value unchanged.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class TeamInfo implements Serializable {

    /**
     * sumCount is not computed from directCount and indirectCount here; the setters are
     * independent, so a total and its parts agree only if the caller sets them so, and the same
     * holds for sumVipCount and its direct and indirect parts.
     */
    private int sumCount; // 团队总人数
    private int directCount; // 直接有效人数
    private int indirectCount; // 间接有效人数
    private int sumVipCount; // 团队VIP人数
    private int directVipCount;// 直接VIP有效人数
    private int indirectVipCount; // 间接VIP有效人数
    /**
     * monthAmount and dayBeforeAmount can be null on a fresh object, unlike the int counts, so
     * code that reads them must allow for null.
     */
    private BigDecimal monthAmount;
    private BigDecimal dayBeforeAmount;
    /**
     * realCount and realVipCount are separate from the other counts; no method here relates them.
     */
    private int realCount;
    private int realVipCount;

    public int getSumCount() {
        return sumCount;
    }

    public void setSumCount(int sumCount) {
        this.sumCount = sumCount;
    }

    public int getIndirectVipCount() {
        return indirectVipCount;
    }

    public void setIndirectVipCount(int indirectVipCount) {
        this.indirectVipCount = indirectVipCount;
    }

    public int getDirectCount() {
        return directCount;
    }

    public void setDirectCount(int directCount) {
        this.directCount = directCount;
    }

    public int getIndirectCount() {
        return indirectCount;
    }

    public void setIndirectCount(int indirectCount) {
        this.indirectCount = indirectCount;
    }

    public BigDecimal getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(BigDecimal monthAmount) {
        this.monthAmount = monthAmount;
    }

    public int getSumVipCount() {
        return sumVipCount;
    }

    public void setSumVipCount(int sumVipCount) {
        this.sumVipCount = sumVipCount;
    }

    public int getDirectVipCount() {
        return directVipCount;
    }

    public void setDirectVipCount(int directVipCount) {
        this.directVipCount = directVipCount;
    }

    public int getRealCount() {
        return realCount;
    }

    public void setRealCount(int realCount) {
        this.realCount = realCount;
    }

    public BigDecimal getDayBeforeAmount() {
        return dayBeforeAmount;
    }

    public void setDayBeforeAmount(BigDecimal dayBeforeAmount) {
        this.dayBeforeAmount = dayBeforeAmount;
    }

    public int getRealVipCount() {
        return realVipCount;
    }

    public void setRealVipCount(int realVipCount) {
        this.realVipCount = realVipCount;
    }
}
