/*
 * Binds SetPayPwdActivity with ButterKnife: the constructor looks up the four EditTexts, both
 * buttons, the ScrollView, the bottom spacer and the back icon. The send, confirm and back views
 * get DebouncingOnClickListeners that forward to the activity's onClick. unbind nulls every field
 * and detaches each listener once.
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

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewSendVcode;

  private View viewConfirm;

  private View viewTopLeftIcon;

  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mEtVcode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtVpwd = Utils.findRequiredViewAsType(source, R.id.et_vpwd, "field 'mEtVpwd'", EditText.class);
    // One lookup serves both the mBtnSendVcode field and its click listener. castView then checks
    // that the view is a Button, reporting the field name if it is not.
    view = Utils.findRequiredView(source, R.id.btn_send_vcode, "field 'mBtnSendVcode' and method 'onClick'");
    target.mBtnSendVcode = Utils.castView(view, R.id.btn_send_vcode, "field 'mBtnSendVcode'", Button.class);
    viewSendVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", ScrollView.class);
    // mVBottom is bound as a plain View, without a type check.
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    viewTopLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already set target to null.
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

    // The listeners are detached after the fields are cleared. This works because each View
    // reference is kept in its own binding field.
    viewSendVcode.setOnClickListener(null);
    viewSendVcode = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewTopLeftIcon.setOnClickListener(null);
    viewTopLeftIcon = null;
  }
}
