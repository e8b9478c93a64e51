/*
 * Butter Knife view binding for TranslsPurchaseActivity. The constructor looks up the bank logo,
 * bank name, card number, amount field and next button by id and stores them on the activity. It
 * then sends clicks from the next button, both top-bar icons and the change-card text to the
 * activity's one onClick method. unbind undoes this by clearing those fields and listeners, and it
 * may run only once per binding.
 */
package com.zaldarex.journeythrough.ui.translsPurchase;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class TranslsPurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TranslsPurchaseActivity target;

  /**
   * The four click-bound views are kept in fields only so that unbind can detach their listeners.
   */
  private View viewBtnNext;

  private View viewTopLeftIcon;

  private View viewTopRightIcon;

  private View viewChangeCard;

  /**
   * Every lookup is required, so a layout missing any of these ids makes Utils throw during
   * construction instead of leaving a null field. The quoted strings appear only in that error
   * message.
   */
  public TranslsPurchaseActivity_ViewBinding(final TranslsPurchaseActivity target, View source) {
    this.target = target;

    View view;
    target.mSdvBankLogo = Utils.findRequiredViewAsType(source, R.id.sdv_bank_logo, "field 'mSdvBankLogo'", SimpleDraweeView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been dispatched. All four listeners pass on the clicked view, so the activity tells them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    viewTopLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_right_icon, "method 'onClick'");
    viewTopRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_card, "method 'onClick'");
    viewChangeCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TranslsPurchaseActivity target = this.target;
    // The target is read and cleared before anything else, so a second call fails here instead of
    // touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvBankLogo = null;
    target.mTvBankName = null;
    target.mTvCardNo = null;
    target.mEtAmount = null;
    target.mBtnNext = null;

    // Each listener is an anonymous class that captures the activity, so detaching them leaves the
    // views holding no reference to it.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewTopLeftIcon.setOnClickListener(null);
    viewTopLeftIcon = null;
    viewTopRightIcon.setOnClickListener(null);
    viewTopRightIcon = null;
    viewChangeCard.setOnClickListener(null);
    viewChangeCard = null;
  }
}
