/*
 * Adapts a list of goods search results to rows of a ListView, showing each item's thumbnail,
 * name, coupon value, price after coupon, struck-through group price, remaining coupons and sold
 * count. Rows are reused through a ViewHolder kept in each row view's tag. The list is replaced by
 * setGoodsList on a fresh search and grown by addGoodsList when a further page arrives. The caller
 * must call notifyDataSetChanged after either one so the list redraws.
 */
package com.zaldarex.journeythrough.ui.home;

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

public class PddGoodsAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount() is 0 until a list is set; after setGoodsList this is the
     * caller's own list object, not a copy.
     */
    private ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goodsList = new ArrayList<>();

    public static class ViewHolder {
        @BindView(R.id.sdv_head)SimpleDraweeView sdvHead;
        @BindView(R.id.tv_title)TextView tvTitle;
        @BindView(R.id.tv_coupon_discount)TextView tvCouponDiscount;
        @BindView(R.id.tv_coupon_remain_quantity)TextView tvCouponRemainQuantity;
        @BindView(R.id.tv_discount_price)TextView tvDiscountPrice;
        @BindView(R.id.tv_original_price)TextView tvOriginalPrice;
        @BindView(R.id.tv_sold_quantity)TextView tvSoldQuantity;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the ListView has no view to reuse; otherwise the holder
        // stored in the reused view's tag is taken, so every row view carries a holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdd_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Resources resources = parent.getContext().getResources();
        PddGoodsSearchResponseBean.GoodsListBean bean = goodsList.get(position);
        FrescoHelper.loadImage(holder.sdvHead, bean.getGoods_thumbnail_url());
        holder.tvTitle.setText(bean.getGoods_name());

        // prices are delivered in cents
        BigDecimal couponDiscount = new BigDecimal(bean.getCoupon_discount()).divide(new BigDecimal(100));
        // Dividing by 100 always gives an exact result, so BigDecimal.divide needs no scale or
        // rounding mode here.
        BigDecimal minGroupPrice = new BigDecimal(bean.getMin_group_price()).divide(new BigDecimal(100));
        // For example, a min_group_price of 1990 and a coupon_discount of 500 give 19.90 - 5.00 =
        // 14.90 as the shown price.
        BigDecimal discountPrice = minGroupPrice.subtract(couponDiscount);

        // The currency sign is wrapped in small tags so it draws smaller than the digits;
        // setScale(2) keeps two decimals, so 15 shows as 15.00.
        holder.tvDiscountPrice.setText(Html.fromHtml("<font><small>"+ "\u00A5" + "</small></font>" + discountPrice.setScale(2, RoundingMode.HALF_UP)));
        holder.tvOriginalPrice.setText(minGroupPrice.setScale(2, RoundingMode.HALF_UP)+"");
        // The strike flag is ORed onto the existing paint flags so other flags stay set; setting
        // it again on a reused row changes nothing.
        holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tvCouponDiscount.setText(resources.getText(R.string.goldccm_coupon) + "\u00A5" + couponDiscount.setScale(2, RoundingMode.HALF_UP));
        holder.tvCouponRemainQuantity.setText(resources.getString(R.string.goldccm_remain) + bean.getCoupon_remain_quantity() + resources.getString(R.string.goldccm_unit_zhang));
        holder.tvSoldQuantity.setText(resources.getString(R.string.goldccm_sold_quantity) + bean.getSold_quantity());

        return convertView;
    }

    public void setGoodsList(ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }
    public void addGoodsList(ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goodsList) {
        // Appends to whatever list is held, which after setGoodsList is the list the caller passed
        // in.
        this.goodsList.addAll(goodsList);
    }
    public ArrayList<PddGoodsSearchResponseBean.GoodsListBean> getGoodsList() {
        return goodsList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }
}
