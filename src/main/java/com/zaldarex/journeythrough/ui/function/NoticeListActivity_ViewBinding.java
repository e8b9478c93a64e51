/*
 * Fills NoticeListActivity's list, refresh-layout and empty-state fields from the given root view,
 * and routes taps on the top-left icon to its onClick through a debouncing listener. unbind
 * reverses this: it nulls those fields and removes the click listener. A second call to unbind
 * throws IllegalStateException.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class NoticeListActivity_ViewBinding implements Unbinder {
    private NoticeListActivity target;

    private View topLeftIconView;

    public NoticeListActivity_ViewBinding(final NoticeListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when an id is missing or has another type, with the quoted
        // field name in its message. So all three fields are non-null once the constructor
        // returns.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_notice, "field 'mList'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_notice, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
        topLeftIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be cleared after this.target is nulled.
        NoticeListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.mRefreshLayout = null;
        target.mRlNoItem = null;

        topLeftIconView.setOnClickListener(null);
        topLeftIconView = null;
    }
}
