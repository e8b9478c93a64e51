/*
 * Turns a list of repayment history entries into rows showing the run time, the type and status
 * text, and the rounded repay amount. The list starts empty and is replaced whole by
 * setRepayHistory. The caller must then call notifyDataSetChanged, as PlanDetailActivity does.
 * getView inflates a row only when no recycled view is offered and keeps its ViewHolder in the
 * view's tag for reuse.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.RepayHistoryInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PlanDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<RepayHistoryInfo> repayHistory;
    private Resources resources;

    private LayoutInflater inflater;

    public PlanDetailAdapter(Context context) {
        this.context = context;
        this.resources = this.context.getResources();
        this.inflater = LayoutInflater.from(context);
        PublicFunction.initScreenSize(this.context);

        repayHistory = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return repayHistory.size();
    }

    @Override
    public Object getItem(int position) {
        return repayHistory.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as a tag, so the binding lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plan_detail, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RepayHistoryInfo tradeInfo = repayHistory.get(position);


        viewHolder.tvTime.setText(tradeInfo.getRuntime());
        StringBuilder tradeNameStatus = new StringBuilder();

        // Type and status are joined with a colon only when both are present, e.g. "Repay" and
        // "Success" give "Repay:Success", while an empty type gives just "Success".
        if (!TextUtils.isEmpty(tradeInfo.getTypeText())) {
            tradeNameStatus.append("" + tradeInfo.getTypeText());
        }

        if (!TextUtils.isEmpty(tradeInfo.getStatusText())) {
            if (!TextUtils.isEmpty(tradeInfo.getTypeText())) {
                tradeNameStatus.append(":");
            }
            tradeNameStatus.append("" + tradeInfo.getStatusText());
        }
        // Html.fromHtml renders any markup in the server texts instead of showing the tags
        // literally.
        viewHolder.tvTransnameAndStatus.setText(Html.fromHtml(tradeNameStatus.toString()));
        
        // Rounded half-up to two decimals, e.g. 99.995 becomes "100.00".
        viewHolder.tvAmount.setText("" + tradeInfo.getRepayAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
        return convertView;
    }

    public void setRepayHistory(ArrayList<RepayHistoryInfo> repayHistory) {
        // Keeps the given list itself; it must not be null, because getCount calls size on it.
        this.repayHistory = repayHistory;
    }

    public static class ViewHolder {

        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_trans_name_and_status) TextView tvTransnameAndStatus;
        @BindView(R.id.tv_amount) TextView tvAmount;

        public ViewHolder(View view) {
            // Fills the three annotated fields from the row view through the binding class for
            // this holder.
            ButterKnife.bind(this, view);
        }
    }
}
