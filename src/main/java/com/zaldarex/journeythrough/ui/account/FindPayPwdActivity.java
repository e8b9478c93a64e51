/*
 * Lets the logged-in user reset their payment password. The account field is prefilled with the
 * user's phone, a verification code is requested through FunctionViewModel, and the code plus a
 * new six-digit password are submitted through UserViewModel. Both requests answer through
 * LiveData observers registered in initViews; these dismiss the loading indicator and then either
 * start the resend countdown or close the screen. The countdown's end time is kept in the "config"
 * preferences, so reopening the screen resumes it. A keyboard watcher, created after the first
 * layout, grows a bottom spacer and scrolls the form so the focused field stays visible.
 */
package com.zaldarex.journeythrough.ui.account;

import android.app.Activity;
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

@Route(path = "/account/find_pay_pwd")
public class FindPayPwdActivity extends BaseActivity {
    UserViewModel userViewModel;
    FunctionViewModel functionViewModel;
    /**
     * The pending resend-countdown tick. Each startCountdown replaces it, and it becomes null when
     * the count reaches zero. The back icon and onDestroy remove it.
     */
    Runnable countdownRunnable;
    private KeyboardLayoutWatcher keyboardHelper;
    /**
     * Pixels between the confirm button's bottom and the bottom of the usable screen, measured
     * after the first layout. The keyboard height minus this value is how far the form must scroll
     * for the button to clear the keyboard.
     */
    private int keyboardBaseOffset=0;
    /**
     * Scroll positions that put each field's top 5dp below the top of the ScrollView. They cap the
     * keyboard scroll so the focused field never moves out of view at the top.
     */
    private int accountScrollY=0;
    private int vcodeScrollY=0;
    private int pwdScrollY=0;
    private int vpwdScrollY=0;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDebounceEnabled(true);
        super.onCreate(savedInstanceState);

        // setupViews dereferences the @BindView fields, so it must run after they are bound, which
        // is why it follows super.onCreate.
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_pay_pwd;
    }

	@Override
    public void initViews(){
        userViewModel = obtainViewModel(UserViewModel.class);
        functionViewModel = obtainViewModel(FunctionViewModel.class);

        // Answers onSendVcodeClick. On success the button enters the 60-second countdown. On
        // failure it gets its resend label back and is enabled again, undoing the disabled
        // "sending" state set when the request went out.
        functionViewModel.getSendCodeResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                dismissLoading();
                if (result.verify.sign.equals("success")) {
                    startCountdown(60);
                }
                else{
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    ToastUtils.showToast(result.verify.desc);
                }
            }
        });

        // Answers onConfirmClick. The server's message is shown either way, and the screen closes
        // only on success.
        userViewModel.getFindPayPwdResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                dismissLoading();
                if (result.verify.sign.equals("success")) {
                    ToastUtils.showToast(result.verify.desc);
                    finish();
                }
                else{
                    ToastUtils.showToast(result.verify.desc);
                }
            }
        });
	}

    private void setupViews(){
        // Requires a logged-in user; that user's phone fills the account field.
        UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
        mEtAccount.setText(userInfo.getPhone());

        // Posted so the measurements run after the first layout pass, when getTop and getBottom
        // hold real positions instead of zero.
        mBtnConfirm.post(new Runnable() {
            @Override
            public void run() {
                // Worked example at density 3: screen 1920 − status bar 60 − 48dp (144) − button
                // bottom 1000 − 5dp (15) = 701 pixels free below the button.
                FindPayPwdActivity.this.keyboardBaseOffset = PublicFunction.getScreenHeight(FindPayPwdActivity.this)-PublicFunction.getStatusBarHeight(FindPayPwdActivity.this)-PublicFunction.dpToPx(FindPayPwdActivity.this,48.0F)-FindPayPwdActivity.this.mBtnConfirm.getBottom()-PublicFunction.dpToPx(FindPayPwdActivity.this,5.0F);
                FindPayPwdActivity.this.accountScrollY = FindPayPwdActivity.this.mEtAccount.getTop()-PublicFunction.dpToPx(FindPayPwdActivity.this,5.0F);
                FindPayPwdActivity.this.vcodeScrollY = FindPayPwdActivity.this.mEtVcode.getTop()-PublicFunction.dpToPx(FindPayPwdActivity.this,5.0F);
                FindPayPwdActivity.this.pwdScrollY = FindPayPwdActivity.this.mEtPwd.getTop()-PublicFunction.dpToPx(FindPayPwdActivity.this,5.0F);
                FindPayPwdActivity.this.vpwdScrollY = FindPayPwdActivity.this.mEtVpwd.getTop()-PublicFunction.dpToPx(FindPayPwdActivity.this,5.0F);

                FindPayPwdActivity.this.keyboardHelper = new KeyboardLayoutWatcher.Builder()
                        .setActivity(FindPayPwdActivity.this)
                        .build();
                // Registered only after the offsets above are set, so every callback reads
                // measured values.
                FindPayPwdActivity.this.keyboardHelper.setOnKeyboardLayoutListener(new KeyboardLayoutWatcher.OnKeyboardLayoutListener() {
                    @Override
                    public void onKeyboardLayoutChanged(boolean shown, int keyboardHeight) {
                        ViewGroup.MarginLayoutParams bottomParam = (ViewGroup.MarginLayoutParams)mVBottom.getLayoutParams();
                        // Keyboard hidden: drop the spacer so the content shrinks back, then
                        // return the form to the top.
                        if(!shown){
                            if(bottomParam.height != 0) {
                                bottomParam.height = 0;
                                mVBottom.setLayoutParams(bottomParam);
                            }
                            if(mSlRoot.getScrollY()!=0) {
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSlRoot.smoothScrollTo(0, 0);
                                    }
                                }, 100);
                            }
                        }
                        else{
                            // With a 900-pixel keyboard and keyboardBaseOffset 701, the form needs
                            // to scroll 199 pixels.
                            final int scrollY = keyboardHeight- keyboardBaseOffset;
                            if(bottomParam.height != keyboardHeight) {
                                // The spacer is made as tall as the keyboard so the ScrollView has
                                // enough content below the form to scroll it up.
                                bottomParam.height = keyboardHeight;
                                mVBottom.setLayoutParams(bottomParam);
                            }
                            if(mSlRoot.getScrollY()!=scrollY) {
                                // Delayed 100ms so the spacer's new height is laid out before
                                // scrolling; until then the ScrollView cannot scroll past its old
                                // content.
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The scroll is capped by the focused field's own offset.
                                        // With scrollY 199 and vcodeScrollY 150 the form scrolls
                                        // to 150; if none of the four fields has focus, nothing
                                        // scrolls.
                                        View focusView = getCurrentFocus();
                                        if(mEtAccount == focusView){
                                            mSlRoot.smoothScrollTo(0,Math.min(scrollY,accountScrollY));
                                        }
                                        else if(mEtVcode == focusView){
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY, vcodeScrollY));
                                        }
                                        else if(mEtPwd == focusView){
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY,pwdScrollY));
                                        }
                                        else if(mEtVpwd == focusView){
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollY,vpwdScrollY));
                                        }
                                    }
                                }, 100);
                            }
                        }
                    }
                });

            }
        });

        SharedPreferences pref = getSharedPreferences("config", Activity.MODE_PRIVATE);
        // End time of a running countdown in milliseconds, or 0 when none was stored.
        long sendTime = pref.getLong("findpaypwdcode", 0);
        if(sendTime>PublicFunction.currentTimeMillis()){
            // Remaining whole seconds, truncated: 42,700 ms left resumes at 42. startCountdown
            // then stores a fresh end time based on this rounded value.
            int tick = (int)((sendTime-PublicFunction.currentTimeMillis())/1000);
            startCountdown(tick);
        }

        mEtAccount.postDelayed(new Runnable() {// 让软键盘延迟跳出
            @Override
            public void run() {
                PublicFunction.showKeyboard(mEtAccount);
            }}, 200);
    }

    @OnClick({R.id.rl_top_left_icon, R.id.btn_confirm, R.id.btn_send_vcode})
    public void onClick(View view){
        // A second guard against rapid taps, on top of the debouncing listeners the view binding
        // installs.
        if (PublicFunction.isDoubleClick()) {
            return;
        }

        switch(view.getId()) {
            case R.id.btn_confirm:
                onConfirmClick();
                break;
            case R.id.btn_send_vcode:
                onSendVcodeClick();
                break;
            case R.id.rl_top_left_icon:
                // Stops the countdown before closing so no tick updates the button afterwards.
                removeRunnable(countdownRunnable);
                finish();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
        }
    }

    @Override
    public void onCustomEvent() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that is still ticking. keyboardHelper stays null if the posted layout
        // runnable never ran, hence the check.
        removeRunnable(countdownRunnable);
        if(keyboardHelper!=null){
            keyboardHelper.removeLayoutListener();
        }
    }

    private void onConfirmClick(){
        // The keyboard is hidden before validation, and focus moves to the bottom spacer 200ms
        // later.
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {// 让焦点延迟跳转从而关闭软键盘
            @Override
            public void run() {
                mVBottom.requestFocus();
            }}, 200);

        // The checks run in this order and only the first failure is toasted: valid account,
        // non-empty code, non-empty password, password of exactly 6 characters, confirmation equal
        // to the password. The account is trimmed; the code and password are sent as typed.
        if(PublicFunction.isValid(mEtAccount.getText().toString().trim())){
            if (!TextUtils.isEmpty(mEtVcode.getText().toString())) {
                if (!TextUtils.isEmpty(mEtPwd.getText().toString())) {
                    if (mEtPwd.getText().toString().length() == 6) {
                        if (mEtVpwd.getText().toString().equals(mEtPwd.getText().toString())) {
                            showLoading();
                            // The result arrives through the getFindPayPwdResult observer, which
                            // dismisses the loading indicator.
                            userViewModel.findPayPassword(mEtAccount.getText().toString().trim(), mEtPwd.getText().toString(), mEtVcode.getText().toString());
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
        }
        else{
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    private void onSendVcodeClick(){
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {// 让焦点延迟跳转从而关闭软键盘
            @Override
            public void run() {
                mVBottom.requestFocus();
            }}, 200);

        if(PublicFunction.isValid(mEtAccount.getText().toString().trim())) {
            // Disabled while the request is in flight. The getSendCodeResult observer then either
            // starts the countdown or re-enables the button.
            mBtnSendVcode.setEnabled(false);
            mBtnSendVcode.setText(R.string.button_sending);
            showLoading();
            functionViewModel.sendCode(mEtAccount.getText().toString().trim(), "3");
        }
        else{
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    /**
     * Stores now plus sendTick seconds under "findpaypwdcode" so setupViews can resume the
     * countdown later, then updates the button once a second.
     */
    public void startCountdown(int sendTick){
        final int seconds = sendTick;
        SharedPreferences pref = getSharedPreferences("config", Activity.MODE_PRIVATE);
        pref.edit()
                .putLong("findpaypwdcode", PublicFunction.currentTimeMillis()+ sendTick*1000)
                .apply();

        // Cancels any earlier countdown so only one runnable drives the button.
        removeRunnable(countdownRunnable);
        countdownRunnable = new Runnable() {
            int count = seconds;
            public void run() {
                // Trace for sendTick 3: runs show 3, 2 and 1 one second apart, then the fourth
                // run, three seconds in, restores the resend label and enables the button. With
                // sendTick 0 the first run does that at once.
                if (count > 0){
                    // The "%" in the label string is replaced by the seconds left.
                    mBtnSendVcode.setText(getString(R.string.button_resend2).replace("%", ""+count));
                    mBtnSendVcode.setEnabled(false);
                    --count;
                    postRunnableDelayed(this, 1000);
                }else {
                    mBtnSendVcode.setText(getString(R.string.button_resend));
                    mBtnSendVcode.setEnabled(true);
                    removeRunnable(this);
                    countdownRunnable = null;
                }
            }
        };
        postRunnable(countdownRunnable);
    }

    @Override
    protected void handleMessage2(Message msg) {
	}

    @Override
    public void onRefresh() {
    }
}
