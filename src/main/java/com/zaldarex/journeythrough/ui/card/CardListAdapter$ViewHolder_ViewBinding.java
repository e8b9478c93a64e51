/*
 * Fills the view fields of a card-list row holder from that row's inflated layout, and clears them
 * again. The constructor finds all 21 views by id in source and writes them into the holder. A
 * lookup throws IllegalStateException if its id is missing from the layout or names a view of
 * another class. The row layout must therefore hold both the credit-card group and the debit-card
 * group, even though a row shows only one. unbind nulls every field and may run only once.
 */
package com.zaldarex.journeythrough.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class CardListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is null after unbind, which marks this binding as used up.
     */
    private CardListAdapter.ViewHolder target;

    public CardListAdapter$ViewHolder_ViewBinding(CardListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Credit-card views come first, down to clContentForCreditCard; the debit-card views
        // follow from sdvDebitBankLogo on. The quoted text only names the field in the exception
        // message when a lookup fails.
        target.sdvCreditBankLogo = Utils.findRequiredViewAsType(source, R.id.sdv_credit_bank_logo, "field 'sdvCreditBankLogo'", SimpleDraweeView.class);
        target.tvCreditBankName = Utils.findRequiredViewAsType(source, R.id.tv_credit_bank_name, "field 'tvCreditBankName'", TextView.class);
        target.tvCreditCardNo = Utils.findRequiredViewAsType(source, R.id.tv_credit_card_no, "field 'tvCreditCardNo'", TextView.class);
        target.tvCreditStatus = Utils.findRequiredViewAsType(source, R.id.tv_credit_status, "field 'tvCreditStatus'", TextView.class);
        target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
        target.tvLimitAmtTip = Utils.findRequiredViewAsType(source, R.id.tv_limit_amt_tip, "field 'tvLimitAmtTip'", TextView.class);
        target.tvShouldRepayTip = Utils.findRequiredViewAsType(source, R.id.tv_should_repay_tip, "field 'tvShouldRepayTip'", TextView.class);
        target.tvLimitAmt = Utils.findRequiredViewAsType(source, R.id.tv_limit_amt, "field 'tvLimitAmt'", TextView.class);
        target.tvShouldRepay = Utils.findRequiredViewAsType(source, R.id.tv_should_repay, "field 'tvShouldRepay'", TextView.class);
        target.tvRepaydate = Utils.findRequiredViewAsType(source, R.id.tv_repaydate, "field 'tvRepaydate'", TextView.class);
        target.tvBilldate = Utils.findRequiredViewAsType(source, R.id.tv_billdate, "field 'tvBilldate'", TextView.class);
        // These root layouts are what the adapter switches between VISIBLE and GONE to show one
        // card type per row, so both must be present.
        target.clCreditRoot = Utils.findRequiredViewAsType(source, R.id.cl_credit_root, "field 'clCreditRoot'", ConstraintLayout.class);
        target.clContentForCreditCardInfo = Utils.findRequiredViewAsType(source, R.id.cl_content_for_credit_card_info, "field 'clContentForCreditCardInfo'", ConstraintLayout.class);
        target.clContentForCreditCard = Utils.findRequiredViewAsType(source, R.id.cl_content_for_credit_card, "field 'clContentForCreditCard'", ConstraintLayout.class);
        target.sdvDebitBankLogo = Utils.findRequiredViewAsType(source, R.id.sdv_debit_bank_logo, "field 'sdvDebitBankLogo'", SimpleDraweeView.class);
        target.tvDebitBankName = Utils.findRequiredViewAsType(source, R.id.tv_debit_bank_name, "field 'tvDebitBankName'", TextView.class);
        target.tvDebitCardNo = Utils.findRequiredViewAsType(source, R.id.tv_debit_card_no, "field 'tvDebitCardNo'", TextView.class);
        target.tvDebitCardNo2 = Utils.findRequiredViewAsType(source, R.id.tv_debit_card_no2, "field 'tvDebitCardNo2'", TextView.class);
        target.clDebitRoot = Utils.findRequiredViewAsType(source, R.id.cl_debit_root, "field 'clDebitRoot'", ConstraintLayout.class);
        target.clContentForDebitCardInfo = Utils.findRequiredViewAsType(source, R.id.cl_content_for_debit_card_info, "field 'clContentForDebitCardInfo'", ConstraintLayout.class);
        target.clContentForDebitCard = Utils.findRequiredViewAsType(source, R.id.cl_content_for_debit_card, "field 'clContentForDebitCard'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        CardListAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, rather than quietly clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so the binding holds no
        // holder from here on.
        this.target = null;

        // Nulling every field leaves the holder with no references to the row's views; the holder
        // cannot be used to draw a row after this.
        target.sdvCreditBankLogo = null;
        target.tvCreditBankName = null;
        target.tvCreditCardNo = null;
        target.tvCreditStatus = null;
        target.ivWarning = null;
        target.tvLimitAmtTip = null;
        target.tvShouldRepayTip = null;
        target.tvLimitAmt = null;
        target.tvShouldRepay = null;
        target.tvRepaydate = null;
        target.tvBilldate = null;
        target.clCreditRoot = null;
        target.clContentForCreditCardInfo = null;
        target.clContentForCreditCard = null;
        target.sdvDebitBankLogo = null;
        target.tvDebitBankName = null;
        target.tvDebitCardNo = null;
        target.tvDebitCardNo2 = null;
        target.clDebitRoot = null;
        target.clContentForDebitCardInfo = null;
        target.clContentForDebitCard = null;
    }
}
