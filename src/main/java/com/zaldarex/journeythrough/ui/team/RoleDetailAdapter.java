/*
 * Adapts a list of RuleInfo entries for a ListView, one row per entry. getView reuses a recycled
 * row when given one, keeping its ViewHolder in the view's tag, and fills five text fields from
 * the entry. setItems swaps the whole backing list, after which the caller must call
 * notifyDataSetChanged.
 */
package com.zaldarex.journeythrough.ui.team;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.RuleInfo;

import java.util.ArrayList;

public class RoleDetailAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private ArrayList<RuleInfo> items = new ArrayList<RuleInfo>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when no recycled view is passed; a recycled row
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_role_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RuleInfo item = items.get(position);

        final Resources res = parent.getContext().getResources();
        holder.tvRuleName.setText(item.getRuleName());
        holder.tvTradingVolume.setText(item.getLimitRemark());
        holder.tvRequirement.setText(item.getRemark());
        // A null fee or recharge fee is shown as blank text, so a recycled row does not keep the
        // previous entry's value.
        if(item.getFee() != null){
            holder.tvRepayment.setText("" + item.getFee().toString());
        } else {
            holder.tvRepayment.setText("");
        }
        if (item.getRechargeFee() != null){
            holder.tvReceivables.setText("" + item.getRechargeFee().toString());
        } else {
            holder.tvReceivables.setText("");
        }
        return convertView;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear after the next
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<RuleInfo> items) {
        this.items = items;
    }

    public static class ViewHolder {
        @BindView(R.id.tv_rule_name)
        TextView tvRuleName;
        @BindView(R.id.tv_trading_volume)
        TextView tvTradingVolume;
        @BindView(R.id.tv_requirement)
        TextView tvRequirement;
        @BindView(R.id.tv_repayment)
        TextView tvRepayment;
        @BindView(R.id.tv_receivables)
        TextView tvReceivables;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
