/*
 * Binds FindPayPwdActivity's annotated fields to views found by id under the given root. Clicks on
 * the send-code button, the confirm button and the top-left icon are routed to its onClick through
 * ButterKnife's DebouncingOnClickListener. The three clickable views are kept so unbind can detach
 * their listeners; unbind also nulls every bound field and works only once.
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

public class FindPayPwdActivity_ViewBinding implements Unbinder {
  private FindPayPwdActivity target;
  private View view2;
  private View view3;
  private View view4;

  public FindPayPwdActivity_ViewBinding(final FindPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when no view with the id exists, so the layout must contain
    // every bound id.
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    target.mEtVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mEtVcode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtVpwd = Utils.findRequiredViewAsType(source, R.id.et_vpwd, "field 'mEtVpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_vcode, "field 'mBtnSendVcode' and method 'onClick'");
    target.mBtnSendVcode = Utils.castView(view, R.id.btn_send_vcode, "field 'mBtnSendVcode'", Button.class);
    // Kept only so unbind can clear this view's click listener.
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", ScrollView.class);
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    // The top-left icon has no field; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FindPayPwdActivity target = this.target;
    // A second unbind call throws instead of running again on cleared fields.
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

    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
  }
}
