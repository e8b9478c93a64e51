/*
 * Lets the user set a payment password after an SMS code check. The phone number comes from the
 * logged-in user. sendVcode asks FunctionViewModel for a code, and a successful reply starts a
 * 60-second resend countdown whose end time is saved in SharedPreferences so it survives
 * reopening. submitPayPwd validates the form and calls UserViewModel.setPayPassword; on success
 * the screen optionally forwards to the injected route path and closes. A keyboard watcher resizes
 * a bottom spacer and scrolls the focused field into view.
 */
package com.zaldarex.journeythrough.ui.account;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.KeyboardLayoutWatcher;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

import timber.log.Timber;

/**
 * des: 设置支付密码
 */

@Route(path = "/account/set_pay_pwd")
public class SetPayPwdActivity extends BaseActivity {


    FunctionViewModel functionViewModel;
    UserViewModel userViewModel;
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
    /**
     * Filled from the "path" intent extra by the ARouter Autowired injector. An empty or null
     * value means no follow-up navigation after success.
     */
    @Autowired(name = "path")
    String path;
    /**
     * 验证码倒计时任务
     */
    Runnable countdownTask;
    @BindView(R.id.sl_root)
    ScrollView mSlRoot;
    @BindView(R.id.v_bottom)
    View mVBottom;

    /**
     * Pixel values computed once after layout by the runnable posted in initView. They stay 0
     * until that runnable has run.
     */
    private int maxScrollOffset;
    private int accountTop, vcodeTop, pwdTop, vpwdTop;
    private KeyboardLayoutWatcher keyboardHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDebounceEnabled(true);
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pwd;
    }

    @Override
    public void initViews() {
        userViewModel = obtainViewModel(UserViewModel.class);

        functionViewModel = obtainViewModel(FunctionViewModel.class);

        // A failed send re-enables the button that sendVcode disabled and sets it to the resend
        // text, so the user can try again at once.
        functionViewModel.getSendCodeResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> jsonResult) {
                dismissLoading();

                if (jsonResult.verify.sign.equals("success")) {
                    startCountdown(60);
                } else {
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    ToastUtils.showToast(jsonResult.verify.desc);
                }
            }
        });

        userViewModel.getSetPayPwdResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> jsonResult) {
                dismissLoading();

                if (jsonResult.verify.sign.equals("success")) {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    // Waits 1 s so the success toast can be seen, then forwards to path with the
                    // current extras when path is non-empty. The screen finishes either way.
                    postRunnableDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(path)) {
                                ARouter.getInstance().build(path)
                                        .with(getIntent().getExtras())
                                        .navigation();
                            }
                            finish();
                        }
                    }, 1000);
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);
                }
            }
        });
    }

    private void initView() {

        // The account field is filled from the logged-in user's phone.
        final UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();

        mEtAccount.setText(userInfo.getPhone());

        // Posted to the button so the getTop and getBottom values are read after the views have
        // been laid out rather than as 0.
        mBtnConfirm.post(new Runnable() {
            @Override
            public void run() {
                // maxScrollOffset is the room left below the confirm button: screen height minus
                // the status bar, a 48 dp bar, the button's bottom and a 5 dp margin. For example,
                // 1920 - 60 - 144 - 1200 - 15 = 501 px.
                maxScrollOffset = PublicFunction.getScreenHeight(SetPayPwdActivity.this)
                        - PublicFunction.getStatusBarHeight(SetPayPwdActivity.this) - PublicFunction.dpToPx(SetPayPwdActivity.this, 48)
                        - mBtnConfirm.getBottom() - PublicFunction.dpToPx(SetPayPwdActivity.this, 5);
                accountTop = mEtAccount.getTop() - PublicFunction.dpToPx(SetPayPwdActivity.this, 5);
                vcodeTop = mEtVcode.getTop() - PublicFunction.dpToPx(SetPayPwdActivity.this, 5);
                pwdTop = mEtPwd.getTop() - PublicFunction.dpToPx(SetPayPwdActivity.this, 5);
                vpwdTop = mEtVpwd.getTop() - PublicFunction.dpToPx(SetPayPwdActivity.this, 5);
                //  注册一个键盘状态监听器
                keyboardHelper = new KeyboardLayoutWatcher.Builder()
                        .setActivity(SetPayPwdActivity.this)
                        .build();
                // Hidden keyboard: the spacer height is reset to 0 and the ScrollView returns to
                // the top. Visible keyboard: the spacer takes the keyboard height so there is room
                // to scroll. Both scrolls are posted 100 ms after the spacer's params are set.
                keyboardHelper.setOnKeyboardLayoutListener(new KeyboardLayoutWatcher.OnKeyboardLayoutListener() {
                    @Override
                    public void onKeyboardLayoutChanged(boolean visible, final int height) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVBottom.getLayoutParams();
                        if (!visible) {
                            if (layoutParams.height != 0) {
                                layoutParams.height = 0;
                                mVBottom.setLayoutParams(layoutParams);
                            }
                            if (mSlRoot.getScrollY() != 0) {
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSlRoot.smoothScrollTo(0, 0);
                                    }
                                }, 100);
                            }
                        } else {
                            // Scrolling by keyboard height minus maxScrollOffset brings the
                            // confirm button above the keyboard. With an 800 px keyboard and
                            // maxScrollOffset 501, the offset is 299.
                            final int scrollOffset = height - maxScrollOffset;
                            if (layoutParams.height != height) {
                                layoutParams.height = height;
                                mVBottom.setLayoutParams(layoutParams);
                            }
                            if (mSlRoot.getScrollY() != scrollOffset) {
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The scroll is capped at the focused field's top minus 5
                                        // dp, so that field never moves above the visible area. If
                                        // pwdTop is 250, Math.min(299, 250) scrolls to 250. Any
                                        // other focus causes no scroll.
                                        View focusView = getCurrentFocus();
                                        if (mEtAccount == focusView) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollOffset, accountTop));
                                        } else if (mEtVcode == focusView) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollOffset, vcodeTop));
                                        } else if (mEtPwd == focusView) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollOffset, pwdTop));
                                        } else if (mEtVpwd == focusView) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollOffset, vpwdTop));
                                        }
                                    }
                                }, 100);
                            }
                        }
                    }
                });
            }
        });

        SharedPreferences settings = getSharedPreferences("config", MODE_PRIVATE);
        // The key stores an absolute end time in milliseconds. If it is still in the future, the
        // countdown resumes with the remaining whole seconds: an end 45,300 ms away resumes at 45.
        // A past or absent value (default 0) starts nothing.
        long lastCodeTime = settings.getLong("findpaypwdcode", 0);
        if (lastCodeTime > PublicFunction.currentTimeMillis()) {
            startCountdown((int) ((lastCodeTime - PublicFunction.currentTimeMillis()) / 1000L));
        }
        // The keyboard is opened on the account field 200 ms after setup.
        mEtAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublicFunction.showKeyboard(mEtAccount);
            }
        }, 200);
    }

    @OnClick({R.id.rl_top_left_icon, R.id.btn_send_vcode, R.id.btn_confirm})
    public void onClick(final View v) {
        if (PublicFunction.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                // The pending countdown is removed before finishing. onDestroy removes it again.
                removeRunnable(countdownTask);
                finish();
                break;
            case R.id.btn_send_vcode: {
                sendVcode();
            }
            break;
            case R.id.btn_confirm: {
                submitPayPwd();
            }
            break;
            default:
                Timber.d("unknown id: %s", v.getId());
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
        removeRunnable(countdownTask);
        // keyboardHelper stays null if the posted layout runnable never ran, hence the check.
        if (keyboardHelper != null)
            keyboardHelper.removeLayoutListener();
    }

    private void submitPayPwd() {
        //  隐藏键盘
        PublicFunction.hideKeyboardFromActivity(SetPayPwdActivity.this);
        //  焦点重置
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);

        // Checks run in order and only the first failure is toasted: valid phone, non-empty code,
        // non-empty password, password length exactly 6, and confirmation equal to the password.
        // Only the account is trimmed, so spaces count toward the 6 characters.
        if (PublicFunction.isValid(mEtAccount.getText().toString().trim())) {
            if (!TextUtils.isEmpty(mEtVcode.getText().toString())) {
                if (!TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    if (mEtPwd.getText().toString().length() == 6) {

                        if (mEtVpwd.getText().toString().equals(mEtPwd.getText().toString())) {

                            //  发送修改密码的请求
                            showLoading();
                            userViewModel.setPayPassword(mEtPwd.getText().toString(), mEtVcode.getText().toString());
                        } else {
                            ToastUtils.showToast(R.string.toast_pwd_not_same);
                        }
                    } else {
                        ToastUtils.showToast(R.string.toast_paypwd_not_enough);
                    }
                } else {
                    ToastUtils.showToast(R.string.toast_no_paypwd);
                }
            } else {
                ToastUtils.showToast(R.string.toast_no_vcode);
            }
        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    private void sendVcode() {
        //  隐藏键盘
        PublicFunction.hideKeyboardFromActivity(SetPayPwdActivity.this);
        //  焦点重置
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);

        // The button is disabled and shows the sending text until the send-code observer either
        // starts the countdown or restores the resend text. The second argument is passed as the
        // literal "11".
        if (PublicFunction.isValid(mEtAccount.getText().toString().trim())) {
            mBtnSendVcode.setEnabled(false);
            mBtnSendVcode.setText(R.string.button_sending);
            showLoading();
            functionViewModel.sendCode(mEtAccount.getText().toString().trim(), "11");
        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }

    }

    /**
     * The end time is saved first, so a reopened screen resumes from it; 60 seconds stores now +
     * 60,000 ms.
     */
    public void startCountdown(final int seconds) {
        // 保存倒计时时间
        getSharedPreferences("config", MODE_PRIVATE).edit().putLong("findpaypwdcode", PublicFunction.currentTimeMillis()
                + seconds * 1000).apply();

        removeRunnable(countdownTask);
        countdownTask = new Runnable() {
            // Each run shows remaining in place of "%" in the resend text and reschedules itself 1
            // s later. Starting from 60, the button shows 60 down to 1, and the 61st run
            // re-enables it and clears countdownTask.
            int remaining = seconds;

            @Override
            public void run() {
                if (remaining > 0) {
                    mBtnSendVcode.setText(getString(R.string.button_resend2).replace("%", "" + remaining));
                    mBtnSendVcode.setEnabled(false);
                    remaining--;
                    postRunnableDelayed(this, 1000);
                } else {
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    removeRunnable(this);
                    countdownTask = null;
                }
            }
        };
        postRunnable(countdownTask);
    }
}
