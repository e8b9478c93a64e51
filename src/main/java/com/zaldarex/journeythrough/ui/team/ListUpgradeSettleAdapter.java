/*
 * Adapts a list of UpgradeSettleInfo to rows that show a masked name, a masked phone number and
 * the upgrade date. setItems swaps in a whole list for a refresh, and addItems appends a page; the
 * caller must call notifyDataSetChanged afterwards. getView reuses recycled rows through a
 * ViewHolder kept in each row's tag.
 */
package com.zaldarex.journeythrough.ui.team;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.UpgradeSettleInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

public class ListUpgradeSettleAdapter extends BaseAdapter {
    private ArrayList<UpgradeSettleInfo> items = new ArrayList<>();

    public  ListUpgradeSettleAdapter ()
    {
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids do not stay attached to an item across a
        // refresh.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in its tag, so inflation and binding
        // happen only for new rows.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_list_upgrade_settle, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        UpgradeSettleInfo info = items.get(i);
        if (!TextUtils.isEmpty(info.getRealName())) {
            // Show only the first character of the name, mask the rest
            StringBuilder realName = new StringBuilder();
            // For a three-character name the result is its first character followed by two
            // asterisks; a one-character name is shown unchanged.
            for (int j = 0; j < info.getRealName().length(); j++ ){
                if (j == 0) {
                    realName.append(info.getRealName().substring(0,1));
                }
                else {
                    realName.append("*");
                }
            }

            holder.tvName.setText(realName);
        }
        else {
            // An empty or null name shows a fixed string resource instead.
            holder.tvName.setText(R.string.goldccm_tip_no_verify);
        }
        holder.tvPhone.setText(PublicFunction.maskPhoneNumber(info.getPhone()+""));
        // Concatenating with "" turns the date into text, giving "null" if getUpgradeDate returns
        // null.
        holder.tvTime.setText(info.getUpgradeDate()+"");
        return view;
    }

    /**
     * Keeps the passed list itself, so a later addItems appends into that same list.
     */
    public void setItems(ArrayList<UpgradeSettleInfo> items) {
        this.items = items;
    }

    /**
     * Appends to whatever list setItems last stored, or to the list created by the constructor.
     */
    public void addItems(ArrayList<UpgradeSettleInfo> items) {
        this.items.addAll(items);
    }

    public static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
