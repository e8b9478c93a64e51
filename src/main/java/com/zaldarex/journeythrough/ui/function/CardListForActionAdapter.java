/*
 * Lists a user's cards for picking one to act on. Each row shows the bank logo and name, the
 * card's last four digits, its status and a warning when it has failed requests. A row shows
 * either the amount due or the credit limit, plus the repay date and a tinted background. A shared
 * flag shows or hides a manual thawing action on every row, and taps on it are passed to the
 * registered listener with the row's card and position.
 */
package com.zaldarex.journeythrough.ui.function;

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
import com.zaldarex.journeythrough.db.entity.CardInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CardListForActionAdapter extends BaseAdapter {

    /**
     * Starts empty. setCards swaps in the caller's list without notifying, so the owner must
     * refresh the list afterwards.
     */
    private ArrayList<CardInfo> cards = new ArrayList<>();
    /**
     * Applies to all rows at once and is read each time a row is drawn.
     */
    private boolean manualThawingVisible = false;
    private OnActionClickListener actionClickListener;

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_for_action,
                    viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Resources res = viewGroup.getContext().getResources();

        // 显示数据
        final CardInfo card = cards.get(position);

        // The logo address is the bank image base URL followed by the card's logo file name. The
        // list's context has to be a LifecycleOwner for the cast to succeed.
        FrescoHelper.loadImage(holder.sdvCreditBankLogo,
                AppConfig.getBankUrl((LifecycleOwner) viewGroup.getContext())
                        + card.getLogoImgName());
        holder.tvCreditBankName.setText(card.getBankName() + "");

        String cardNo = card.getCardNo();
        // Shows the last four digits after the "ending in" label, so "6222001234" becomes "(ending
        // in1234)" with the label text in front.
        holder.tvCreditCardNo.setText("(" + res.getString(R.string.goldccm_ending_in) + cardNo.substring(cardNo.length() - 4, cardNo.length()) + ")");

        holder.tvCreditStatus.setText(card.getShowStatus());

        // Hidden first, so a recycled row does not keep the warning of an earlier card.
        holder.ivWarning.setVisibility(View.GONE);
        if ("T".equals(card.getHaveFail())) {//有失败的请求时显示警告图标
            holder.ivWarning.setVisibility(View.VISIBLE);
        }


        holder.clContentForCreditCard.setVisibility(View.VISIBLE);

        // A money code of "shouldRepay" shows the amount due, and any other value, including an
        // empty one, shows the credit limit.
        if (!TextUtils.isEmpty(card.getMoneyCode()) && card.getMoneyCode().equals("shouldRepay")) {
            holder.tvLimitAmtTip.setVisibility(View.GONE);
            holder.tvLimitAmt.setVisibility(View.GONE);
            holder.tvShouldRepayTip.setVisibility(View.VISIBLE);
            holder.tvShouldRepay.setVisibility(View.VISIBLE);
            // Rounded half up to two places, so 100.125 is shown as 100.13.
            holder.tvShouldRepay.setText(new BigDecimal(card.getShouldRepayMoney()).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        } else {
            holder.tvLimitAmtTip.setVisibility(View.VISIBLE);
            holder.tvLimitAmt.setVisibility(View.VISIBLE);
            holder.tvShouldRepayTip.setVisibility(View.GONE);
            holder.tvShouldRepay.setVisibility(View.GONE);
            holder.tvLimitAmt.setText(new BigDecimal(card.getLimitAmt()).setScale(2, BigDecimal.ROUND_HALF_UP) + "");
        }

        // INVISIBLE keeps the divider's space in the layout when the thawing action is hidden.
        holder.vDivider2.setVisibility(View.INVISIBLE);
        holder.tvManualThawing.setVisibility(manualThawingVisible ? View.VISIBLE : View.GONE);
        if (manualThawingVisible) {
            holder.vDivider2.setVisibility(View.VISIBLE);
        }

        holder.tvRepaydate.setText("" + card.getRepayDate());

        // The colour string is read by Color.parseColor, such as "#1A6FD0". Without one the
        // default dark background is used.
        if (!TextUtils.isEmpty(card.getBgColor())) {
            holder.clContentForCreditCardInfo.setBackgroundColor(Color.parseColor(card.getBgColor()));
        } else {
            holder.clContentForCreditCardInfo.setBackgroundColor(res.getColor(R.color.goldccm_dark_bg));
        }

        // A new listener is set on every bind, so the card and position it captures always match
        // the row as it is shown now.
        holder.tvManualThawing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener has been registered.
                if (actionClickListener != null) {
                    actionClickListener.onManualThawingClick(card, position);
                }
            }
        });

        return view;
    }

    public void setCards(ArrayList<CardInfo> cards) {
        this.cards = cards;
    }

    public ArrayList<CardInfo> getCards() {
        return cards;
    }

    /**
     * Does not redraw. Rows pick up the new value on their next bind.
     */
    public void setManualThawingVisible(boolean visible) {
        this.manualThawingVisible = visible;
    }

    public void setOnActionClickListener(OnActionClickListener listener) {
        this.actionClickListener = listener;
    }

    public interface OnActionClickListener {
        void onManualThawingClick(CardInfo cardInfo, int position);
    }

    public static class ViewHolder {
        @BindView(R.id.cl_credit_root)
        ConstraintLayout clCreditRoot;
        @BindView(R.id.cl_content_for_credit_card_info)
        ConstraintLayout clContentForCreditCardInfo;
        @BindView(R.id.cl_content_for_credit_card)
        ConstraintLayout clContentForCreditCard;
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
        @BindView(R.id.tv_manual_thawing)
        TextView tvManualThawing;
        @BindView(R.id.v_divider_2)
        View vDivider2;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }
}
