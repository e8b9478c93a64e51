/*
 * Binds the loading overlay, order ListView, refresh layout and empty-state view of a
 * PddOrderListFragment from its inflated layout, and clears them on unbind. Each lookup throws
 * when its id is missing or the view has another type. unbind throws if called twice, because it
 * clears its target first.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class PddOrderListFragment_ViewBinding implements Unbinder {
  private PddOrderListFragment target;

  public PddOrderListFragment_ViewBinding(PddOrderListFragment target, View source) {
    this.target = target;

    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_pdd_order_list, "field 'mList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_pdd_order_list, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PddOrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these releases the fragment's references to the views of its layout.
    target.mRlLoading = null;
    target.mList = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;
  }
}
