/*
 * Fills a list with goods rows, each showing an image, title, coupon-adjusted price,
 * struck-through base price, coupon amount, remaining coupons and sold count. getView inflates a
 * row only when no recycled view is passed in, and caches a ViewHolder in the view's tag so later
 * calls skip the id lookups. The list is held by reference: setGoodsList swaps it and addGoods
 * appends to it. Neither method notifies the adapter, so a caller must ask the list view to redraw
 * afterwards.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class PddGoodsBigAdapter extends BaseAdapter {
    /**
     * Must stay non-null, since getCount and getView dereference it; setGoodsList adopts the
     * caller's list rather than copying it.
     */
    private ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goodsList = new ArrayList<>();

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pdd_goods_big, viewGroup, false);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        final Resources resources = viewHolder.sdvHead.getContext().getResources();

        PddGoodsSearchResponseBean.GoodsListBean goodsListBean = goodsList.get(i);
        FrescoHelper.loadImage(viewHolder.sdvHead, goodsListBean.getGoods_thumbnail_url());
        viewHolder.tvTitle.setText(goodsListBean.getGoods_name());
        // Amounts arrive in hundredths and are divided by 100; any value divided by 100 has a
        // finite decimal result, so this divide cannot throw. For example, min_group_price 1990
        // and coupon_discount 500 give 19.90 - 5.00 = 14.90 for the discount price.
        BigDecimal couponDiscount = new BigDecimal(goodsListBean.getCoupon_discount()).divide(new BigDecimal(100));
        BigDecimal minGroupPrice = new BigDecimal(goodsListBean.getMin_group_price()).divide(new BigDecimal(100));
        BigDecimal discountPrice = minGroupPrice.subtract(couponDiscount);
        viewHolder.tvDiscountPrice.setText(Html.fromHtml("<font><small>¥</small></font>" + discountPrice.setScale(2, RoundingMode.HALF_UP)));
        viewHolder.tvOriginalPrice.setText("" + minGroupPrice.setScale(2, RoundingMode.HALF_UP));
        // The strike-through bit is ORed into the existing flags, so applying it again to a
        // recycled row leaves it unchanged.
        viewHolder.tvOriginalPrice.setPaintFlags(viewHolder.tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvCouponDiscount.setText(resources.getText(R.string.goldccm_coupon) + "¥" + couponDiscount.setScale(2, RoundingMode.HALF_UP));
        viewHolder.tvCouponRemainQuantity.setText(resources.getString(R.string.goldccm_remain) + goodsListBean.getCoupon_remain_quantity() + resources.getString(R.string.goldccm_unit_zhang));
        viewHolder.tvSoldQuantity.setText(resources.getString(R.string.goldccm_sold_quantity) + goodsListBean.getSold_quantity());

        return itemView;
    }

    public void setGoodsList(ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void addGoods(ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goods) {
        // Appends in place, so this also grows any list earlier passed to setGoodsList or returned
        // by getGoodsList.
        this.goodsList.addAll(goods);
    }

    public ArrayList<PddGoodsSearchResponseBean.GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Holds the row's child views; the constructor binds all seven fields through ButterKnife,
     * which throws if any id is missing from item_pdd_goods_big.
     */
    public static class ViewHolder {
        @BindView(R.id.sdv_head)
        SimpleDraweeView sdvHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_coupon_discount)
        TextView tvCouponDiscount;
        @BindView(R.id.tv_coupon_remain_quantity)
        TextView tvCouponRemainQuantity;
        @BindView(R.id.tv_discount_price)
        TextView tvDiscountPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_sold_quantity)
        TextView tvSoldQuantity;

        public ViewHolder(View view) {
            // 绑定视图
            ButterKnife.bind(this, view);
        }
    }
}
