/*
 * Binds FrozenBalanceListActivity to its layout. It fills seven view fields from the source view,
 * failing fast through Utils if a required id is absent. It routes clicks on the time icon, the
 * back icon and the filter text to the activity's single onClick, each through a debouncing
 * listener. unbind nulls every field, removes the three listeners and releases the target, and a
 * second call throws.
 */
package com.zaldarex.journeythrough.ui.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class FrozenBalanceListActivity_ViewBinding implements Unbinder {
  private FrozenBalanceListActivity target;

  private View ivTimeView;

  private View topLeftIconView;

  private View filterView;

  public FrozenBalanceListActivity_ViewBinding(FrozenBalanceListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list_frozen_balance, "field 'mList'", ListView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_frozen_balance, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    // The shadow view is bound as a plain View with no type check, unlike the typed lookups around
    // it.
    target.mVShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'mVShadow'");
    target.mIvFilter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'mIvFilter'", ImageView.class);
    View view;
    // The time icon is looked up once and serves both as the mIvTime field, after the cast, and as
    // a click source. The description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_time, "field 'mIvTime' and method 'onClick'");
    target.mIvTime = Utils.castView(view, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks come from the filter text, while the filter image bound above as mIvFilter gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FrozenBalanceListActivity target = this.target;
    // A null target means unbind already ran, so a second call throws rather than clearing views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mTvTime = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;
    target.mVShadow = null;
    target.mIvFilter = null;
    // Every bound field is nulled before the listeners are removed, so the activity holds no views
    // after unbinding.
    target.mIvTime = null;

    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
