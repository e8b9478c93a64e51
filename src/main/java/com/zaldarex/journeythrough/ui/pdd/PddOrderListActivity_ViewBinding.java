/*
 * Binds the pager and tab strip of a PddOrderListActivity and sends clicks on the top-left icon to
 * its onClick through a debounced listener. unbind nulls those fields, removes the listener, and
 * throws if it is called a second time.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.MyViewPager;
import com.zaldarex.journeythrough.views.PagerSlidingTabStrip;

public class PddOrderListActivity_ViewBinding implements Unbinder {
  private PddOrderListActivity target;

  private View topLeftIconView;

  public PddOrderListActivity_ViewBinding(final PddOrderListActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw when an id is missing or the view is not the requested type. The layout
    // must therefore hold a MyViewPager and a PagerSlidingTabStrip under these ids.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_order_list, "field 'mPager'", MyViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PddOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.mTabs = null;

    // Removing the listener releases the view's reference to the activity.
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
