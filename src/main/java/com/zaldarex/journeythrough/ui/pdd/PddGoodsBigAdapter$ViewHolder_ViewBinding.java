/*
 * Connects each field of PddGoodsBigAdapter.ViewHolder to its view inside one inflated list row,
 * and later releases those references. The constructor looks up every view by id under the given
 * row root and assigns it to the holder. unbind clears the same fields and may run only once,
 * because the first call sets target to null and a second call then throws.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class PddGoodsBigAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PddGoodsBigAdapter.ViewHolder target;

  public PddGoodsBigAdapter$ViewHolder_ViewBinding(PddGoodsBigAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
    // requested type; the quoted field name appears in that error message.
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
    PddGoodsBigAdapter.ViewHolder target = this.target;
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
