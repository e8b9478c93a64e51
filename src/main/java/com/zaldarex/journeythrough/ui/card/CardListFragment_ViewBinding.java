/*
 * Fills CardListFragment's list, loading overlay, refresh layout and empty-view fields from the
 * fragment's root view, and nulls them again on unbind. Each lookup throws IllegalStateException
 * when the id is missing from the layout or names a view of another class.
 */
package com.zaldarex.journeythrough.ui.card;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class CardListFragment_ViewBinding implements Unbinder {
    private CardListFragment target;

    public CardListFragment_ViewBinding(CardListFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list_card, "field 'mList'", ListView.class);
        target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_card, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CardListFragment target = this.target;
        // A second unbind finds target already null and throws, so unbind must be called only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these four fields means the fragment holds no views once it is unbound.
        target.mList = null;
        target.mRlLoading = null;
        target.mRefreshLayout = null;
        target.mRlNoItem = null;
    }
}
