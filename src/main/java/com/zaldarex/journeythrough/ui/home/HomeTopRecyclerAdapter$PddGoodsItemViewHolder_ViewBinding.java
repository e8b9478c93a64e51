/*
 * Binds the five views of one top-strip goods cell into
 * HomeTopRecyclerAdapter.PddGoodsItemViewHolder and releases them on unbind. Unlike the home row
 * binding, it looks up no coupon or sold-quantity views, so the cell layout needs only these five
 * ids. A second unbind throws because the target is already null.
 */
package com.zaldarex.journeythrough.ui.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class HomeTopRecyclerAdapter$PddGoodsItemViewHolder_ViewBinding implements Unbinder {
    private HomeTopRecyclerAdapter.PddGoodsItemViewHolder target;

    public HomeTopRecyclerAdapter$PddGoodsItemViewHolder_ViewBinding(HomeTopRecyclerAdapter.PddGoodsItemViewHolder target, View view) {
        this.target = target;

        // Each lookup throws an exception naming the field if its id is missing from the inflated
        // cell or belongs to another view class.
        target.clRoot = Utils.findRequiredViewAsType(view, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
        target.sdvHead = Utils.findRequiredViewAsType(view, R.id.sdv_head, "field 'sdvHead'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDiscountPrice = Utils.findRequiredViewAsType(view, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
        target.tvOriginalPrice = Utils.findRequiredViewAsType(view, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeTopRecyclerAdapter.PddGoodsItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.clRoot = null;
            target.sdvHead = null;
            target.tvTitle = null;
            target.tvDiscountPrice = null;
            target.tvOriginalPrice = null;
        }
    }
}
