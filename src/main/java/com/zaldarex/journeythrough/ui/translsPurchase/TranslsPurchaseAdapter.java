/*
 * Adapts a list of purchase records to swipeable rows. generateView inflates a row and stores a
 * ViewHolder in the row's tag, and fillValues reads that holder back for the current position.
 * fillValues writes the order number, the joined date and time, the amount rounded to two places
 * and the status text. It lets the row swipe open only when the pay status is "payFail", and wires
 * clicks to the ItemActionListener. The open or closed state of rows is kept by the inherited
 * mItemManger, which every touch and click path checks or closes before acting.
 */
package com.zaldarex.journeythrough.ui.translsPurchase;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.TranslsPurchaseInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.math.BigDecimal;
import java.util.ArrayList;

public class TranslsPurchaseAdapter extends BaseSwipeAdapter {

    private ArrayList<TranslsPurchaseInfo> items = new ArrayList<>();
    private Context context;
    private Resources resources;
    private LayoutInflater inflater;
    private TranslsPurchaseAdapter.ItemActionListener listener;

    /**
     * The list is created empty here, so getCount is 0 until setItems or appendItems supplies
     * records.
     */
    public TranslsPurchaseAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        PublicFunction.initScreenSize(context);
        this.items = new ArrayList<>();
    }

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
        // The position itself serves as the id, so ids are not stable once the list is replaced or
        // reordered.
        return position;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        final TranslsPurchaseAdapter.ViewHolder holder = new TranslsPurchaseAdapter.ViewHolder();
        // Passing parent with attachToRoot false lets the row use the parent's layout params
        // without being added to it, which the swipe base does itself.
        View view = inflater.inflate(R.layout.item_transls_purchase, parent,false);

        holder.rlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
        holder.clRoot = (ConstraintLayout) view.findViewById(R.id.cl_root);

        holder.tvCode = (TextView) view.findViewById( R.id.tv_code );
        holder.tvTime = (TextView) view.findViewById( R.id.tv_time );
        holder.tvAmount = (TextView) view.findViewById( R.id.tv_amount );
        holder.tvStatus = (TextView) view.findViewById( R.id.tv_status );

        // fillValues finds the holder only through this tag, so a row that did not come from
        // generateView would fail the cast there.
        view.setTag( holder );

        return view;
    }

    @Override
    public void fillValues(final int position, View view) {
        final TranslsPurchaseAdapter.ViewHolder holder = (TranslsPurchaseAdapter.ViewHolder) view.getTag();
        TranslsPurchaseInfo info = items.get( position );

        // The localized prefix string is concatenated directly with the order number, with no
        // separator added here.
        holder.tvCode.setText( resources.getString(R.string.goldccm_order_no2) + info.getOrderNo());
        StringBuilder sb = new StringBuilder();
        // The date is followed by a space only when it is present. For example, date "D" and time
        // "T" give "D T", time alone gives "T", and both empty give an empty string.
        if (!TextUtils.isEmpty(info.getTransDate())) {
            sb.append(info.getTransDate());
            sb.append(" ");
        }
        if (!TextUtils.isEmpty(info.getTransTime())) {
            sb.append(info.getTransTime());
        }
        holder.tvTime.setText( sb.toString() );
        // HALF_UP at two places turns 12.345 into "12.35" and 7 into "7.00".
        holder.tvAmount.setText( info.getAmount().setScale( 2, BigDecimal.ROUND_HALF_UP).toString());
        holder.tvStatus.setText( info.getPayCstatusText() );

        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position ));
        // Calling equals on the literal means a null status simply disables swiping.
        swipeLayout.setSwipeEnabled("payFail".equals(info.getPayCstatus()));
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.getSurfaceView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // an opened item is closed first and the touch is consumed
                if(mItemManger.getOpenItems().size() > 0 && ((Integer) mItemManger.getOpenItems().get(0)).intValue() != -1){
                    TranslsPurchaseAdapter.this.mItemManger.closeAllItems();
                    return true;
                }
                return false;
            }
        });
        // Click handlers are attached only if a listener exists when the row is filled, so
        // setListener has to run before the rows are bound.
        if (listener != null) {
            swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TranslsPurchaseAdapter.this.mItemManger.closeAllItems();
                    // The callback receives the row's content layout rather than the surface view
                    // that was tapped.
                    listener.onContentClick(holder.rlContent, position);
                }
            });

            swipeLayout.findViewById(R.id.swipe_bottom_repay_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TranslsPurchaseAdapter.this.mItemManger.closeAllItems();
                    listener.onRepayClick(position);
                }
            });
        }
        // Registers the row with the item manager under this position so its open state follows
        // the position when views are reused.
        this.mItemManger.bindView(view, position);
    }

    public void setItems(ArrayList<TranslsPurchaseInfo> items) {
        // Keeps the caller's list itself rather than a copy, so later appendItems calls also add
        // to that list.
        this.items = items;
    }

    public void appendItems(ArrayList<TranslsPurchaseInfo> items) {
        this.items.addAll(items);
    }

    public ArrayList<TranslsPurchaseInfo> getItems() {
        return this.items;
    }

    public void setListener(TranslsPurchaseAdapter.ItemActionListener listener) {
        this.listener = listener;
    }

    public interface ItemActionListener {
        void onContentClick(View v, int position);
        void onRepayClick(int position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every position uses the same swipe layout id inside its row.
        return R.id.swipeLayout;
    }

    public static class ViewHolder {
        RelativeLayout rlContent;
        ConstraintLayout clRoot;

        TextView tvCode;
        TextView tvTime;
        TextView tvAmount;
        TextView tvStatus;
    }
}
