/*
 * ButterKnife view binding for MyWalletActivity. The constructor finds each required view by id,
 * casts it and assigns it to the activity's field; a missing id fails at once. It also gives the
 * confirm button, the back area and the change-card text debounced listeners that all forward to
 * target.onClick, which switches on the view id. unbind nulls those fields and detaches the
 * listeners, and a second call throws.
 */
package com.zaldarex.journeythrough.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View btnConfirmView;

  private View topLeftIconView;

  private View changeCardView;

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mSdvBankLogo = Utils.findRequiredViewAsType(source, R.id.sdv_bank_logo, "field 'mSdvBankLogo'", SimpleDraweeView.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
    target.mEtAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    // The confirm button is both a field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvBanlance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBanlance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_card, "method 'onClick'");
    changeCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clearing target first makes any repeated unbind throw IllegalStateException instead of
   * touching views that are already released.
   */
  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSdvBankLogo = null;
    target.mTvBankName = null;
    target.mTvCardNo = null;
    target.mEtAmount = null;
    target.mBtnConfirm = null;
    target.mTvBanlance = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    changeCardView.setOnClickListener(null);
    changeCardView = null;
  }
}
