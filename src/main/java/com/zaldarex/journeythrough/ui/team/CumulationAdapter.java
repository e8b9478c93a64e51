/*
 * List adapter for CumulationInfo rows. Each row shows a contributor's real name or the unverified
 * label, the phone after PublicFunction.maskPhoneNumber, and the amount in yuan to two decimals.
 * getView inflates item_list_cumulation only when no recycled row is offered and reuses the
 * ViewHolder stored in its tag. setItems swaps in the caller's list and addItems appends to the
 * current one. Neither method notifies, so the caller calls notifyDataSetChanged.
 */
package com.zaldarex.journeythrough.ui.team;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.CumulationInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * This month's contributors: name, masked phone and their volume. setItems replaces the rows on
 * refresh, addItems appends each later page.
 */
public class CumulationAdapter extends BaseAdapter {

    private ArrayList<CumulationInfo> items = new ArrayList<>();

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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_cumulation, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.tvAmount = convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CumulationInfo info = items.get(position);
        // Both branches set the name, so a recycled row never keeps the previous person's name.
        if (!TextUtils.isEmpty(info.getRealName())) {
            holder.tvName.setText(info.getRealName());
        } else {
            holder.tvName.setText(R.string.goldccm_tip_no_verify);
        }
        // A null phone becomes the text "null" before masking.
        holder.tvPhone.setText(PublicFunction.maskPhoneNumber(info.getPhone() + ""));
        if (info.getAmount() != null) {
            // The amount is rounded half up to two places; for example, 12.345 shows as "¥12.35"
            // and 7 shows as "¥7.00".
            holder.tvAmount.setText("¥" + info.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        } else {
            // Clearing the text matters because a recycled row would otherwise keep the previous
            // contributor's amount.
            holder.tvAmount.setText("");
        }
        return convertView;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setItems(ArrayList<CumulationInfo> items) {
        this.items = items;
    }

    public void addItems(ArrayList<CumulationInfo> items) {
        this.items.addAll(items);
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAmount;
    }
}
