/*
 * Feeds a list view with one text row per BankInfo, showing that entry's bank name. Rows are
 * inflated from item_list_bank and recycled, with a ViewHolder stored in each row's tag so a
 * reused row skips the findViewById lookup. The list starts empty and is replaced whole through
 * setBankList.
 */
package com.zaldarex.journeythrough.ui.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.BankInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;
    private ArrayList<BankInfo> bankList;


    public BankListAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        inflater = LayoutInflater.from(context);
        bankList = new ArrayList<>();
        PublicFunction.initScreenSize(this.context);

    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object; getView reads bankList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // convertView is null only when there is no recycled row to reuse; otherwise its tag is
        // the ViewHolder set when that row was first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_bank, parent, false);
            holder = new ViewHolder();
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.contentView.setText(bankList.get(position).getBankName());

        return convertView;
    }

    public ArrayList<BankInfo> getBankList() {
        return bankList;
    }

    /**
     * Stores the given list by reference and does not call notifyDataSetChanged, so the caller
     * does that after swapping lists.
     */
    public void setBankList(ArrayList<BankInfo> bankList) {
        this.bankList = bankList;
    }


    public static class ViewHolder {
        TextView contentView;

    }


}
