/*
 * Wires SpreadActivity's fields to views found in a given root view and routes clicks on the
 * top-left icon to the activity's onClick; unbind undoes both. The constructor fills each field by
 * resource id and fails when a view is missing or has the wrong type. unbind clears the same
 * fields once, and a second call throws because target is already null.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class SpreadActivity_ViewBinding implements Unbinder {
    private SpreadActivity target;

    /**
     * Kept only so unbind can detach its click listener; the activity has no field for this view.
     */
    private View topLeftIconView;

    public SpreadActivity_ViewBinding(final SpreadActivity target, View source) {
        this.target = target;

        target.mTvSpreadAll = Utils.findRequiredViewAsType(source, R.id.tv_spread_all, "field 'mTvSpreadAll'", TextView.class);
        target.mTvSpreadDirect = Utils.findRequiredViewAsType(source, R.id.tv_spread_direct, "field 'mTvSpreadDirect'", TextView.class);
        target.mTvSpreadIndirect = Utils.findRequiredViewAsType(source, R.id.tv_spread_indirect, "field 'mTvSpreadIndirect'", TextView.class);
        target.mTvSpreadVerify = Utils.findRequiredViewAsType(source, R.id.tv_spread_verify, "field 'mTvSpreadVerify'", TextView.class);
        target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_spread, "field 'mList'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_spread, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        View view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        // The listener filters rapid repeat clicks before forwarding the view to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SpreadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSpreadAll = null;
        target.mTvSpreadDirect = null;
        target.mTvSpreadIndirect = null;
        target.mTvSpreadVerify = null;
        target.mRlNoItem = null;
        target.mList = null;
        target.mRefreshLayout = null;

        // Removing the listener drops the view's reference to the anonymous class, which captures
        // the activity through target.
        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
    }
}
