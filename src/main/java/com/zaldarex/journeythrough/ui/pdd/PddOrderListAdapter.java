/*
 * Feeds order rows to a ListView, turning each PddOrderListInfo into a row with an image, title,
 * unit price, quantity, line total and status text. Rows are inflated once and then reused through
 * a ViewHolder stored in the view's tag. The owning fragment sets or extends the list and must
 * call notifyDataSetChanged afterwards. getItems exposes the live list, which is used for click
 * handling.
 */
package com.zaldarex.journeythrough.ui.pdd;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.PddOrderListInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PddOrderListAdapter extends BaseAdapter {
    /**
     * Starts empty. After setItems it is the caller's own list, and addItems then appends into
     * that list.
     */
    private ArrayList<PddOrderListInfo> items;

    public PddOrderListAdapter() {
        this.items = new ArrayList();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PddOrderListAdapter.ViewHolder viewHolder = null;
        // A recycled row already carries its holder in its tag, so only new rows are inflated and
        // bound.
        if(null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdd_order_list, parent, false);
            viewHolder = new PddOrderListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PddOrderListAdapter.ViewHolder)convertView.getTag();
        }

        Context context = viewHolder.sdvPic.getContext();
        Resources resources = context.getResources();
        PddOrderListInfo info = (PddOrderListInfo)this.items.get(position);
        FrescoHelper.loadImage(viewHolder.sdvPic, info.getGoods_thumbnail_url());
        viewHolder.tvTitle.setText(info.getGoods_name());
        // prices are stored in cents
        viewHolder.tvPrice.setText(resources.getString(R.string.goldccm_tip_rmb) + (new BigDecimal(info.getGoods_price())).divide(new BigDecimal(100L)));
        viewHolder.tvNum.setText("×" + info.getGoods_quantity());
        // The line total multiplies before dividing: 1999 cents times quantity 3 gives 5997, which
        // shows as 59.97 with no currency label.
        viewHolder.tvAllPrice.setText((new BigDecimal(info.getGoods_price())).multiply(new BigDecimal(info.getGoods_quantity())).divide(new BigDecimal(100L)).toString());
        // The % in the resource string marks where the quantity goes, and every % in it is
        // replaced.
        viewHolder.tvAllNum.setText(resources.getString(R.string.goldccm_tip_all_num).replace("%", "" + info.getGoods_quantity()));
        // Status -1 maps to the unpaid label and 2 to the received label. Any other value,
        // including an unknown one, shows the paid label.
        if(-1 == info.getOrder_status()) {
            viewHolder.tvStatus.setText(R.string.goldccm_tip_no_pay);
        } else if(2 == info.getOrder_status()) {
            viewHolder.tvStatus.setText(R.string.goldccm_tip_recieved);
        } else {
            viewHolder.tvStatus.setText(R.string.goldccm_tip_payed);
        }

        return convertView;
    }

    public void setItems(ArrayList<PddOrderListInfo> rows) {
        this.items = rows;
    }

    public void addItems(ArrayList<PddOrderListInfo> rows) {
        this.items.addAll(rows);
    }

    public ArrayList<PddOrderListInfo> getItems() {
        return this.items;
    }

    public static class ViewHolder {
        @BindView(R.id.sdv_pic)
        SimpleDraweeView sdvPic;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_all_price)
        TextView tvAllPrice;
        @BindView(R.id.tv_all_num)
        TextView tvAllNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
