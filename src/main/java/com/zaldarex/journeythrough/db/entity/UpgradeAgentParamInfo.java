/*
 * Upgrade parameters: an int count, an upgrade amount and four BigDecimal values paired as common
 * and vip for consumption and recharge.
 */
package com.zaldarex.journeythrough.db.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class UpgradeAgentParamInfo implements Serializable {

    /**
     * The only int here; every other value is a BigDecimal, so those keep exact decimals.
     */
    int commonUpgradeVipNum;
    BigDecimal commonUpgradeVipAmount;
    BigDecimal commonConsum;
    BigDecimal vipConsum;
    BigDecimal commonRecharge;
    BigDecimal vipRecharge;

    public int getCommonUpgradeVipNum() {
        return commonUpgradeVipNum;
    }

    public BigDecimal getCommonUpgradeVipAmount() {
        return commonUpgradeVipAmount;
    }

    public BigDecimal getCommonConsum() {
        return commonConsum;
    }

    public BigDecimal getVipConsum() {
        return vipConsum;
    }

    public BigDecimal getCommonRecharge() {
        return commonRecharge;
    }

    public BigDecimal getVipRecharge() {
        return vipRecharge;
    }
}
