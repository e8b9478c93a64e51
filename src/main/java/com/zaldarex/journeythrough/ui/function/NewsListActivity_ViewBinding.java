/*
 * Fills NewsListActivity's list, refresh layout and empty-state fields from the source view and
 * forwards taps on the back icon to its onClick. unbind clears those fields and the listener, and
 * it throws if called a second time.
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

public class NewsListActivity_ViewBinding implements Unbinder {
    private NewsListActivity target;

    private View topLeftIconView;

    public NewsListActivity_ViewBinding(NewsListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class.
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'mList'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_news, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);

        View view;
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
        // The local copy lets the activity's fields be nulled after this.target has been cleared.
        NewsListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mList = null;
        target.mRefreshLayout = null;
        target.mRlNoItem = null;

        this.topLeftIconView.setOnClickListener(null);
        this.topLeftIconView = null;
    }
}
