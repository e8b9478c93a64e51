/*
 * Describes a signing channel by code, sign type, display name, forced-sign flag and isAmount, and
 * gives it value equality over all five fields for use in hash-based collections. equals and
 * hashCode read the same fields in the same way, with null handled on both sides, so equal objects
 * always get equal hash codes.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class SignChannelInfo implements Serializable {
    // 通道编码
    private String channelCode;
    // 签约类型
    private String signType;
    // 展示名称
    private String showName;

    // 是否强制签约
    private String isCompelSign;
    private BigDecimal isAmount;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getIsCompelSign() {
        return isCompelSign;
    }

    public void setIsCompelSign(String isCompelSign) {
        this.isCompelSign = isCompelSign;
    }

    public BigDecimal getIsAmount() {
        return isAmount;
    }

    public void setIsAmount(BigDecimal isAmount) {
        this.isAmount = isAmount;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this uses getClass rather than instanceof, an instance of a subclass never
        // equals a plain SignChannelInfo, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        SignChannelInfo that = (SignChannelInfo) o;

        if (channelCode != null ? !channelCode.equals(that.channelCode) : that.channelCode != null)
            return false;
        if (signType != null ? !signType.equals(that.signType) : that.signType != null)
            return false;
        if (showName != null ? !showName.equals(that.showName) : that.showName != null)
            return false;
        if (isCompelSign != null ? !isCompelSign.equals(that.isCompelSign) : that.isCompelSign != null)
            return false;
        // BigDecimal.equals also compares scale, so an isAmount of 1.0 against 1.00 makes two
        // objects unequal.
        return isAmount != null ? isAmount.equals(that.isAmount) : that.isAmount == null;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash with a multiplier of 31, and a null field adds 0, so five null
        // fields give 0. The fields are mutable, so changing one after the object is put in a
        // HashSet, or used as a HashMap key, changes its hash and the entry can no longer be
        // found.
        int result = channelCode != null ? channelCode.hashCode() : 0;
        result = 31 * result + (signType != null ? signType.hashCode() : 0);
        result = 31 * result + (showName != null ? showName.hashCode() : 0);
        result = 31 * result + (isCompelSign != null ? isCompelSign.hashCode() : 0);
        result = 31 * result + (isAmount != null ? isAmount.hashCode() : 0);
        return result;
    }
}
