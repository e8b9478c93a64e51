/*
 * Looks up every view the login-and-register screen needs inside a root view, stores each one into
 * a field of a LoginAndRegisterActivity, and attaches click listeners that all forward to that
 * activity's single onClick method. The constructor does all the binding in one pass, and unbind
 * undoes it: it clears the activity's view fields, detaches every listener and drops the
 * references held here. The two share the target field and the view* fields, which the constructor
 * fills and unbind empties, so unbind works only once per constructed binding.
 */
package com.zaldarex.journeythrough.ui.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.views.gestureLockView.GestureLockLayout;

/**
 * Implements ButterKnife's Unbinder so the owner can release all of these bindings with a single
 * unbind call when the screen is torn down.
 */
public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set in the constructor and nulled by unbind, which treats
   * null here as proof that unbind already ran.
   */
  private LoginAndRegisterActivity target;

  /**
   * Holds the close view only so unbind can remove its click listener; the other view* fields
   * below play the same role for their own clickable views.
   */
  private View viewRlClose;

  private View viewRlRegisterBack;

  private View viewTvChooseLogin;

  private View viewTvChooseRegister;

  private View viewBtnSendLoginVcode;

  private View viewBtnLogin;

  private View viewBtnSendRegisterVcode;

  private View viewBtnRegisterNext;

  private View viewIvScan;

  private View viewBtnRegister;

  private View viewTvChangePwdModeForPwd;

  private View viewTvChangeCodeModeForPwd;

  private View viewTvChangeGestureModeForPwd;

  private View viewTvChangePwdModeForGesture;

  private View viewTvChangeCodeModeForGesture;

  private View viewRlTopLeftIcon;

  private View viewTvUserAgreement;

  private View viewTvFindPwd;

  /**
   * Each lookup is required: if an id is missing from source or the view has the wrong class,
   * ButterKnife throws IllegalStateException naming the quoted field or method, so the layout and
   * the activity fields must stay in step. Lookups run in the order written, so the first failing
   * view stops the rest and leaves the activity with only the earlier fields set.
   */
  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target, View source) {
    this.target = target;

    // Views that are only shown or read, not clicked, are fetched and cast in one step with
    // findRequiredViewAsType.
    target.mRlGesturePwdModeLayout = Utils.findRequiredViewAsType(source, R.id.rl_gesture_pwd_mode_layout, "field 'mRlGesturePwdModeLayout'", RelativeLayout.class);
    target.mGestureLockLayout = Utils.findRequiredViewAsType(source, R.id.gesture_lock_view, "field 'mGestureLockLayout'", GestureLockLayout.class);
    target.mTvGestureAccount = Utils.findRequiredViewAsType(source, R.id.tv_gesture_account, "field 'mTvGestureAccount'", TextView.class);
    target.mTvGestureTip = Utils.findRequiredViewAsType(source, R.id.tv_gesture_pwd_tip, "field 'mTvGestureTip'", TextView.class);
    // Reused for each clickable view: it keeps the untyped view from findRequiredView so the same
    // object can be cast for the field, remembered for unbind and given its listener.
    View view;
    // The description names both the field and onClick, so a missing view produces an error that
    // mentions both uses.
    view = Utils.findRequiredView(source, R.id.rl_close, "field 'mRlClose' and method 'onClick'");
    // castView checks the already found view against the field's class and throws
    // IllegalStateException on a mismatch, so a view of the wrong type still fails binding.
    target.mRlClose = Utils.castView(view, R.id.rl_close, "field 'mRlClose'", RelativeLayout.class);
    viewRlClose = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, and that guard is shared by all debounced views, so quick
    // taps on two different buttons count once. Every listener in this constructor calls the same
    // target.onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_back, "field 'mRlRegisterBack' and method 'onClick'");
    target.mRlRegisterBack = Utils.castView(view, R.id.rl_register_back, "field 'mRlRegisterBack'", RelativeLayout.class);
    viewRlRegisterBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_login, "field 'mTvChooseLogin' and method 'onClick'");
    target.mTvChooseLogin = Utils.castView(view, R.id.tv_choose_login, "field 'mTvChooseLogin'", TextView.class);
    viewTvChooseLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose_register, "field 'mTvChooseRegister' and method 'onClick'");
    target.mTvChooseRegister = Utils.castView(view, R.id.tv_choose_register, "field 'mTvChooseRegister'", TextView.class);
    viewTvChooseRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The declared class must match the layout, ConstraintLayout or LinearLayout here, so changing
    // a container's type in the layout also requires changing the activity field and this class.
    target.mClLogin = Utils.findRequiredViewAsType(source, R.id.cl_login, "field 'mClLogin'", ConstraintLayout.class);
    target.mLlRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'mLlRegister'", LinearLayout.class);
    target.mLlChangeLoginMode = Utils.findRequiredViewAsType(source, R.id.ll_change_login_mode, "field 'mLlChangeLoginMode'", LinearLayout.class);
    target.mEtLoginAccount = Utils.findRequiredViewAsType(source, R.id.et_login_account, "field 'mEtLoginAccount'", EditText.class);
    target.mEtLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'mEtLoginPwd'", EditText.class);
    target.mEtLoginVcode = Utils.findRequiredViewAsType(source, R.id.et_login_vcode, "field 'mEtLoginVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_login_vcode, "field 'mBtnSendLoginVcode' and method 'onClick'");
    target.mBtnSendLoginVcode = Utils.castView(view, R.id.btn_send_login_vcode, "field 'mBtnSendLoginVcode'", Button.class);
    viewBtnSendLoginVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The registration flow uses two separate containers, and both are bound up front so each
    // field is set whether or not that container is currently shown.
    target.mClRegisterFirst = Utils.findRequiredViewAsType(source, R.id.cl_register_first, "field 'mClRegisterFirst'", ConstraintLayout.class);
    target.mClRegisterSecond = Utils.findRequiredViewAsType(source, R.id.cl_register_second, "field 'mClRegisterSecond'", ConstraintLayout.class);
    target.mEtRegisterAccount = Utils.findRequiredViewAsType(source, R.id.et_register_account, "field 'mEtRegisterAccount'", EditText.class);
    target.mEtRegisterVcode = Utils.findRequiredViewAsType(source, R.id.et_register_vcode, "field 'mEtRegisterVcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_register_vcode, "field 'mBtnSendRegisterVcode' and method 'onClick'");
    target.mBtnSendRegisterVcode = Utils.castView(view, R.id.btn_send_register_vcode, "field 'mBtnSendRegisterVcode'", Button.class);
    viewBtnSendRegisterVcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_next, "field 'mBtnRegisterNext' and method 'onClick'");
    target.mBtnRegisterNext = Utils.castView(view, R.id.btn_register_next, "field 'mBtnRegisterNext'", Button.class);
    viewBtnRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEtRegisterPwd = Utils.findRequiredViewAsType(source, R.id.et_register_pwd, "field 'mEtRegisterPwd'", EditText.class);
    target.mEtIcode = Utils.findRequiredViewAsType(source, R.id.et_icode, "field 'mEtIcode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'mIvScan' and method 'onClick'");
    target.mIvScan = Utils.castView(view, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
    target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The agreement check box gets no listener here, unlike the agreement text view bound later,
    // which forwards its taps to onClick.
    target.mCbUserAgreement = Utils.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'mCbUserAgreement'", CheckBox.class);
    // The pwd and code mode switches exist twice, once ending in ForPwd and once in ForGesture, as
    // distinct views with distinct ids, each bound and listened to separately.
    view = Utils.findRequiredView(source, R.id.tv_change_pwd_mode_for_pwd, "field 'mTvChangePwdModeForPwd' and method 'onClick'");
    target.mTvChangePwdModeForPwd = Utils.castView(view, R.id.tv_change_pwd_mode_for_pwd, "field 'mTvChangePwdModeForPwd'", TextView.class);
    viewTvChangePwdModeForPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_code_mode_for_pwd, "field 'mTvChangeCodeModeForPwd' and method 'onClick'");
    target.mTvChangeCodeModeForPwd = Utils.castView(view, R.id.tv_change_code_mode_for_pwd, "field 'mTvChangeCodeModeForPwd'", TextView.class);
    viewTvChangeCodeModeForPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_gesture_mode_for_pwd, "field 'mTvChangeGestureModeForPwd' and method 'onClick'");
    target.mTvChangeGestureModeForPwd = Utils.castView(view, R.id.tv_change_gesture_mode_for_pwd, "field 'mTvChangeGestureModeForPwd'", TextView.class);
    viewTvChangeGestureModeForPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_pwd_mode_for_gesture, "field 'mTvChangePwdModeForGesture' and method 'onClick'");
    target.mTvChangePwdModeForGesture = Utils.castView(view, R.id.tv_change_pwd_mode_for_gesture, "field 'mTvChangePwdModeForGesture'", TextView.class);
    viewTvChangePwdModeForGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_code_mode_for_gesture, "field 'mTvChangeCodeModeForGesture' and method 'onClick'");
    target.mTvChangeCodeModeForGesture = Utils.castView(view, R.id.tv_change_code_mode_for_gesture, "field 'mTvChangeCodeModeForGesture'", TextView.class);
    viewTvChangeCodeModeForGesture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSlRoot = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'mSlRoot'", ScrollView.class);
    // Bound as a plain View, so no cast is made and any view type with this id is accepted.
    target.mVBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    // These last three views have no field in the activity; the description mentions only onClick,
    // and each view is kept solely in a view* field so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_top_left_icon, "method 'onClick'");
    viewRlTopLeftIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClick'");
    viewTvUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'onClick'");
    viewTvFindPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases in three steps: capture and clear target, null every activity field, then detach each
   * listener. Clearing target first makes a second call throw instead of touching the views again.
   */
  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // A binding is single use; calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even if the activity object
    // outlives its layout.
    target.mRlGesturePwdModeLayout = null;
    target.mGestureLockLayout = null;
    target.mTvGestureAccount = null;
    target.mTvGestureTip = null;
    target.mRlClose = null;
    target.mRlRegisterBack = null;
    target.mTvChooseLogin = null;
    target.mTvChooseRegister = null;
    target.mClLogin = null;
    target.mLlRegister = null;
    target.mLlChangeLoginMode = null;
    target.mEtLoginAccount = null;
    target.mEtLoginPwd = null;
    target.mEtLoginVcode = null;
    target.mBtnSendLoginVcode = null;
    target.mBtnLogin = null;
    target.mClRegisterFirst = null;
    target.mClRegisterSecond = null;
    target.mEtRegisterAccount = null;
    target.mEtRegisterVcode = null;
    target.mBtnSendRegisterVcode = null;
    target.mBtnRegisterNext = null;
    target.mEtRegisterPwd = null;
    target.mEtIcode = null;
    target.mIvScan = null;
    target.mBtnRegister = null;
    target.mCbUserAgreement = null;
    target.mTvChangePwdModeForPwd = null;
    target.mTvChangeCodeModeForPwd = null;
    target.mTvChangeGestureModeForPwd = null;
    target.mTvChangePwdModeForGesture = null;
    target.mTvChangeCodeModeForGesture = null;
    target.mSlRoot = null;
    target.mVBottom = null;

    // The listeners are anonymous classes that capture target, so removing them stops the views
    // from keeping the activity reachable. The view fields are never null here because the
    // constructor set every one before it returned.
    viewRlClose.setOnClickListener(null);
    viewRlClose = null;
    viewRlRegisterBack.setOnClickListener(null);
    viewRlRegisterBack = null;
    viewTvChooseLogin.setOnClickListener(null);
    viewTvChooseLogin = null;
    viewTvChooseRegister.setOnClickListener(null);
    viewTvChooseRegister = null;
    viewBtnSendLoginVcode.setOnClickListener(null);
    viewBtnSendLoginVcode = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnSendRegisterVcode.setOnClickListener(null);
    viewBtnSendRegisterVcode = null;
    viewBtnRegisterNext.setOnClickListener(null);
    viewBtnRegisterNext = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewTvChangePwdModeForPwd.setOnClickListener(null);
    viewTvChangePwdModeForPwd = null;
    viewTvChangeCodeModeForPwd.setOnClickListener(null);
    viewTvChangeCodeModeForPwd = null;
    viewTvChangeGestureModeForPwd.setOnClickListener(null);
    viewTvChangeGestureModeForPwd = null;
    viewTvChangePwdModeForGesture.setOnClickListener(null);
    viewTvChangePwdModeForGesture = null;
    viewTvChangeCodeModeForGesture.setOnClickListener(null);
    viewTvChangeCodeModeForGesture = null;
    // The three click-only views are released the same way, although the activity had no field for
    // them.
    viewRlTopLeftIcon.setOnClickListener(null);
    viewRlTopLeftIcon = null;
    viewTvUserAgreement.setOnClickListener(null);
    viewTvUserAgreement = null;
    viewTvFindPwd.setOnClickListener(null);
    viewTvFindPwd = null;
  }
}
