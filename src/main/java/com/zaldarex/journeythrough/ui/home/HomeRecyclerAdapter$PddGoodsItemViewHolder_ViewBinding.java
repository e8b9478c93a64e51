/*
 * Wires the seven child views of one home goods row into a PddGoodsItemViewHolder and releases
 * them again. The constructor looks each view up by id under the given root and stores it in the
 * holder's matching field. unbind nulls the holder reference and every one of those fields, and
 * can run only once, since a second call finds no target and throws.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class HomeRecyclerAdapter$PddGoodsItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the holder; it is null once the bindings are cleared.
     */
    private HomeRecyclerAdapter.PddGoodsItemViewHolder target;

    public HomeRecyclerAdapter$PddGoodsItemViewHolder_ViewBinding(HomeRecyclerAdapter.PddGoodsItemViewHolder target, View view) {
        this.target = target;

        // Each lookup throws an exception naming the field when the id is absent under view or the
        // view has another class, so the row layout must contain all seven ids.
        target.clRoot = Utils.findRequiredViewAsType(view, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
        target.sdvHead = Utils.findRequiredViewAsType(view, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(view, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(view, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
        target.tvCouponDiscount = Utils.findRequiredViewAsType(view, R.id.tv_coupon_discount, "field 'tvCouponDiscount'", TextView.class);
        target.tvSoldQuantity = Utils.findRequiredViewAsType(view, R.id.tv_sold_quantity, "field 'tvSoldQuantity'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeRecyclerAdapter.PddGoodsItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is cleared before the fields, so any later unbind call reaches the
            // exception above.
            this.target = null;

            target.clRoot = null;
            target.sdvHead = null;
            target.tvTitle = null;
            target.tvDiscountPrice = null;
            target.tvOriginalPrice = null;
            target.tvCouponDiscount = null;
            target.tvSoldQuantity = null;
        }
    }
}
