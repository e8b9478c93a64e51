/*
 * Pairs one RepayInfo with a list of RepayPlanInfo items; the Gson alternates let replies keyed
 * "plan" and "repayDetailList" fill the same fields as "repay" and "repayPlans". The getter
 * returns the stored list itself, so changes a caller makes to it show in this object.
 */
package com.zaldarex.journeythrough.db.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlanInfo implements Serializable {

    @SerializedName(alternate = {"plan"}, value = "repay")
    RepayInfo repay;
    @SerializedName(alternate = {"repayDetailList"}, value = "repayPlans")
    ArrayList<RepayPlanInfo> repayPlans;

    public RepayInfo getRepay() {
        return repay;
    }

    public void setRepay(RepayInfo repay) {
        this.repay = repay;
    }

    public ArrayList<RepayPlanInfo> getRepayPlans() {
        return repayPlans;
    }

    public void setRepayPlans(ArrayList<RepayPlanInfo> repayPlans) {
        this.repayPlans = repayPlans;
    }

}
