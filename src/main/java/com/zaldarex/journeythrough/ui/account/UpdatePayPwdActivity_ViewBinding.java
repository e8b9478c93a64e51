/*
 * Connects UpdatePayPwdActivity to its inflated layout. The constructor fills the activity's view
 * fields from source and routes clicks on the confirm button and the top-left icon to the
 * activity's onClick. unbind reverses all of this.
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

public class UpdatePayPwdActivity_ViewBinding implements Unbinder {
  private UpdatePayPwdActivity target;

  private View confirmButtonView;

  private View topLeftIconView;

  /**
   * findRequiredView throws an exception naming the field when an id is absent from source, so a
   * layout missing any of these views fails here rather than later.
   */
  public UpdatePayPwdActivity_ViewBinding(final UpdatePayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldpwd = Utils.findRequiredViewAsType(source, R.id.et_oldpwd, "field 'mEtOldpwd'", EditText.class);
    target.mEtNewpwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd, "field 'mEtNewpwd'", EditText.class);
    target.mEtVnewpwd = Utils.findRequiredViewAsType(source, R.id.et_vnewpwd, "field 'mEtVnewpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    // Kept so unbind can detach the listener; the icon view below is kept for the same reason.
    confirmButtonView = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", ScrollView.class);
    // v_bottom is bound as a plain View, since only its layout params are changed.
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Must run at most once: a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    UpdatePayPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldpwd = null;
    target.mEtNewpwd = null;
    target.mEtVnewpwd = null;
    target.mBtnConfirm = null;
    target.mSlRoot = null;
    target.mVBottom = null;

    // Clearing the listeners stops the views from calling back into the released activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
