/*
 * Connects a goods list row's image, title, coupon, price and sales-count views to the matching
 * fields of a PddGoodsAdapter.ViewHolder, and later clears those fields. The constructor fills
 * every field from the row view, and unbind() sets each back to null; unbind() may run only once
 * per instance.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class PddGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PddGoodsAdapter.ViewHolder target;

  /**
   * Each lookup fails at once if the row layout lacks the id or the view has a different type, so
   * item_pdd_goods must contain all seven views.
   */
  public PddGoodsAdapter$ViewHolder_ViewBinding(PddGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCouponDiscount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
    target.tvCouponRemainQuantity = Utils.findRequiredViewAsType(source, R.id.tv_coupon_remain_quantity, "field 'tvCouponRemainQuantity'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvSoldQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sold_quantity, "field 'tvSoldQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    PddGoodsAdapter.ViewHolder target = this.target;
    // A second unbind() call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvHead = null;
    target.tvTitle = null;
    target.tvCouponDiscount = null;
    target.tvCouponRemainQuantity = null;
    target.tvDiscountPrice = null;
    target.tvOriginalPrice = null;
    target.tvSoldQuantity = null;
  }
}
