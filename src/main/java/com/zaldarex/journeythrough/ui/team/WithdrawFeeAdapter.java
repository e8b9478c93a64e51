/*
 * Backs a ListView of withdraw-fee records. Each row inflates item_balance and shows the record's
 * name, a date-and-time line and the amount rounded to two places. The activity calls setItems for
 * a fresh first page and addItems for each later page. The list passed to setItems becomes the
 * adapter's own storage, so later addItems calls append to that same list.
 */
package com.zaldarex.journeythrough.ui.team;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.WithdrawFeeInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class WithdrawFeeAdapter extends BaseAdapter {

    private ArrayList<WithdrawFeeInfo> items = new ArrayList<>();
    public WithdrawFeeAdapter() {
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        // Only a new row inflates and looks up its child views; a recycled row reuses the
        // ViewHolder kept in its tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false);
            vh = new ViewHolder();
            vh.rootLayout = convertView.findViewById(R.id.cl_root);
            vh.picView = convertView.findViewById(R.id.sdv_pic);
            vh.nameView = convertView.findViewById(R.id.tv_name);
            vh.timeView = convertView.findViewById(R.id.tv_time);
            vh.amountView = convertView.findViewById(R.id.tv_amount);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        WithdrawFeeInfo info = items.get(position);


        // Concatenation yields a String even for a null name, which then shows as the text null.
        String transName = "" + info.getTransName();
        vh.nameView.setText(transName);
        // A space is added only when a date exists. With no date the line is just the time, and
        // with neither it is empty.
        StringBuilder time = new StringBuilder();
        if(!TextUtils.isEmpty(info.getTransDate())) {
            time.append(info.getTransDate());
            time.append(" ");
        }
        if(!TextUtils.isEmpty(info.getTransTime())) {
            time.append(info.getTransTime());
        }
        vh.timeView.setText(time.toString());
        // Rounds half up to two decimals, so 1.005 shows as 1.01 and 3 shows as 3.00.
        vh.amountView.setText(info.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());


        return convertView;
    }

    /* viewHolder模式加速启用 */
    public static class ViewHolder {
        ConstraintLayout rootLayout;
        SimpleDraweeView picView;
        TextView nameView;
        TextView timeView;
        TextView amountView;
    }

    /**
     * Keeps the given list itself rather than a copy, and notifyDataSetChanged must follow for the
     * ListView to redraw.
     */
    public void setItems(ArrayList<WithdrawFeeInfo> list) {
        items = list;
    }
    public void addItems(ArrayList<WithdrawFeeInfo> list) {
        items.addAll(list);
    }
    public ArrayList<WithdrawFeeInfo> getItems() { return items; }

}
