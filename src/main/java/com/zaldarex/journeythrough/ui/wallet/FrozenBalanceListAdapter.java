/*
 * Adapts a list of BalanceInfo records to ListView rows. getView reuses a recycled row when one is
 * given and otherwise inflates the item layout. A new ViewHolder binds that row's views through
 * ButterKnife and is stored in the row's tag. Each row then shows the transaction name, the date
 * and time joined with a space, and the amount rounded to two places. setItems and appendItems
 * change the backing list without notifying the list view themselves.
 */
package com.zaldarex.journeythrough.ui.wallet;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.BalanceInfo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FrozenBalanceListAdapter extends BaseAdapter {
    private ArrayList<BalanceInfo> items;

    public FrozenBalanceListAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get( i );
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is available, so a new row is inflated and its holder
        // is created once. A reused row brings its holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from( viewGroup.getContext() ).inflate( R.layout.item_balance, viewGroup, false );
            holder = new ViewHolder( view );
            view.setTag( holder );
        } else {
            holder = (ViewHolder) view.getTag();
        }

        BalanceInfo info = items.get( i );
        // String concatenation turns a null name into the text "null" instead of failing.
        holder.tvName.setText( "" + info.getTransName() );
        StringBuilder sb = new StringBuilder();
        // With only a time present, no leading space is added, for example "T" rather than " T".
        if (!TextUtils.isEmpty(info.getTransDate())) {
            sb.append(info.getTransDate());
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(info.getTransTime())) {
            sb.append(info.getTransTime());
        }
        holder.tvTime.setText( sb.toString() );
        // For example, 0.005 is shown as "0.01" and 12 as "12.00".
        holder.tvAmount.setText( info.getAmount().setScale( 2, BigDecimal.ROUND_HALF_UP).toString() );

        return view;
    }

    public void setItems(ArrayList<BalanceInfo> items) {
        // The caller's list is kept as is, so appendItems later adds to that same list object.
        this.items = items;
    }

    public void appendItems(ArrayList<BalanceInfo> items) {
        this.items.addAll(items);
    }

    public ArrayList<BalanceInfo> getItems() {
        return this.items;
    }

    public static class ViewHolder {
        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;
        @BindView(R.id.sdv_pic)
        SimpleDraweeView sdvPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        /**
         * The bind call fills the annotated fields through the generated binding class, so they
         * are set before getView uses them.
         */
        ViewHolder(View view) {
            ButterKnife.bind( this, view );
        }
    }
}
