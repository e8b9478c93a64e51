/*
 * Supplies list rows for transactions. Each row shows name, order number, result message, masked
 * card number, full date-time and a ¥ amount, plus a short time tip that is visible only on
 * entries flagged by updateTimeTips. setTransList and prependTransList both recompute those flags
 * over the whole list, so the flags follow the current order. getView formats the tip relative to
 * today's date and sends clicks on the row root to the registered OnItemClickListener.
 */
package com.zaldarex.journeythrough.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.TransInfo;
import com.zaldarex.journeythrough.utils.PublicFunction;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 交易Adapter
 */
public class UnreadTransAdapter extends BaseAdapter {
    private Context context;
	private Resources resources;
    private ArrayList<TransInfo> transList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(TransInfo transInfo, int position);
    }

    public UnreadTransAdapter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.inflater = LayoutInflater.from(context);
        PublicFunction.initScreenSize(this.context);
        transList = new ArrayList<TransInfo>();
    }

    @Override
    public int getCount() {
        return transList.size();
    }

    @Override
    public Object getItem(int position) {
        return transList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        UnreadTransViewHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.item_unread_transls, parent, false);

            holder = new UnreadTransViewHolder();
            holder.rootLayout = (ConstraintLayout)rowView.findViewById(R.id.cl_root);
            holder.timeText = (TextView)rowView.findViewById(R.id.tv_time);
            holder.transNameText = (TextView)rowView.findViewById(R.id.tv_trans_name);
            holder.timeText2 = (TextView)rowView.findViewById(R.id.tv_time2);
            holder.amountText = (TextView)rowView.findViewById(R.id.tv_amount);
            holder.orderNoText = (TextView)rowView.findViewById(R.id.tv_order_no);
            holder.cardNoText = (TextView)rowView.findViewById(R.id.tv_card_no);
            holder.timeText3 = (TextView)rowView.findViewById(R.id.tv_time3);
            holder.statusText = (TextView)rowView.findViewById(R.id.tv_trans_status);
            rowView.setTag(holder);
        }
        else {
            holder = (UnreadTransViewHolder)rowView.getTag();
        }

        // transDate and transTime are cut at fixed positions, so they must be laid out as
        // yyyy-MM-dd and HH:mm:ss. The formatted current date must use the same layout as
        // transDate.
        final TransInfo transInfo = transList.get(position);
        String transDate = transInfo.getTransDate();
        String transTime = transInfo.getTransTime();
        String currentDate = PublicFunction.formatDate(PublicFunction.currentTimeMillis());
        //14:01:32
        String fYear = transDate.substring(0, 4);
        String fMonth = transDate.substring(5, 7);
        String fDay = transDate.substring(8, 10);
        String fHour = transTime.substring(0, 2);
        String fMinute = transTime.substring(3, 5);
        String fSecond = transTime.substring(6, 8);
        String tYear = currentDate.substring(0, 4);
        String tMonth = currentDate.substring(5, 7);
        String tDay = currentDate.substring(8, 10);

        String cardNo = transInfo.getCardNo();
        holder.transNameText.setText(""+transInfo.getTransName());
        holder.orderNoText.setText(""+transInfo.getOrderNo());
        if(!TextUtils.isEmpty(transInfo.getResultMsg()))
            holder.statusText.setText(transInfo.getResultMsg());
        else
            holder.statusText.setText("");
        if(!TextUtils.isEmpty(cardNo))
            holder.cardNoText.setText(resources.getString(R.string.goldccm_ending_in)+"  "+cardNo.substring(cardNo.length()-4, cardNo.length()));
        else
            holder.cardNoText.setText("");

        StringBuilder tb = new StringBuilder();
        if(!TextUtils.isEmpty(transInfo.getTransDate())){
            holder.timeText2.setText(transInfo.getTransDate());
            tb.append(transInfo.getTransDate());
            tb.append(" ");
        }
        if(!TextUtils.isEmpty(transInfo.getTransTime())){
            tb.append(transInfo.getTransTime());
        }
        holder.timeText3.setText(tb.toString());

        // The tip narrows with distance from today. Same day shows HH:mm; one day earlier in the
        // same month shows the yesterday label and HH:mm; other dates this year show MM-dd HH:mm;
        // earlier years add the year.
        if(tYear.equals(fYear)){
            if(tMonth.equals(fMonth)){
                if(tDay.equals(fDay)){
                    holder.timeText.setText(fHour + ":" + fMinute);
                }
                else if(PublicFunction.parseScaledInt(tDay)-PublicFunction.parseScaledInt(fDay)==1){
                    holder.timeText.setText(resources.getString(R.string.goldccm_tip_yesterday) + " " + fHour + ":" + fMinute);
                }
                else{
                    holder.timeText.setText(fMonth + "-" + fDay + " " + fHour + ":" + fMinute);
                }
            }
            else{
                holder.timeText.setText(fMonth + "-" + fDay + " " + fHour + ":" + fMinute);
            }
        }
        else{
            holder.timeText.setText(fYear + "-" + fMonth + "-" + fDay + " " + fHour + ":" + fMinute);
        }
        // The tip text is always filled, but it is shown only when updateTimeTips flagged this
        // entry.
        if(transInfo.isShowTimeTip())
            holder.timeText.setVisibility(View.VISIBLE);
        else
            holder.timeText.setVisibility(View.GONE);

        // Half-up to two decimals, so 3.5 shows as ¥3.50.
        holder.amountText.setText("¥"+transInfo.getAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		// Set on every bind so a recycled row reports the transaction and position it shows now.
		// Clicks do nothing until a listener is registered.
		holder.rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(transInfo, position);
                }
			}
		});

        return rowView;
    }

    public static class UnreadTransViewHolder{
        ConstraintLayout rootLayout;
        TextView timeText;
        TextView transNameText;
        TextView timeText2;
        TextView amountText;
        TextView orderNoText;
        TextView cardNoText;
        TextView timeText3;
        TextView statusText;
    }

    /**
     * Keeps the caller's list object itself and recomputes every tip flag; the view is not
     * notified.
     */
    public void setTransList(ArrayList<TransInfo> transList) {
        this.transList = transList;
        updateTimeTips();
    }

    /**
     * New entries go in front of the current ones, then every flag is recomputed because the first
     * entry and the spacing after it change.
     */
    public void prependTransList(ArrayList<TransInfo> transList) {
        this.transList.addAll(0, transList);
        updateTimeTips();
    }

    /**
     * Registers the OnItemClickListener that getView calls on row clicks.
     */
    public void setOnActionClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    // An entry shows its time tip when its date-time value exceeds that of the
    // last entry showing one by more than 10
    public void updateTimeTips(){
        // The first entry always shows its tip, which guarantees that the backward search below
        // stops at index 0 or later.
        for(int i=0; i<transList.size(); i++){
            if(i==0)
                transList.get(i).setShowTimeTip(true);
            else{
                TransInfo transInfo = transList.get(i);
                String transDate = transInfo.getTransDate();
                String transTime = transInfo.getTransTime();
                //14:01:32
                String fYear = transDate.substring(0, 4);
                String fMonth = transDate.substring(5, 7);
                String fDay = transDate.substring(8, 10);
                String fHour = transTime.substring(0, 2);
                String fMinute = transTime.substring(3, 5);
                String fSecond = transTime.substring(6, 8);

                // Finds the nearest earlier entry whose tip is shown. Flags set earlier in this
                // same pass count, so the loop must run front to back.
                int j = i-1;
                while (j>=0) {
                    if(transList.get(j).isShowTimeTip())
                        break;
                    j--;
                }

                TransInfo prevTransInfo = transList.get(j);
                transDate = prevTransInfo.getTransDate();
                transTime = prevTransInfo.getTransTime();
                String fYear2 = transDate.substring(0, 4);
                String fMonth2 = transDate.substring(5, 7);
                String fDay2 = transDate.substring(8, 10);
                String fHour2 = transTime.substring(0, 2);
                String fMinute2 = transTime.substring(3, 5);
                String fSecond2 = transTime.substring(6, 8);

                // Each date-time becomes a number with year, month, day, hour and minute in fixed
                // decimal places, and only the two numbers' difference is tested; seconds are
                // ignored. Same day: 14:12 after a tip at 14:01 gives 1412 − 1401 = 11, so its tip
                // shows; 14:11 gives 10 and stays hidden.
                if (Integer.valueOf(fYear)*100000000+Integer.valueOf(fMonth)*1000000+Integer.valueOf(fDay)*10000
                        +Integer.valueOf(fHour)*100+Integer.valueOf(fMinute)
                        -Integer.valueOf(fYear2)*100000000-Integer.valueOf(fMonth2)*1000000-Integer.valueOf(fDay2)*10000
                        -Integer.valueOf(fHour2)*100-Integer.valueOf(fMinute2) > 10) {
                    transList.get(i).setShowTimeTip(true);
                }
                else
                    transList.get(i).setShowTimeTip(false);
            }
        }
    }
}
