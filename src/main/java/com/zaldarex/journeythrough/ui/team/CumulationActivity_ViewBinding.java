/*
 * Connects CumulationActivity to its inflated layout. The constructor looks up the two amount text
 * views, the empty-state layout, the list and the refresh layout, stores them in the activity's
 * fields, and routes clicks on the top-left icon to the activity's onClick. unbind clears those
 * fields and the listener, and it can succeed only once.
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

public class CumulationActivity_ViewBinding implements Unbinder {
  private CumulationActivity target;

  private View topLeftIconView;

  public CumulationActivity_ViewBinding(final CumulationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mTvCumulationYesterday = Utils.findRequiredViewAsType(source, R.id.tv_cumulation_yesterday, "field 'mTvCumulationYesterday'", TextView.class);
    target.mTvCumulationTheMonth = Utils.findRequiredViewAsType(source, R.id.tv_cumulation_the_month, "field 'mTvCumulationTheMonth'", TextView.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_cumulation, "field 'mList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_cumulation, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one it has handled, before
    // onClick applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CumulationActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCumulationYesterday = null;
    target.mTvCumulationTheMonth = null;
    target.mRlNoItem = null;
    target.mList = null;
    target.mRefreshLayout = null;

    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
