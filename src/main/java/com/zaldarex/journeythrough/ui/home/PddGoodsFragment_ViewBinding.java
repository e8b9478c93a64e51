/*
 * Connects PddGoodsFragment's status bar spacer, loading overlay, two list views, refresh layout,
 * empty view and keyword field to its fields, and sends clicks on the search button to the
 * fragment's onClick. unbind() clears those fields and removes the click listener, and it may run
 * only once per instance.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class PddGoodsFragment_ViewBinding implements Unbinder {
  private PddGoodsFragment target;

  /**
   * Kept so that unbind() can remove the click listener it set.
   */
  private View searchButtonView;

  public PddGoodsFragment_ViewBinding(final PddGoodsFragment target, View source) {
    this.target = target;

    View view;
    target.mVStatusBarBg = Utils.findRequiredView(source, R.id.v_status_bar_bg2, "field 'mVStatusBarBg'");
    target.mRlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mRlLoading'", RelativeLayout.class);
    target.mPddOptList = Utils.findRequiredViewAsType(source, R.id.list_pdd_opt, "field 'mPddOptList'", ListView.class);
    target.mPddGoodsList = Utils.findRequiredViewAsType(source, R.id.list_pdd_goods, "field 'mPddGoodsList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_pdd_goods, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    target.mEtGoodsKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtGoodsKeyword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchButtonView = view;
    // The debouncing listener drops repeated clicks that come in quick succession, in addition to
    // the isDoubleClick check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PddGoodsFragment target = this.target;
    // A second unbind() call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBarBg = null;
    target.mRlLoading = null;
    target.mPddOptList = null;
    target.mPddGoodsList = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;
    target.mEtGoodsKeyword = null;

    // Detaching the listener stops the button from calling the fragment after unbind.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
