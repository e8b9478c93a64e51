/*
 * List adapter for UserTypeByVipDetailInfo rows. Each row shows a member's real name, the phone
 * after PublicFunction.maskPhoneNumber, and the upgrade date. getView inflates
 * item_list_upgrade_settle only when no recycled row is offered and reuses the ViewHolder stored
 * in its tag. setItems swaps in the caller's list and addItems appends to the current one. Neither
 * method notifies, so the caller calls notifyDataSetChanged afterwards.
 */
package com.zaldarex.journeythrough.ui.team;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipDetailInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

/**
 * The members at one VIP level: name, masked phone and upgrade date. setItems replaces the rows on
 * refresh, addItems appends each later page.
 */
public class AgentDetailAdapter extends BaseAdapter {

    private ArrayList<UserTypeByVipDetailInfo> items = new ArrayList<>();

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
            // The parent supplies the layout params, but the view is not attached, because the
            // list view attaches rows itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_upgrade_settle, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserTypeByVipDetailInfo info = items.get(position);
        // Both branches set the text, so a recycled row never keeps the previous member's name. A
        // null or empty real name shows the unverified label.
        if (!TextUtils.isEmpty(info.getRealName())) {
            holder.tvName.setText(info.getRealName());
        } else {
            holder.tvName.setText(R.string.goldccm_tip_no_verify);
        }
        // Appending "" turns a null phone into "null" before it is masked.
        holder.tvPhone.setText(PublicFunction.maskPhoneNumber(info.getPhone() + ""));
        // A null upgrade date shows as "null".
        holder.tvTime.setText(info.getUpgradeDate() + "");
        return convertView;
    }

    public void setItems(ArrayList<UserTypeByVipDetailInfo> items) {
        // Keeps the caller's list itself; a later addItems appends into it.
        this.items = items;
    }

    /**
     * Appends a later page after the rows already shown.
     */
    public void addItems(ArrayList<UserTypeByVipDetailInfo> items) {
        this.items.addAll(items);
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvTime;
    }
}
