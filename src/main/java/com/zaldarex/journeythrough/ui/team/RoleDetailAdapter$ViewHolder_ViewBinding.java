/*
 * Binds a RoleDetailAdapter.ViewHolder to one inflated row: the constructor resolves the five text
 * views by id into the holder's fields, and unbind clears those fields along with the stored
 * target.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class RoleDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RoleDetailAdapter.ViewHolder target;

    public RoleDetailAdapter$ViewHolder_ViewBinding(RoleDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type throws here, so the failure shows up when getView
        // builds a new holder for a freshly inflated row.
        target.tvRuleName = Utils.findRequiredViewAsType(source, R.id.tv_rule_name, "field 'tvRuleName'", TextView.class);
        target.tvTradingVolume = Utils.findRequiredViewAsType(source, R.id.tv_trading_volume, "field 'tvTradingVolume'", TextView.class);
        target.tvRequirement = Utils.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
        target.tvRepayment = Utils.findRequiredViewAsType(source, R.id.tv_repayment, "field 'tvRepayment'", TextView.class);
        target.tvReceivables = Utils.findRequiredViewAsType(source, R.id.tv_receivables, "field 'tvReceivables'", TextView.class);
    }

    @Override
    public void unbind() {
        RoleDetailAdapter.ViewHolder target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRuleName = null;
        target.tvTradingVolume = null;
        target.tvRequirement = null;
        target.tvRepayment = null;
        target.tvReceivables = null;
    }
}
