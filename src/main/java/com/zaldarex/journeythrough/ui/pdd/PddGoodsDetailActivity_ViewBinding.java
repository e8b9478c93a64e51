/*
 * Wires PddGoodsDetailActivity's fields to views under the given root, and routes clicks on the
 * back icon and the buy button to its onClick. Both listeners are debouncing wrappers, so closely
 * repeated taps are dropped before onClick's own double-click check. unbind nulls every field,
 * removes both listeners and clears target, so a second unbind throws IllegalStateException.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.nestedobservablescrollView.NestedObservableScrollView;

public class PddGoodsDetailActivity_ViewBinding implements Unbinder {
  private PddGoodsDetailActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners; the activity holds no
   * field for them.
   */
  private View topLeftIconView;

  private View buyView;

  public PddGoodsDetailActivity_ViewBinding(final PddGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // The status bar backdrop is looked up untyped because the field is a plain View; every other
    // field lookup also checks the view's class.
    target.mVStatusBarBg = Utils.findRequiredView(source, R.id.v_status_bar_bg2, "field 'mVStatusBarBg'");
    target.mRlTopBar = Utils.findRequiredViewAsType(source, R.id.rl_top_bar, "field 'mRlTopBar'", RelativeLayout.class);
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", NestedObservableScrollView.class);
    target.mSdvLogo = Utils.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
    target.mTvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'mTvDiscountPrice'", TextView.class);
    target.mTvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvOriginalPrice'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvSoldQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sold_quantity, "field 'mTvSoldQuantity'", TextView.class);
    target.mTvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'mTvGoodsDesc'", TextView.class);
    // The description names the method rather than a field, so a missing view reports which click
    // handler needed it.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PddGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVStatusBarBg = null;
    target.mRlTopBar = null;
    target.mSlRoot = null;
    target.mSdvLogo = null;
    target.mTvDiscountPrice = null;
    target.mTvOriginalPrice = null;
    target.mTvGoodsName = null;
    target.mTvSoldQuantity = null;
    target.mTvGoodsDesc = null;

    // Removing the listeners drops their reference to the activity through target.
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
