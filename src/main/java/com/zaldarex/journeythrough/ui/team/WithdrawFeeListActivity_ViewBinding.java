package com.zaldarex.journeythrough.ui.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

/**
 * Wires the activity's views and clicks. The constructor looks up each required view by id into
 * the activity's fields and routes the two top icons through debouncing listeners to onClick.
 * unbind reverses all of this. The two icon views are kept so their listeners can be detached, and
 * a non-null target means the binding is still active.
 */
public class WithdrawFeeListActivity_ViewBinding implements Unbinder {
  private WithdrawFeeListActivity target;

  private View topLeftIcon;
  private View topRightIcon;

  /**
   * Each lookup fails if the view is missing or of the wrong type, and the error names the quoted
   * field or method.
   */
  public WithdrawFeeListActivity_ViewBinding(final WithdrawFeeListActivity target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list_withdraw_fee, "field 'mList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_withdraw_fee, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    target.mVShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'mVShadow'");
    target.mIvTime = Utils.findRequiredViewAsType(source, R.id.iv_time, "field 'mIvTime'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIcon = view;
    // DebouncingOnClickListener drops a click that arrives right after another, before onClick
    // applies its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_right_icon, "method 'onClick'");
    topRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawFeeListActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;
    target.mVShadow = null;
    target.mIvTime = null;

    // Detaches the listeners so these views stop referencing the activity through this binding.
    topLeftIcon.setOnClickListener(null);
    topLeftIcon = null;
    topRightIcon.setOnClickListener(null);
    topRightIcon = null;
  }
}
