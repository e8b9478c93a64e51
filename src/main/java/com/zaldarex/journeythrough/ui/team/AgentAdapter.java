/*
 * List adapter for UserTypeByVipInfo rows. getView inflates item_list_agent only when no recycled
 * row is offered, caches its two text views in a ViewHolder tag, and fills them with the level
 * name and the member count. setItems swaps in the caller's list and addItems appends to the
 * current one. Neither method notifies the list view, so the caller has to call
 * notifyDataSetChanged for the change to show.
 */
package com.zaldarex.journeythrough.ui.team;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.UserTypeByVipInfo;

import java.util.ArrayList;

/**
 * The VIP levels of the team, each with its name and the number of members at it. setItems
 * replaces the rows on refresh, addItems appends each later page.
 */
public class AgentAdapter extends BaseAdapter {

    /**
     * setItems replaces this with the caller's own list, not a copy, so addItems appends into that
     * list.
     */
    private ArrayList<UserTypeByVipInfo> items = new ArrayList<>();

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
        // The position doubles as the id, so an id names a row slot, not a particular level.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_agent, parent, false);
            holder = new ViewHolder();
            holder.tvRuleName = convertView.findViewById(R.id.tv_rule_name);
            holder.tvCount = convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserTypeByVipInfo info = items.get(position);
        // Appending "" turns a null rule name into the text "null" instead of throwing.
        holder.tvRuleName.setText(info.getRuleName() + "");
        // Every "%" in the resource string is replaced by the count; for example, a count of 12
        // gives the template with "12" in place of "%".
        holder.tvCount.setText(parent.getContext().getString(R.string.goldccm_tip_people_count).replace("%", info.getUserCount() + ""));
        return convertView;
    }

    public void setItems(ArrayList<UserTypeByVipInfo> items) {
        this.items = items;
    }

    public void addItems(ArrayList<UserTypeByVipInfo> items) {
        this.items.addAll(items);
    }

    public ArrayList<UserTypeByVipInfo> getItems() {
        return items;
    }

    static class ViewHolder {
        TextView tvRuleName;
        TextView tvCount;
    }
}
