/*
 * Supplies list rows for transactions. getView inflates item_trans only when no row is recycled,
 * caches its views in a TransViewHolder stored as the row's tag, and fills name, masked card
 * number, date-time and amount from the TransInfo at that position. The list is held by reference
 * and changed only through setTransList and addTransList; neither notifies the view, so callers
 * refresh it themselves.
 */
package com.zaldarex.journeythrough.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 交易Adapter
 */
public class TransAdapter extends BaseAdapter {
    private Context context;
	private Resources resources;
    private ArrayList<TransInfo> transList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnActionClickListener listener;

    public interface OnActionClickListener {

    }

    public TransAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        PublicFunction.initScreenSize(this.context);
        // Replaces the list from the field initializer, so the adapter starts empty.
        transList = new ArrayList<TransInfo>();
    }

    @Override
    public int getCount() {
        return transList.size();
    }

    @Override
    public Object getItem(int position) {
        return transList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        TransViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // cached in the tag. Otherwise the cached holder is reused.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_trans, parent, false);

            holder = new TransViewHolder();
            holder.rootLayout = (ConstraintLayout)rowView.findViewById(R.id.cl_root);
            holder.picView = (SimpleDraweeView) rowView.findViewById(R.id.sdv_pic);
            holder.nameText = (TextView)rowView.findViewById(R.id.tv_name);
            holder.cardNoText = (TextView)rowView.findViewById(R.id.tv_card_no);
            holder.timeText = (TextView)rowView.findViewById(R.id.tv_time);
            holder.amountText = (TextView)rowView.findViewById(R.id.tv_amount);
            rowView.setTag(holder);
        }
        else {
            holder = (TransViewHolder)rowView.getTag();
        }

        final TransInfo transInfo = transList.get(position);

        String cardNo = transInfo.getCardNo();
        holder.nameText.setText(""+transInfo.getTransName());
        // Only the last four characters of the card number are shown after the label.
        if(!TextUtils.isEmpty(cardNo))
            holder.cardNoText.setText(resources.getString(R.string.goldccm_ending_in)+"  "+cardNo.substring(cardNo.length()-4, cardNo.length()));
        else
            holder.cardNoText.setText("");

        // The space is added only after a date. A missing date leaves just the time, and a missing
        // time leaves the date with a trailing space.
        StringBuilder tb = new StringBuilder();
        if(!TextUtils.isEmpty(transInfo.getTransDate())){
            tb.append(transInfo.getTransDate());
            tb.append(" ");
        }
        if(!TextUtils.isEmpty(transInfo.getTransTime())){
            tb.append(transInfo.getTransTime());
        }
        holder.timeText.setText(tb.toString());
        // Rounded half-up to two decimals: 12.345 becomes 12.35 and 7 becomes 7.00.
        holder.amountText.setText(""+transInfo.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        return rowView;
    }

    public static class TransViewHolder{
        ConstraintLayout rootLayout;
        SimpleDraweeView picView;
        TextView nameText;
        TextView cardNoText;
        TextView timeText;
        TextView amountText;

    }

    public void setTransList(ArrayList<TransInfo> transList) {
        // Keeps the caller's list object itself, so the caller's later changes and addTransList
        // calls act on the same list.
        this.transList = transList;
    }

    public void addTransList(ArrayList<TransInfo> transList) {
        this.transList.addAll(transList);
    }

    public ArrayList<TransInfo> getTransList() {
        return this.transList;
    }

    public void setOnActionClickListener(OnActionClickListener listener){
        this.listener = listener;
    }
}
