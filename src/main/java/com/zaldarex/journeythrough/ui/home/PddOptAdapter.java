/*
 * Shows the list of goods categories as rows in a ListView and styles one of them as selected. The
 * fragment sets the list with setOptList, changes the selection with setSelectedPosition, and
 * reads both back to choose the category for each search. Rows are reused through a ViewHolder
 * kept in each row view's tag, and redrawing after any change is left to the caller.
 */
package com.zaldarex.journeythrough.ui.home;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.PddGoodsOptGetResponseBean;

import java.util.ArrayList;

public class PddOptAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first category is selected by default; setOptList does not reset it, so
     * it must stay below the new list's size.
     */
    public int selectedPosition = 0;
    /**
     * Starts empty, so getCount() is 0 until setOptList runs; the fragment relies on this to tell
     * whether categories have loaded.
     */
    private ArrayList<PddGoodsOptGetResponseBean.GoodsOptListBean> optList = new ArrayList<>();

    public static class ViewHolder {
        @BindView(R.id.rl_root)RelativeLayout rlRoot;
        @BindView(R.id.v_choose) View vChoose;
        @BindView(R.id.tv_content) TextView tvContent;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return optList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdd_opt, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Resources resources = parent.getContext().getResources();
        PddGoodsOptGetResponseBean.GoodsOptListBean bean = optList.get(position);
        holder.tvContent.setText(bean.getOpt_name());
        // Every row sets all five style properties in both branches, so a reused row never keeps
        // the look of its previous position.
        if (selectedPosition == position) {
            holder.rlRoot.setBackgroundColor(resources.getColor(R.color.goldccm_white_bg));
            holder.vChoose.setVisibility(View.VISIBLE);
            holder.tvContent.setTextSize(14);
            holder.tvContent.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tvContent.setTextColor(resources.getColor(R.color.goldccm_dark_text));
        } else {
            holder.rlRoot.setBackgroundColor(resources.getColor(R.color.goldccm_default_bg));
            holder.vChoose.setVisibility(View.GONE);
            holder.tvContent.setTextSize(12);
            holder.tvContent.setTypeface(Typeface.DEFAULT);
            holder.tvContent.setTextColor(resources.getColor(R.color.goldccm_gray_text));
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows change style only after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    public ArrayList<PddGoodsOptGetResponseBean.GoodsOptListBean> getOptList() {
        return optList;
    }

    public void setOptList(ArrayList<PddGoodsOptGetResponseBean.GoodsOptListBean> optList) {
        // Keeps the caller's list object rather than a copy.
        this.optList = optList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }
}
