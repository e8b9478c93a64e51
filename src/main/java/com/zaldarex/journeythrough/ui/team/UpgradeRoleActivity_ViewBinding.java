/*
 * Binds the three text fields of UpgradeRoleActivity from a source view and sends clicks on the
 * back icon, the upgrade row and the details row to the activity's single onClick, which tells
 * them apart by the clicked view. The constructor must run before the activity reads those fields.
 * unbind nulls the fields and detaches the listeners, and it may run only once: a second call
 * finds target already null and throws.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class UpgradeRoleActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private UpgradeRoleActivity target;

    /**
     * Clickable views are kept only so that unbind can remove their listeners.
     */
    private View viewTopLeftIcon;

    private View viewUpgradeRole;

    private View viewSeeDetails;

    public UpgradeRoleActivity_ViewBinding(final UpgradeRoleActivity target, View source) {
        this.target = target;

        View view;
        target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        target.mTvUpdateResult = Utils.findRequiredViewAsType(source, R.id.tv_update_result, "field 'mTvUpdateResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        viewTopLeftIcon = view;
        // ButterKnife's DebouncingOnClickListener drops a rapid burst of repeated clicks and
        // forwards the rest through doClick to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_upgrade_role, "method 'onClick'");
        viewUpgradeRole = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_see_details, "method 'onClick'");
        viewSeeDetails = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UpgradeRoleActivity target = this.target;
        // A second call fails at once instead of reaching the click views, which were already set
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvInvite = null;
        target.mTvPay = null;
        target.mTvUpdateResult = null;

        viewTopLeftIcon.setOnClickListener(null);
        viewTopLeftIcon = null;
        viewUpgradeRole.setOnClickListener(null);
        viewUpgradeRole = null;
        viewSeeDetails.setOnClickListener(null);
        viewSeeDetails = null;
    }
}
