/*
 * Adapter for swipeable plan rows. generateView inflates a row and tags it with a ViewHolder.
 * fillValues fills the text, draws a two-slice pie of the repaid percent, and sets up the swipe
 * menu according to the view type that getItemViewType derives from the row's status. Taps are
 * forwarded with their position to an OnItemActionListener. The library's mItemManger tracks open
 * rows, and while a row is open, a touch on any row surface closes it instead of clicking. Rows
 * are replaced by setItems or appended by addItems, and the caller must then call
 * notifyDataSetChanged.
 */
package com.zaldarex.journeythrough.ui.plan;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.NewPlanListInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlanListAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {
    public interface OnItemActionListener {
        void onItemClick(View view, int position);

        void onFreezeClick(int position);

        void onContinueClick(int position);
    }

    /**
     * setItems keeps the caller's list itself, so a later addItems appends to that same list.
     */
    private ArrayList<NewPlanListInfo> items;
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    private OnItemActionListener listener;
    /**
     * Index 0 is the colour of a partly filled slice, index 1 of a full one, and index 2 the
     * transparent remainder; RepayPieDataSet.getColor relies on this order.
     */
    ArrayList<Integer> colors = new ArrayList<>();

    public PlanListAdapter(Context ctx) {
        this.context = ctx;
        resources = ctx.getResources();
        this.inflater = LayoutInflater.from(ctx);
        items = new ArrayList<>();

        colors.add(resources.getColor(R.color.goldccm_orange_bg3));
        colors.add(resources.getColor(R.color.goldccm_dark_blue_bg));
        colors.add(resources.getColor(R.color.transparent));
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeLayout;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public NewPlanListInfo getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, which is 0, 1 or 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Status must be non-null. "7" or "8" gives type 1 (swipe with continue shown); "2", "4"
        // or "6" gives type 0 (no swipe); anything else gives type 2 (swipe with continue hidden).
        if (getItemAt(position).getStatus().equals("7") ||
                getItemAt(position).getStatus().equals("8")) {

            return 1;
        } else if (getItemAt(position).getStatus().equals("2") ||
                getItemAt(position).getStatus().equals("4") ||
                getItemAt(position).getStatus().equals("6")) {

            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The parent is passed with attachToRoot false, so the row's layout params apply without
        // adding it to the list.
        View v = inflater.inflate(R.layout.item_plan, parent, false);
        v.setTag(new ViewHolder(v));
        return v;
    }

    @Override
    public void fillValues(final int position, View view) {
        // Runs for both new and recycled rows, so every view state set below is reset on each
        // bind.
        final ViewHolder holder = (ViewHolder) view.getTag();

        NewPlanListInfo item = items.get(position);

        holder.tvBatch.setText(context.getString(R.string.goldccm_batch_tip) + item.getBatchId());

        StringBuilder stringBuilder = new StringBuilder();
        // The date range becomes "B~E" when both dates are present, "B~" with only a begin date,
        // "E" with only an end date, and empty with neither.
        if (!TextUtils.isEmpty(item.getRepayBDate())) {
            stringBuilder.append(item.getRepayBDate());
            stringBuilder.append("~");
        }

        if (!TextUtils.isEmpty(item.getRepayEDate())) {
            stringBuilder.append(item.getRepayEDate());
        }
        holder.tvTime.setText(stringBuilder.toString());

        holder.tvStatus.setText(resources.getString(R.string.goldccm_plan_status_tip) + item.getStatusText());

        // Rounded half-up to two places, e.g. 12.345 shows as "12.35".
        holder.tvAmount.setText(item.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP) + "");

        // Hidden first because recycled rows may still show the warning from an earlier item.
        holder.ivWarning.setVisibility(View.GONE);
        if ("T".equals(item.getHaveFail())) {
            holder.ivWarning.setVisibility(View.VISIBLE);
        }

        // The fraction is scaled to whole percent and truncated, e.g. 0.456 gives 45, so the
        // slices are 45 and 55.
        int percent = item.getPercent().multiply(new BigDecimal(100)).intValue();
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(percent));
        entries.add(new PieEntry(100 - percent));

        RepayPieDataSet dataset = new RepayPieDataSet(entries, "");
        dataset.setColors(colors);
        PieData pieData = new PieData(dataset);
        pieData.setValueFormatter(new PercentFormatter());
        holder.pcRepayPercent.setData(pieData);

        holder.pcRepayPercent.getDescription().setEnabled(false);
        holder.pcRepayPercent.setDrawHoleEnabled(false);
        holder.pcRepayPercent.highlightValues(null);
        holder.pcRepayPercent.setDrawEntryLabels(false);
        holder.pcRepayPercent.getData().setDrawValues(false);
        holder.pcRepayPercent.getLegend().setEnabled(false);
        holder.pcRepayPercent.invalidate();
        holder.pcRepayPercent.animateY(500, new EaseInOutBackInterpolator());
        holder.pcRepayPercent.setHighlightPerTapEnabled(false);

        // Below 100% the chart uses the orange background and dark text; at 100 or more it uses
        // the blue background and white text.
        if (percent < 100) {
            holder.ivChartBg.setImageResource(R.drawable.goldccm_chart_orange_bg);
            holder.tvRepayPercent.setTextColor(resources.getColor(R.color.goldccm_dark_text));
        } else {
            holder.ivChartBg.setImageResource(R.drawable.goldccm_chart_blue_bg);
            holder.tvRepayPercent.setTextColor(resources.getColor(R.color.goldccm_white_text));
        }

        holder.tvRepayPercent.setText(percent + "%");

        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.setSwipeEnabled(getItemViewType(position) != 0);
        // Type 1 shows the continue action and type 2 hides it; type 0 cannot be swiped open.
        switch (getItemViewType(position)) {
            case 0:
                swipeLayout.setSwipeEnabled(false);
                break;
            case 1:
                swipeLayout.setSwipeEnabled(true);
                swipeLayout.findViewById(R.id.swipe_bottom_continue_layout).setVisibility(View.VISIBLE);
                break;
            case 2:
                swipeLayout.setSwipeEnabled(true);
                swipeLayout.findViewById(R.id.swipe_bottom_continue_layout).setVisibility(View.GONE);
                break;
        }
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Returning true consumes the touch so the surface's click listener does not fire. A first
        // open entry of -1 is treated as no row being open.
        swipeLayout.getSurfaceView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 有打开的条目时先关闭，不传递点击
                if (PlanListAdapter.this.mItemManger.getOpenItems().size() > 0
                        && ((Integer) PlanListAdapter.this.mItemManger.getOpenItems().get(0)).intValue() != -1) {
                    PlanListAdapter.this.mItemManger.closeAllItems();
                    return true;
                }
                return false;
            }
        });

        // Click listeners are attached only if a listener is already set when the row is bound.
        if (listener != null) {
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemManger.closeAllItems();
                    // position is the one captured at bind time; recycled rows rebind and replace
                    // these listeners.
                    listener.onItemClick(holder.rlContent, position);
                }
            });
            swipeLayout.findViewById(R.id.swipe_bottom_freeze_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemManger.closeAllItems();
                    listener.onFreezeClick(position);
                }
            });
            swipeLayout.findViewById(R.id.swipe_bottom_continue_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemManger.closeAllItems();
                    listener.onContinueClick(position);
                }
            });
        }
        // Lets the item manager track this row's open state under its current position.
        this.mItemManger.bindView(view, position);
    }

    public void setItems(ArrayList<NewPlanListInfo> items) {
        this.items = items;
    }

    public void addItems(ArrayList<NewPlanListInfo> items) {
        this.items.addAll(items);
    }

    public ArrayList<NewPlanListInfo> getItems() {
        return items;
    }

    public void setOnItemActionListener(OnItemActionListener l) {
        listener = l;
    }

    class EaseInOutBackInterpolator implements com.github.mikephil.charting.animation.Easing.EasingFunction {
        @Override
        public float getInterpolation(float p) {
            // Quadratic ease-in-out: p=0.25 gives 0.125, p=0.75 gives 0.875, and p=1 gives 1.
            if ((p = p * 2) < 1) return 0.5f * (p * p);
            float p_1 = p - 1;
            return -0.5f * (p_1 * (p_1 - 2) - 1);
        }
    }

    public class RepayPieDataSet extends PieDataSet {
        public RepayPieDataSet(List<PieEntry> values, String label) {
            super(values, label);
        }

        // 设置不同区块的颜色
        @Override
        public int getColor(int index) {
            switch (index) {
                case 0:
                    if (getEntryForIndex(index).getValue() < 100) {
                        return colors.get(0);
                    } else {
                        return colors.get(1);
                    }
                case 1:
                    return colors.get(2);
            }

            return colors.get(2);
        }
    }

    public static class ViewHolder {
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.tv_batch)
        TextView tvBatch;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.iv_warning)
        ImageView ivWarning;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.pc_repay_percent)
        PieChart pcRepayPercent;
        @BindView(R.id.iv_chart_bg)
        ImageView ivChartBg;
        @BindView(R.id.tv_repay_percent)
        TextView tvRepayPercent;

        /**
         * Fills the annotated fields through ButterKnife, which throws if any bound id is missing
         * from the row.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
