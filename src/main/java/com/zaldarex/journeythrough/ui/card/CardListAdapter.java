/*
 * Supplies the rows of a card ListView, drawing each CardInfo as either a credit-card row or a
 * debit-card row. getView inflates item_card once per row view and keeps a ViewHolder in the row's
 * tag. It then fills either the credit group or the debit group, depending on the card's type, and
 * hides the other. The list is replaced wholesale through setCardInfos, and the caller must then
 * call notifyDataSetChanged for the ListView to redraw. getCardInfos hands back the same list, so
 * a click position can be mapped to its card.
 */
package com.zaldarex.journeythrough.ui.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CardListAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 before any data arrives; setCardInfos replaces this list
     * rather than copying into it.
     */
    private ArrayList<CardInfo> cardInfos = new ArrayList<>();

    public CardListAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return cardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id is only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so a new row is inflated and its
        // holder stored in the tag. Otherwise the holder from the earlier inflation is reused, so
        // view lookups happen once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Resources res = parent.getContext().getResources();
        CardInfo info = cardInfos.get(position);
        // Rows are recycled, so each branch sets the visibility of both roots. A card whose type
        // matches neither constant leaves the recycled row showing whatever it showed before.
        if (Environment2.PayType.CREDIT.equals(info.getCardtype())) {
        //Credit Card
            holder.clCreditRoot.setVisibility(View.VISIBLE);
            holder.clDebitRoot.setVisibility(View.GONE);

            // The logo URL is the bank base URL followed by the logo file name. The cast requires
            // the list's context to be a LifecycleOwner, or it throws ClassCastException.
            FrescoHelper.loadImage(holder.sdvCreditBankLogo, AppConfig.getBankUrl((LifecycleOwner) parent.getContext()) + info.getLogoImgName());
            holder.tvCreditBankName.setText(info.getBankName() + "");
            String cardNo = info.getCardNo();
            // Only the last four characters are shown; for example, a number ending in 5678 shows
            // "(" plus the ending-in text plus "5678)". A number shorter than four characters
            // throws StringIndexOutOfBoundsException.
            holder.tvCreditCardNo.setText("(" + res.getString(R.string.goldccm_ending_in) + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");

            holder.tvCreditStatus.setText(info.getShowStatus());

            // The warning is reset to GONE first, because a recycled row may still show it from
            // another card; only "T" turns it on.
            holder.ivWarning.setVisibility(View.GONE);
            if ("T".equals(info.getHaveFail())) {
                holder.ivWarning.setVisibility(View.VISIBLE);
            }
            holder.clContentForCreditCard.setVisibility(View.VISIBLE);
            //判断显示哪个
            if(TextUtils.isEmpty(info.getMoneyCode()) || !info.getMoneyCode().equals("shouldRepay")) {
                holder.tvLimitAmtTip.setVisibility(View.VISIBLE);
                holder.tvLimitAmt.setVisibility(View.VISIBLE);
                holder.tvShouldRepayTip.setVisibility(View.GONE);
                holder.tvShouldRepay.setVisibility(View.GONE);
                // The amount is rounded to two places, half up; for example, 1234.5 shows as
                // 1234.50 and 0.125 as 0.13.
                holder.tvLimitAmt.setText(new BigDecimal(info.getLimitAmt()).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            }else{
                holder.tvLimitAmtTip.setVisibility(View.GONE);
                holder.tvLimitAmt.setVisibility(View.GONE);
                holder.tvShouldRepayTip.setVisibility(View.VISIBLE);
                holder.tvShouldRepay.setVisibility(View.VISIBLE);
                holder.tvShouldRepay.setText(new BigDecimal(info.getShouldRepayMoney()).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
            }

            holder.tvRepaydate.setText(info.getRepayDate() + "");
            holder.tvBilldate.setText(info.getBillDate() + "");

            // The colour string must be a format Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException. An empty value falls back to the dark background.
            if (!TextUtils.isEmpty(info.getBgColor())) {
                holder.clContentForCreditCardInfo.setBackgroundColor(Color.parseColor(info.getBgColor()));
            } else {
                holder.clContentForCreditCardInfo.setBackgroundColor(res.getColor(R.color.goldccm_dark_bg));
            }
        } else if (Environment2.PayType.DEBIT.equals(info.getCardtype())) {
        //Debit card
            holder.clCreditRoot.setVisibility(View.GONE);
            holder.clDebitRoot.setVisibility(View.VISIBLE);

            FrescoHelper.loadImage(holder.sdvDebitBankLogo, AppConfig.getBankUrl((LifecycleOwner) parent.getContext()) + info.getLogoImgName());
            holder.tvDebitBankName.setText(info.getBankName() + "");
            String cardNo = info.getCardNo();
            holder.tvDebitCardNo.setText("(" + res.getString(R.string.goldccm_ending_in) + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");
            // Masked form: the first four characters, then one * for each character except the
            // first four and the last four, then the last four.
            StringBuilder sb = new StringBuilder();
            // For example, the 16-character number 1234567812345678 becomes 1234********5678: four
            // kept, eight stars from the loop, then four kept.
            sb.append(info.getCardNo().substring(0, 4));
            for (int i = 0; i < info.getCardNo().length() - 8; i++) {
                sb.append("*");
            }
            sb.append(info.getCardNo().substring(info.getCardNo().length() - 4, info.getCardNo().length()));

            holder.tvDebitCardNo2.setText(res.getString(R.string.goldccm_card_no_tip) + ":" + sb);
            if (!TextUtils.isEmpty(info.getBgColor())) {
                holder.clContentForDebitCardInfo.setBackgroundColor(Color.parseColor(info.getBgColor()));
            } else {
                holder.clContentForDebitCardInfo.setBackgroundColor(res.getColor(R.color.goldccm_dark_bg));
            }
        }

        return convertView;
    }

    public void setCardInfos(ArrayList<CardInfo> cardInfos) {
        // Stores the caller's list itself, not a copy; changes the caller makes to it reach the
        // rows once notifyDataSetChanged runs.
        this.cardInfos = cardInfos;
    }

    public ArrayList<CardInfo> getCardInfos() {
        // The item click handler indexes this list by row position, so it must be the same list
        // the rows were drawn from.
        return cardInfos;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind. A row carries both card groups, and
     * getView decides which one is visible.
     */
    public static class ViewHolder {
        @BindView(R.id.sdv_credit_bank_logo)
        SimpleDraweeView sdvCreditBankLogo;
        @BindView(R.id.tv_credit_bank_name)
        TextView tvCreditBankName;
        @BindView(R.id.tv_credit_card_no)
        TextView tvCreditCardNo;
        @BindView(R.id.tv_credit_status)
        TextView tvCreditStatus;
        @BindView(R.id.iv_warning)
        ImageView ivWarning;
        @BindView(R.id.tv_limit_amt_tip)
        TextView tvLimitAmtTip;
        @BindView(R.id.tv_should_repay_tip)
        TextView tvShouldRepayTip;
        @BindView(R.id.tv_limit_amt)
        TextView tvLimitAmt;
        @BindView(R.id.tv_should_repay)
        TextView tvShouldRepay;
        @BindView(R.id.tv_repaydate)
        TextView tvRepaydate;
        @BindView(R.id.tv_billdate)
        TextView tvBilldate;
        @BindView(R.id.cl_credit_root)
        ConstraintLayout clCreditRoot;
        @BindView(R.id.cl_content_for_credit_card_info)
        ConstraintLayout clContentForCreditCardInfo;
        @BindView(R.id.cl_content_for_credit_card)
        ConstraintLayout clContentForCreditCard;


        @BindView(R.id.sdv_debit_bank_logo)
        SimpleDraweeView sdvDebitBankLogo;
        @BindView(R.id.tv_debit_bank_name)
        TextView tvDebitBankName;
        @BindView(R.id.tv_debit_card_no)
        TextView tvDebitCardNo;
        @BindView(R.id.tv_debit_card_no2)
        TextView tvDebitCardNo2;
        @BindView(R.id.cl_debit_root)
        ConstraintLayout clDebitRoot;
        @BindView(R.id.cl_content_for_debit_card_info)
        ConstraintLayout clContentForDebitCardInfo;
        @BindView(R.id.cl_content_for_debit_card)
        ConstraintLayout clContentForDebitCard;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
