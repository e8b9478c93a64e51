/*
 * Connects a RoleDetailActivity to its inflated layout. The constructor looks up six required
 * child views by id and stores them in the activity's fields, then routes clicks on the back icon
 * to the activity's onClick. unbind reverses this exactly once, nulling those fields and removing
 * the listener.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class RoleDetailActivity_ViewBinding implements Unbinder {
    private RoleDetailActivity target;

    private View viewTopLeftIcon;

    public RoleDetailActivity_ViewBinding(final RoleDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the quoted field if the id is absent from source
        // or the view is of another type.
        target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
        target.mLlLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLlLevel'", LinearLayout.class);
        target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
        target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_role, "field 'mList'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_role, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        viewTopLeftIcon = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick, which
        // also applies its own isDoubleClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoleDetailActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopTitle = null;
        target.mLlLevel = null;
        target.mTvLevel = null;
        target.mRlNoItem = null;
        target.mList = null;
        target.mRefreshLayout = null;

        // The icon view is kept in its own field only so that its listener can be removed here.
        viewTopLeftIcon.setOnClickListener(null);
        viewTopLeftIcon = null;
    }
}
