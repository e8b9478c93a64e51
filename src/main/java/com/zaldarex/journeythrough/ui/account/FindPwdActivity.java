/*
 * Password-reset screen where the user enters an account, requests a verification code, types a
 * new password twice and submits. sendVcode and submitReset check the input locally and then call
 * the view models. The observers registered in initViews handle the replies: a sent code starts a
 * resend countdown, and a successful reset returns the account to the caller. The countdown's end
 * time is kept in the "config" preferences under "findpwdcode", so reopening the screen resumes
 * the remaining seconds. A keyboard listener, created after the first layout, pads a bottom spacer
 * and scrolls the ScrollView so the focused field stays visible.
 */
package com.zaldarex.journeythrough.ui.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.KeyboardLayoutWatcher;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import timber.log.Timber;

/**
 * 找回密码
 */
@Route(path = "/account/find_pwd")
public class FindPwdActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText mEtAccount;

    @BindView(R.id.et_vcode)
    EditText mEtVcode;

    @BindView(R.id.et_pwd)
    EditText mEtPwd;

    @BindView(R.id.et_vpwd)
    EditText mEtVpwd;

    @BindView(R.id.btn_send_vcode)
    Button mBtnSendVcode;

    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.sl_root)
    ScrollView mSlRoot;

    @BindView(R.id.v_bottom)
    View mVBottom;

    /**
     * Current countdown tick task, or null when no countdown is running. It is cancelled on back,
     * on destroy and before a new countdown starts.
     */
    Runnable countdownTask;
    UserViewModel userViewModel;
    FunctionViewModel functionViewModel;

    private KeyboardLayoutWatcher keyboardHelper;
    /**
     * Scroll positions that would put each field near the top of the ScrollView. They are filled
     * only once layout has run.
     */
    private int accountTop, vcodeTop, pwdTop, vpwdTop;
    /**
     * Free vertical space below the confirm button, used to work out how far a shown keyboard
     * forces the content to scroll.
     */
    private int bottomOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDebounceEnabled(true);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads and posts to bound views such as mBtnConfirm
        // and mEtAccount.
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initViews() {
        userViewModel = obtainViewModel(UserViewModel.class);
        functionViewModel = obtainViewModel(FunctionViewModel.class);

        // Both branches dismiss the loading dialog opened in sendVcode. On success a 60-second
        // countdown starts. On failure the button, which sendVcode disabled, is enabled again with
        // the resend text and the reply's message is shown.
        functionViewModel.getSendCodeResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                dismissLoading();
                if (result.verify.sign.equals("success")) {
                    startCountdown(60);
                } else {
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    ToastUtils.showToast(result.verify.desc);
                }
            }
        });

        // On success the entered account goes back to the caller as the "account" extra with
        // RESULT_OK, and the screen closes. On failure only the message is shown, so the inputs
        // stay for correction.
        userViewModel.getFindPwdResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                dismissLoading();
                if (result.verify.sign.equals("success")) {
                    ToastUtils.showToast(result.verify.desc);
                    Intent intent = new Intent();
                    intent.putExtra("account", mEtAccount.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showToast(result.verify.desc);
                }
            }
        });
    }

    private void setupViews() {
        // Posting defers the work until after layout; before that, getTop and getBottom would
        // still report 0.
        mBtnConfirm.post(new Runnable() {
            @Override
            public void run() {
                // Subtracts from the screen height the status bar, a fixed 48dp, the confirm
                // button's bottom edge and a 5dp margin. Example at 3x density: 1920 - 60 - 144 -
                // 1000 - 15 = 701px free under the button.
                bottomOffset = PublicFunction.getScreenHeight(FindPwdActivity.this) -
                        PublicFunction.getStatusBarHeight(FindPwdActivity.this) -
                        PublicFunction.dpToPx(FindPwdActivity.this, 48) -
                        mBtnConfirm.getBottom() - PublicFunction.dpToPx(FindPwdActivity.this, 5);
                // Subtracting 5dp from each field's top keeps a small gap above the field once it
                // is scrolled to the top.
                accountTop = mEtAccount.getTop() - PublicFunction.dpToPx(FindPwdActivity.this, 5);
                vcodeTop = mEtVcode.getTop() - PublicFunction.dpToPx(FindPwdActivity.this, 5);
                pwdTop = mEtPwd.getTop() - PublicFunction.dpToPx(FindPwdActivity.this, 5);
                vpwdTop = mEtVpwd.getTop() - PublicFunction.dpToPx(FindPwdActivity.this, 5);
                keyboardHelper = new KeyboardLayoutWatcher.Builder().setActivity(FindPwdActivity.this).build();
                keyboardHelper.setOnKeyboardLayoutListener(new KeyboardLayoutWatcher.OnKeyboardLayoutListener() {
                    @Override
                    public void onKeyboardLayoutChanged(boolean shown, int keyboardHeight) {
                        // The spacer's height follows the keyboard: its height when shown, 0 when
                        // hidden. This gives the ScrollView enough content to scroll above the
                        // keyboard, and layout params are reset only when the value actually
                        // changes.
                        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mVBottom.getLayoutParams();
                        if (!shown) {
                            if (lp.height != 0) {
                                lp.height = 0;
                                mVBottom.setLayoutParams(lp);
                            }
                            if (mSlRoot.getScrollY() != 0) {
                                // The 100ms delay lets the spacer change lay out before scrolling
                                // back to the top.
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSlRoot.smoothScrollTo(0, 0);
                                    }
                                }, 100);
                            }
                        } else {
                            // This is how far the keyboard reaches past the free space under the
                            // confirm button. With a 900px keyboard and a 701px offset it is
                            // 199px.
                            final int scrollY = keyboardHeight - bottomOffset;
                            if (lp.height != keyboardHeight) {
                                lp.height = keyboardHeight;
                                mVBottom.setLayoutParams(lp);
                            }
                            if (mSlRoot.getScrollY() != scrollY) {
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Math.min scrolls no further than would put the focused
                                        // field at the top. For example, with scrollY 199 and
                                        // pwdTop 150 it scrolls to 150 so the password field stays
                                        // in view. If none of the four fields has focus, nothing
                                        // scrolls.
                                        final View v = FindPwdActivity.this.getCurrentFocus();
                                        if (mEtAccount == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY, accountTop));
                                        } else if (mEtVcode == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY, vcodeTop));
                                        } else if (mEtPwd == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY, pwdTop));
                                        } else if (mEtVpwd == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY, vpwdTop));
                                        }
                                    }
                                }, 100);
                            }
                        }
                    }
                });
            }
        });

        // Resumes a countdown left over from an earlier visit. Integer division drops partial
        // seconds, so an end time 30500ms ahead resumes at 30.
        final SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        long time = sp.getLong("findpwdcode", 0);
        if (time > PublicFunction.currentTimeMillis()) {
            int remainder = (int) ((time - PublicFunction.currentTimeMillis()) / 1000);
            startCountdown(remainder);
        }

        // The short delay gives the window time to appear before the keyboard is requested for the
        // account field.
        mEtAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublicFunction.showKeyboard(mEtAccount);
            }
        }, 200);
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @OnClick({R.id.rl_top_left_icon, R.id.btn_send_vcode, R.id.btn_confirm})
    public void onClick(View view) {
        // A second guard against rapid taps, on top of the debouncing click listeners.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                // Stops the countdown before closing; onDestroy removes it again.
                removeRunnable(countdownTask);
                finish();
                break;
            case R.id.btn_send_vcode:
                sendVcode();
                break;
            case R.id.btn_confirm:
                submitReset();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onCustomEvent() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks and the keyboard listener so neither touches the views after the
        // activity is gone.
        removeRunnable(countdownTask);
        if (keyboardHelper != null) {
            keyboardHelper.removeLayoutListener();
        }
    }

    /**
     * Hides the keyboard and then moves focus to the spacer after 200ms, so no input field keeps
     * focus.
     */
    private void submitReset() {
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);
        // The checks run in order: valid account, non-empty code, non-empty password, at least 6
        // characters, and matching confirmation. The first failure shows its toast and returns
        // without sending anything.
        if (!PublicFunction.isValid(mEtAccount.getText().toString())) {
            ToastUtils.showToast(R.string.toast_not_phone);
            return;
        }
        if (TextUtils.isEmpty(mEtVcode.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_vcode);
            return;
        }
        if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            ToastUtils.showToast(R.string.toast_no_pwd);
            return;
        }
        if (mEtPwd.getText().toString().length() < 6) {
            ToastUtils.showToast(R.string.toast_pwd_not_enough);
            return;
        }
        if (!mEtVpwd.getText().toString().equals(mEtPwd.getText().toString())) {
            ToastUtils.showToast(R.string.toast_pwd_not_same);
            return;
        }
        showLoading();
        // The arguments go in as account, password, code, which is not the on-screen order.
        userViewModel.findPassword(mEtAccount.getText().toString(), mEtPwd.getText().toString(),
                mEtVcode.getText().toString());
    }

    /**
     * Hides the keyboard and parks focus on the spacer, as submitReset does.
     */
    private void sendVcode() {
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);
        // Only the account is checked before a code is requested.
        if (!PublicFunction.isValid(mEtAccount.getText().toString())) {
            ToastUtils.showToast(R.string.toast_not_phone);
            return;
        }
        // The button is disabled before the request so a second request can't start. It is enabled
        // again by the failure observer or when the countdown ends.
        mBtnSendVcode.setEnabled(false);
        mBtnSendVcode.setText(R.string.button_sending);
        showLoading();
        // The second argument is passed through unchanged.
        functionViewModel.sendCode(mEtAccount.getText().toString(), "2");
    }

    /**
     * Persists the end time (now + seconds*1000) first, so a recreated screen can resume the
     * countdown. Any earlier task is removed so that only one countdown ticks.
     */
    public void startCountdown(final int seconds) {
        final SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        sp.edit().putLong("findpwdcode",
                PublicFunction.currentTimeMillis() + seconds * 1000).apply();
        removeRunnable(countdownTask);
        countdownTask = new Runnable() {
            int remainder = seconds;

            @Override
            public void run() {
                // Each tick shows the remaining count in place of "%" and reposts itself after 1s.
                // With seconds=3 it shows 3, 2 and 1 at 0s, 1s and 2s, then re-enables the button
                // at 3s and clears countdownTask.
                if (remainder > 0) {
                    mBtnSendVcode.setText(getString(R.string.button_resend2).replace(
                            "%", "" + remainder));
                    mBtnSendVcode.setEnabled(false);
                    remainder--;
                    postRunnableDelayed(this, 1000);
                } else {
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    removeRunnable(this);
                    countdownTask = null;
                }
            }
        };
        // The first tick runs at once, so the count appears without a one-second gap.
        postRunnable(countdownTask);
    }
}
