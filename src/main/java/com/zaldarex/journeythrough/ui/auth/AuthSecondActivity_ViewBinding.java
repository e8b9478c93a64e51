/*
 * Binds the form views of an AuthSecondActivity from a source view and routes five clickable views
 * to the activity's single onClick handler, then undoes all of it in unbind. The constructor looks
 * up each required view by id and casts it into the matching field on the activity. For each
 * clickable view it also keeps a private reference so unbind can detach the listener later. unbind
 * may run only once; a second call throws because target has already been cleared.
 */
package com.zaldarex.journeythrough.ui.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;

public class AuthSecondActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private AuthSecondActivity target;
  /**
   * These five references exist only so unbind can remove the listener set on each view; the
   * top-left icon and the confirm button have no matching field on the activity.
   */
  private View confirmBankView;
  private View confirmAreaView;
  private View sendVcodeView;
  private View topLeftIconView;
  private View confirmButtonView;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent or has the wrong type,
   * and the quoted description names the field or method in that error, so every listed id must be
   * in the layout before this runs.
   */
  public AuthSecondActivity_ViewBinding(final AuthSecondActivity target, View source) {
    this.target = target;

    View view;
    target.mEtConfirmName = Utils.findRequiredViewAsType(source, R.id.et_confirm_name, "field 'mEtConfirmName'", EditText.class);
    target.mEtConfirmIdcard = Utils.findRequiredViewAsType(source, R.id.et_confirm_idcard, "field 'mEtConfirmIdcard'", EditText.class);
    target.mEtConfirmBankcard = Utils.findRequiredViewAsType(source, R.id.et_confirm_bankcard, "field 'mEtConfirmBankcard'", EditText.class);
    // Looked up once as a plain View so the same object serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm_bank, "field 'mTvConfirmBank' and method 'onClick'");
    target.mTvConfirmBank = Utils.castView(view, R.id.tv_confirm_bank, "field 'mTvConfirmBank'", TextView.class);
    confirmBankView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the rest to doClick; every
    // listener here leads to the same target.onClick, so the activity must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_area, "field 'mTvConfirmArea' and method 'onClick'");
    target.mTvConfirmArea = Utils.castView(view, R.id.tv_confirm_area, "field 'mTvConfirmArea'", TextView.class);
    confirmAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtAuthPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtAuthPhone'", EditText.class);
    target.mEtAuthVcode = Utils.findRequiredViewAsType(source, R.id.et_vcode, "field 'mEtAuthVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_vcode, "field 'mBtnSendAuthVcode' and method 'onClick'");
    target.mBtnSendAuthVcode = Utils.castView(view, R.id.btn_send_vcode, "field 'mBtnSendAuthVcode'", Button.class);
    sendVcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click handler is bound for this view; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    topLeftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the statements below can still null out
    // the activity's fields.
    AuthSecondActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtConfirmName = null;
    target.mEtConfirmIdcard = null;
    target.mEtConfirmBankcard = null;
    target.mTvConfirmBank = null;
    target.mTvConfirmArea = null;
    target.mEtAuthPhone = null;
    target.mEtAuthVcode = null;
    target.mBtnSendAuthVcode = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into an activity whose fields are now null.
    confirmBankView.setOnClickListener(null);
    confirmBankView = null;
    confirmAreaView.setOnClickListener(null);
    confirmAreaView = null;
    sendVcodeView.setOnClickListener(null);
    sendVcodeView = null;
    topLeftIconView.setOnClickListener(null);
    topLeftIconView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
