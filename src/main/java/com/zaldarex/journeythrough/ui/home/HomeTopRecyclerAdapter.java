/*
 * Shows the top-section goods as cells of a horizontal list nested in the home list's top row.
 * HomeRecyclerAdapter creates it, sets the click listener, passes its topGoodsList through
 * setGoods and calls notifyDataSetChanged. Each bind then fills one cell from the goods at that
 * index and forwards taps to the listener. There is a single view type, so every cell uses the
 * same layout.
 */
package com.zaldarex.journeythrough.ui.home;

import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeTopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static interface OnHomeTopItemClickListener {
        void onGoodsClick(PddGoodsSearchResponseBean.GoodsListBean goodsListBean);
    }

    /**
     * Checked at click time, so it can be set after cells are bound; while it is null, taps are
     * ignored.
     */
    private OnHomeTopItemClickListener itemClickListener;


    /**
     * Starts empty so getItemCount returns 0 before setGoods is called.
     */
    private ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goods = new ArrayList<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdd_goods_for_home_top, parent, false);
        holder = new PddGoodsItemViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int postion) {
        PddGoodsItemViewHolder holder = (PddGoodsItemViewHolder)viewholder;
        Resources res = holder.sdvHead.getContext().getResources();
        final PddGoodsSearchResponseBean.GoodsListBean goodsBean = goods.get(postion);
        FrescoHelper.loadImage(holder.sdvHead, goodsBean.getGoods_thumbnail_url());

        holder.tvTitle.setText(goodsBean.getGoods_name());

        BigDecimal couponDiscount = new BigDecimal(goodsBean.getCoupon_discount()).divide(new BigDecimal(100));
        BigDecimal minGroupPrice = new BigDecimal(goodsBean.getMin_group_price()).divide(new BigDecimal(100));

        BigDecimal topPrice = minGroupPrice.subtract(couponDiscount);

        // The label from resources, the yen sign and the discounted price at two decimals (rounded
        // half up) form one string.
        holder.tvDiscountPrice.setText(res.getString(R.string.goldccm_price_after_coupon) + "¥"+ topPrice.setScale(2, java.math.RoundingMode.HALF_UP));

        holder.tvOriginalPrice.setText(minGroupPrice.setScale(2, java.math.RoundingMode.HALF_UP) + "");
        holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // A fresh listener on each bind captures this position's goodsBean, so a reused cell
        // reports its current goods.
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != itemClickListener) {
                    itemClickListener.onGoodsClick(goodsBean);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return goods.size();
    }


    static class PddGoodsItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;
        @BindView(R.id.sdv_head)
        SimpleDraweeView sdvHead;

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_discount_price)
        TextView tvDiscountPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;


        public PddGoodsItemViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }

    }



    /**
     * Keeps the caller's list object, so later changes to it show up on the next bind; nothing is
     * notified here.
     */
    public void setGoods(ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goods) {
        this.goods = goods;
    }


    public void setOnHomeTopItemClickListener(OnHomeTopItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
