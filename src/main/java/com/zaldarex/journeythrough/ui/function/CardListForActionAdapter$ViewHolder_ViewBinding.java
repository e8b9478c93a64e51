/*
 * Wires a card list row's holder to the views inside one inflated row. The constructor looks up
 * each view by id in the row and stores it in the matching holder field. unbind later clears all
 * fields and may run only once per binding.
 */
package com.zaldarex.journeythrough.ui.function;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class CardListForActionAdapter$ViewHolder_ViewBinding implements Unbinder {

  /**
   * Held until unbind and then set to null, which marks this binding as used up.
   */
  private CardListForActionAdapter.ViewHolder target;

  public CardListForActionAdapter$ViewHolder_ViewBinding(final CardListForActionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the view with that id and of that type to exist in the row. The quoted
    // text names the field in the error raised when it does not.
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
    target.tvManualThawing = Utils.findRequiredViewAsType(source, R.id.tv_manual_thawing, "field 'tvManualThawing'", TextView.class);
    // The divider is kept as a plain View, so no type check is made on it.
    target.vDivider2 = Utils.findRequiredView(source, R.id.v_divider_2, "field 'vDivider2'");
    target.clCreditRoot = Utils.findRequiredViewAsType(source, R.id.cl_credit_root, "field 'clCreditRoot'", ConstraintLayout.class);
    target.clContentForCreditCardInfo = Utils.findRequiredViewAsType(source, R.id.cl_content_for_credit_card_info, "field 'clContentForCreditCardInfo'", ConstraintLayout.class);
    target.clContentForCreditCard = Utils.findRequiredViewAsType(source, R.id.cl_content_for_credit_card, "field 'clContentForCreditCard'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CardListForActionAdapter.ViewHolder target = this.target;
    // A second call fails at once, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a call made during the clearing also fails.
    this.target = null;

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
    target.tvManualThawing = null;
    target.vDivider2 = null;
    target.clCreditRoot = null;
    target.clContentForCreditCardInfo = null;
    target.clContentForCreditCard = null;
  }
}
