/*
 * Binds the nine views of a PlanListAdapter.ViewHolder from a row view by id and clears them again
 * in unbind. Each lookup fails with the quoted field name when the id is missing or the view is of
 * the wrong type.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.zaldarex.journeythrough.R;

public class PlanListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlanListAdapter.ViewHolder target;

    /**
     * Every lookup is required, so the row layout must contain all nine ids with matching view
     * types.
     */
    public PlanListAdapter$ViewHolder_ViewBinding(PlanListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field \'rlContent\'", RelativeLayout.class);
        target.tvBatch = Utils.findRequiredViewAsType(source, R.id.tv_batch, "field \'tvBatch\'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'tvTime\'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field \'tvAmount\'", TextView.class);
        target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field \'ivWarning\'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field \'tvStatus\'", TextView.class);
        target.pcRepayPercent = Utils.findRequiredViewAsType(source, R.id.pc_repay_percent, "field \'pcRepayPercent\'", PieChart.class);
        target.ivChartBg = Utils.findRequiredViewAsType(source, R.id.iv_chart_bg, "field \'ivChartBg\'", ImageView.class);
        target.tvRepayPercent = Utils.findRequiredViewAsType(source, R.id.tv_repay_percent, "field \'tvRepayPercent\'", TextView.class);
    }

    @Override
    public void unbind() {
        PlanListAdapter.ViewHolder target = this.target;
        // Unbind works only once: target is nulled after the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlContent = null;
        target.tvBatch = null;
        target.tvTime = null;
        target.tvAmount = null;
        target.ivWarning = null;
        target.tvStatus = null;
        target.pcRepayPercent = null;
        target.ivChartBg = null;
        target.tvRepayPercent = null;
    }
}
