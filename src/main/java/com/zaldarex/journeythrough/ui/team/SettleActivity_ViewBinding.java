/*
 * Attaches a SettleActivity to its layout. The constructor finds the two amount text views and
 * five clickable views by id. It stores the text views in the activity and keeps the clickable
 * views in this object's own fields. Each clickable view's clicks go to the same onClick, which
 * dispatches on the view id. unbind undoes all of this and may be called only once.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class SettleActivity_ViewBinding implements Unbinder {
    private SettleActivity target;

    private View viewTopLeftIcon;
    private View viewTopRightIcon;
    private View viewWithdraw;
    private View viewWithdrawList;
    private View viewSettleList;

    public SettleActivity_ViewBinding(final SettleActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field or method description if its id is
        // absent or the view has another type.
        target.mTvSettleBalance = Utils.findRequiredViewAsType(source, R.id.tv_settle_balance, "field 'mTvSettleBalance'", TextView.class);
        target.mTvSettleToday = Utils.findRequiredViewAsType(source, R.id.tv_settle_today, "field 'mTvSettleToday'", TextView.class);
        // The single local variable view is reused for each clickable view, and each one is also
        // saved in its own field so that unbind can clear its listener.
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        viewTopLeftIcon = view;
        // Each listener is a DebouncingOnClickListener, so rapid repeats are filtered before
        // onClick applies its own isDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_top_right_icon, "method 'onClick'");
        viewTopRightIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'onClick'");
        viewWithdraw = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_withdraw_list, "method 'onClick'");
        viewWithdrawList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_settle_list, "method 'onClick'");
        viewSettleList = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SettleActivity target = this.target;
        // target is cleared first, so a second call throws instead of clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSettleBalance = null;
        target.mTvSettleToday = null;

        // Removing the listeners drops the references to the activity that they hold through the
        // final target parameter.
        viewTopLeftIcon.setOnClickListener(null);
        viewTopLeftIcon = null;
        viewTopRightIcon.setOnClickListener(null);
        viewTopRightIcon = null;
        viewWithdraw.setOnClickListener(null);
        viewWithdraw = null;
        viewWithdrawList.setOnClickListener(null);
        viewWithdrawList = null;
        viewSettleList.setOnClickListener(null);
        viewSettleList = null;
    }
}
