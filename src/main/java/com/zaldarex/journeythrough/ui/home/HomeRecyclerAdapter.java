/*
 * Feeds the home list: a top row holding a horizontal strip of up to six goods, then one row per
 * remaining goods item. setGoods splits the incoming list into the two parts, and getItemViewType
 * maps positions to them (position 0 is the top row, position n shows goodsList[n-1]). The bind
 * methods fill the views and route taps to the OnHomeActionListener. The top row builds a nested
 * HomeTopRecyclerAdapter lazily, and setGoods discards it so the next bind of position 0 rebuilds
 * it with the new data.
 */
package com.zaldarex.journeythrough.ui.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.PddGoodsSearchResponseBean;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.views.decoration.SpaceItemDecoration;

import java.math.BigDecimal;
import java.util.ArrayList;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for taps on goods in either section and on the view-all row; every call site checks
     * for null, so leaving it unset just ignores taps.
     */
    public static interface OnHomeActionListener {
        void onGoodsClick(PddGoodsSearchResponseBean.GoodsListBean goodsListBean);
        void onViewAllClick();
    }

    private OnHomeActionListener homeActionListener;


    /**
     * Read only when the top strip is set up, so a pool set afterwards reaches the strip only once
     * setGoods forces that setup again.
     */
    RecyclerView.RecycledViewPool recycledViewPool;
    int topItemCount = 6;



    /**
     * Goods shown as ordinary rows, after setGoods has taken the leading ones for the top strip.
     */
    private ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goodsList = new ArrayList<>();

    /**
     * This same list object is handed to the nested adapter, so clearing it in setGoods also
     * empties what that adapter holds.
     */
    private ArrayList<PddGoodsSearchResponseBean.GoodsListBean> topGoodsList = new ArrayList<>();


    /**
     * View type 16 inflates the top row and 17 an ordinary goods row; these are the only values
     * getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            // top section with the horizontal goods list
            case 16: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage_top, parent, false);
                holder = new TopHolder(itemView);
            }break;

            // regular goods item
            case 17: {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdd_goods_for_home, parent, false);
                holder = new PddGoodsItemViewHolder(itemView);
            }break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        switch (getItemViewType(position)) {
            case 16: {
                bindTopHolder((TopHolder)viewholder, position);
            }break;

            case 17: {
                bindGoodsItem((PddGoodsItemViewHolder)viewholder, position);
            }break;

        }
    }

    /**
     * The extra row is the top section, counted only when it has goods; e.g. 20 incoming goods
     * leave 6 in the top list and 14 in goodsList, giving 15 rows.
     */
    @Override
    public int getItemCount() {

        if(topGoodsList.size() > 0) {
            return goodsList.size() + 1;
        } else {
            return goodsList.size();
        }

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
        @BindView(R.id.tv_coupon_discount)
        TextView tvCouponDiscount;
        @BindView(R.id.tv_sold_quantity)
        TextView tvSoldQuantity;


        public PddGoodsItemViewHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }

    }



    static class TopHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ll_view_all)
        LinearLayout llViewAll;
        @BindView(R.id.rv_top)
        RecyclerView recyclerView;
        private TopHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }



    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }
    HomeTopRecyclerAdapter topAdapter;
    SpaceItemDecoration spaceDecoration;
    /**
     * Builds the top row's nested list: a new HomeTopRecyclerAdapter whose taps forward to
     * homeActionListener, a horizontal layout manager, the shared view pool and a spacing
     * decoration, then hands it topGoodsList.
     */
    public void bindTopHolder(TopHolder topHolder, int position) {
        if (position == 0) {
            // Setup runs once per data set and holder, and is skipped while this holder already shows topAdapter.
            if (topAdapter == null || topHolder.recyclerView.getAdapter() != topAdapter) {
                topAdapter = new HomeTopRecyclerAdapter();
                topAdapter.setOnHomeTopItemClickListener(new HomeTopRecyclerAdapter.OnHomeTopItemClickListener() {
                    @Override
                    public void onGoodsClick(PddGoodsSearchResponseBean.GoodsListBean goodsBean) {
                        if(null != homeActionListener) {
                            homeActionListener.onGoodsClick(goodsBean);
                        }
                    }
                });
                Context context = topHolder.recyclerView.getContext();
                LinearLayoutManager lmManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                topHolder.recyclerView.setLayoutManager(lmManager);
                topHolder.recyclerView.setRecycledViewPool(recycledViewPool);

                // The horizontal strip is kept out of nested scrolling so it does not interfere
                // with the outer list's scrolling.
                topHolder.recyclerView.setNestedScrollingEnabled(false);

                // The decoration is created once, from 10dp converted to pixels, and reused for
                // every holder.
                if(spaceDecoration == null) {
                    int spaceDp = PublicFunction.dpToPx(topHolder.recyclerView.getContext(), 10.0F);
                    spaceDecoration = new SpaceItemDecoration(spaceDp);
                }
                // Removing before adding keeps a holder that is set up again from stacking the
                // same spacing twice.
                topHolder.recyclerView.removeItemDecoration(spaceDecoration);
                topHolder.recyclerView.addItemDecoration(spaceDecoration);



                topHolder.recyclerView.setAdapter(topAdapter);
                topAdapter.setGoods(topGoodsList);
                topAdapter.notifyDataSetChanged();

                topHolder.llViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(null != homeActionListener) {
                            homeActionListener.onViewAllClick();
                        }
                    }
                });
            }

        }
    }

    /**
     * Row n shows goodsList[n-1] because row 0 is the top section. Amounts are divided by 100:
     * e.g. a min group price of 1990 and a coupon of 300 give 19.90 struck through, 16.90 as the
     * discounted price and 3.00 as the coupon.
     */
    public void bindGoodsItem(PddGoodsItemViewHolder holder, int position) {
        Resources res = holder.sdvHead.getContext().getResources();
        final PddGoodsSearchResponseBean.GoodsListBean goodsBean = goodsList.get(position - 1);
        FrescoHelper.loadImage(holder.sdvHead, goodsBean.getGoods_thumbnail_url());

        holder.tvTitle.setText(goodsBean.getGoods_name());

        // Dividing by 100 always gives an exact decimal, so divide needs no rounding mode here.
        BigDecimal couponDiscount = new BigDecimal(goodsBean.getCoupon_discount()).divide(new BigDecimal(100));
        BigDecimal minGroupPrice = new BigDecimal(goodsBean.getMin_group_price()).divide(new BigDecimal(100));

        BigDecimal topPrice = minGroupPrice.subtract(couponDiscount);
        // The yen sign is wrapped in small tags so Html.fromHtml renders it smaller than the
        // number.
        String text = "<font><small>¥</small></font>";
        holder.tvDiscountPrice.setText(Html.fromHtml(text + "" + topPrice.setScale(2, java.math.RoundingMode.HALF_UP)));

        holder.tvOriginalPrice.setText(minGroupPrice.setScale(2, java.math.RoundingMode.HALF_UP) + "");
        // The flag is OR-ed into the paint's existing flags, so the other text settings are kept.
        holder.tvOriginalPrice.getPaint().setFlags(holder.tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        holder.tvCouponDiscount.setText(res.getText(R.string.goldccm_coupon) + "¥"+ couponDiscount.setScale(2, java.math.RoundingMode.HALF_UP));
        holder.tvSoldQuantity.setText(res.getString(R.string.goldccm_sold_quantity) + goodsBean.getSold_quantity());

        // A new listener on each bind captures this row's goodsBean, replacing the one from the
        // holder's previous position.
        holder.clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(null != homeActionListener) {
                    homeActionListener.onGoodsClick(goodsBean);
                }
            }
        });

    }


    /**
     * Removes up to topItemCount items from the front of the caller's own list and keeps what
     * remains as goodsList; a short list stops the loop early, e.g. 4 goods all go to the top and
     * goodsList ends empty. No notify is done here.
     */
    public void setGoods(ArrayList<PddGoodsSearchResponseBean.GoodsListBean> goods) {
        topGoodsList.clear();
        // move up to topItemCount leading goods into the top section
        for(int i = 0; i < topItemCount; i++) {
            if(!goods.isEmpty()) {
                topGoodsList.add(goods.remove(0));
            } else {
                break;
            }
        }

        // Dropping the old top adapter makes the next bind of position 0 set the strip up again
        // with the new topGoodsList.
        topAdapter = null;
        this.goodsList = goods;
    }


    public void setOnHomeActionListener(OnHomeActionListener homeActionListener) {
        this.homeActionListener = homeActionListener;
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0? 16: 17;

    }
}
