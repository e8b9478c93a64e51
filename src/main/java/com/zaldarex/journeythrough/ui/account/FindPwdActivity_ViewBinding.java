/*
 * Connects FindPwdActivity's fields to views looked up in the given source view, and sends clicks
 * on the send-code button, the confirm button and the top-left icon to its onClick. Each required
 * lookup fails if the view is absent or of the wrong type. unbind nulls the fields and detaches
 * the listeners, and a second unbind throws.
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

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View sendVcodeView;

  private View confirmView;

  private View topLeftIconView;

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mEtVcode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtVpwd = Utils.findRequiredViewAsType(source, R.id.et_vpwd, "field 'mEtVpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_vcode, "field 'mBtnSendVcode' and method 'onClick'");
    target.mBtnSendVcode = Utils.castView(view, R.id.btn_send_vcode, "field 'mBtnSendVcode'", Button.class);
    sendVcodeView = view;
    // The debouncing listener filters repeated taps and then forwards the view to the activity's
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", ScrollView.class);
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    // The top-left icon gets only a click handler; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // A null target means unbind has already run, so a second call fails rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtVcode = null;
    target.mEtPwd = null;
    target.mEtVpwd = null;
    target.mBtnSendVcode = null;
    target.mBtnConfirm = null;
    target.mSlRoot = null;
    target.mVBottom = null;

    sendVcodeView.setOnClickListener(null);
    sendVcodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
  }
}
