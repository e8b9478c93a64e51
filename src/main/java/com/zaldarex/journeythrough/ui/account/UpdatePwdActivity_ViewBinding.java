/*
 * Connects the password-update screen's views to the activity's fields and click handling. The
 * constructor looks up each required view by id in source, casts it to the expected widget type
 * and stores it on the target. It then attaches debouncing click listeners to the confirm button
 * and the top-left icon, and both forward to target.onClick. The two clicked views are kept in
 * fields so unbind can detach their listeners later.
 */
package com.zaldarex.journeythrough.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class UpdatePwdActivity_ViewBinding implements Unbinder {
  private UpdatePwdActivity target;

  private View btnConfirmView;

  private View topLeftIconView;

  public UpdatePwdActivity_ViewBinding(final UpdatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'mEtOldpwd'", EditText.class);
    target.mEtNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'mEtNewpwd'", EditText.class);
    target.mEtVnewpwd = Utils.findRequiredViewAsType(source, R.id.et_vnewpwd, "field 'mEtVnewpwd'", EditText.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // any lookup error.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", ScrollView.class);
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    // This view only gets a listener and no field on the target, so only its reference is kept
    // here.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePwdActivity target = this.target;
    // Unbinding works once per binding: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldpwd = null;
    target.mEtNewpwd = null;
    target.mEtVnewpwd = null;
    target.mBtnConfirm = null;
    target.mSlRoot = null;
    target.mVBottom = null;

    // Listeners are detached from the kept views because the target's fields are already cleared
    // by this point.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
