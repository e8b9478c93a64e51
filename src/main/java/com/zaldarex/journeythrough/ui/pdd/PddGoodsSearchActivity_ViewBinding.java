/*
 * Binds the search activity's views and click handlers from a root view and releases them in
 * unbind. The constructor looks up each view by id, and Butterknife's Utils throws if a required
 * view is absent. It stores the seven views in the activity's fields. The back, clear, search and
 * delete-history views each get a DebouncingOnClickListener that forwards to the activity's
 * onClick, which applies its own isDoubleClick guard as well. Those four views are also kept here
 * so that unbind can detach their listeners.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.mySwipeRefreshLayout.SwipeRefreshLayout;

public class PddGoodsSearchActivity_ViewBinding implements Unbinder {
  private PddGoodsSearchActivity target;

  private View backView;

  private View clearView;

  private View searchView;

  private View deleteHistoryView;

  public PddGoodsSearchActivity_ViewBinding(final PddGoodsSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mPddGoodsList = Utils.findRequiredViewAsType(source, R.id.list_pdd_goods, "field 'mPddGoodsList'", ListView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_pdd_goods, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRlNoItem = Utils.findRequiredViewAsType(source, R.id.rl_no_item, "field 'mRlNoItem'", RelativeLayout.class);
    target.mEtGoodsKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'mEtGoodsKeyword'", EditText.class);
    target.mFlexSearchTag = Utils.findRequiredViewAsType(source, R.id.flex_search_tag, "field 'mFlexSearchTag'", FlexboxLayout.class);
    target.mRlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'mRlHistory'", RelativeLayout.class);
    target.mVShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'mVShadow'");
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "method 'onClick'");
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws, because target is set to null on the first one. The activity's view
   * fields and the four click listeners are cleared, so the views no longer reference the
   * activity.
   */
  @Override
  public void unbind() {
    PddGoodsSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPddGoodsList = null;
    target.mRefreshLayout = null;
    target.mRlNoItem = null;
    target.mEtGoodsKeyword = null;
    target.mFlexSearchTag = null;
    target.mRlHistory = null;
    target.mVShadow = null;

    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
