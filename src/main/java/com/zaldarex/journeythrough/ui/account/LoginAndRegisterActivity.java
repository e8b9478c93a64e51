/*
 * Runs a screen offering password, SMS-code and gesture login plus a two-page phone registration,
 * switching between them by toggling view visibility and by sliding the two registration pages.
 * User actions validate input, show a loading indicator and call the user or function view model.
 * Results return through LiveData observers registered in initViews, which dismiss the loading
 * indicator and then either move on or show the server's message. A successful registration logs
 * in at once with the same account and password, and a successful login navigates to the injected
 * target path when one is set. Resend-code countdowns are saved as end times in shared preferences
 * so they resume after the screen is recreated, and a keyboard watcher pads and scrolls the form
 * so the login button stays above the keyboard.
 */
package com.zaldarex.journeythrough.ui.account;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.LoginInfo;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.KeyboardLayoutWatcher;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.views.gestureLockView.GestureLockLayout;
import com.zaldarex.journeythrough.views.gestureLockView.GoldccmLockView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/account/login_and_register")
public class LoginAndRegisterActivity extends BaseActivity {

    ////界面切换动画
    AnimatorSet animatorSet;

    /**
     * Filled from the "path" intent extra by the generated injector; when it is non-empty, a
     * successful login navigates to this route and forwards this activity's intent extras.
     */
    @Autowired(name = "path")
    String targetPath;
    /**
     * True while the login tab is showing; each tab handler returns early when the tapped tab is
     * already the current one.
     */
    boolean isLoginMode = true;
    /**
     * True while the second registration page is in view; slideRegisterPage checks and flips it,
     * so a repeated slide in the same direction is ignored.
     */
    boolean isRegisterStepShown = false;
    /**
     * Cleared and refilled on each permission request, so it holds only the permissions still
     * missing at that moment.
     */
    public ArrayList<String> permissionsToRequest = new ArrayList<>();
    /**
     * Stored user with the latest login time, chosen in setupViews; it supplies the prefilled
     * account and decides whether gesture login is offered.
     */
    public UserInfo lastLoginUser;
    /**
     * Pixels between the login button's bottom and the screen bottom, less a 5dp margin, measured
     * once after layout; any keyboard height beyond this is how far the form must scroll.
     */
    private int keyboardOffset;
    /**
     * Created inside a runnable posted from setupViews, so it can still be null when onDestroy
     * runs.
     */
    private KeyboardLayoutWatcher keyboardHeightWatcher;
    @BindView(R.id.rl_close)
    RelativeLayout mRlClose;
    @BindView(R.id.tv_choose_register)
    TextView mTvChooseRegister;
    @BindView(R.id.tv_choose_login)
    TextView mTvChooseLogin;
    @BindView(R.id.cl_login)
    ConstraintLayout mClLogin;
    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    @BindView(R.id.et_login_account)
    EditText mEtLoginAccount;
    @BindView(R.id.et_login_pwd)
    EditText mEtLoginPwd;
    @BindView(R.id.et_login_vcode)
    EditText mEtLoginVcode;
    @BindView(R.id.btn_send_login_vcode)
    Button mBtnSendLoginVcode;
    @BindView(R.id.tv_change_code_mode_for_pwd)
    TextView mTvChangeCodeModeForPwd;
    @BindView(R.id.iv_scan)
    ImageView mIvScan;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_change_pwd_mode_for_pwd)
    TextView mTvChangePwdModeForPwd;
    @BindView(R.id.ll_change_login_mode)
    LinearLayout mLlChangeLoginMode;
    @BindView(R.id.v_bottom)
    View mVBottom;
    @BindView(R.id.sl_root)
    ScrollView mSlRoot;
    @BindView(R.id.rl_gesture_pwd_mode_layout)
    RelativeLayout mRlGesturePwdModeLayout;
    @BindView(R.id.et_register_account)
    EditText mEtRegisterAccount;
    @BindView(R.id.et_register_vcode)
    EditText mEtRegisterVcode;
    @BindView(R.id.btn_send_register_vcode)
    Button mBtnSendRegisterVcode;
    @BindView(R.id.btn_register_next)
    Button mBtnRegisterNext;
    @BindView(R.id.cl_register_first)
    ConstraintLayout mClRegisterFirst;
    @BindView(R.id.et_register_pwd)
    EditText mEtRegisterPwd;
    @BindView(R.id.et_icode)
    EditText mEtIcode;
    @BindView(R.id.cb_user_agreement)
    CheckBox mCbUserAgreement;
    @BindView(R.id.btn_register)
    Button mBtnRegister;
    @BindView(R.id.cl_register_second)
    ConstraintLayout mClRegisterSecond;
    @BindView(R.id.rl_register_back)
    RelativeLayout mRlRegisterBack;
    @BindView(R.id.tv_gesture_account)
    TextView mTvGestureAccount;
    @BindView(R.id.tv_gesture_pwd_tip)
    TextView mTvGestureTip;
    @BindView(R.id.tv_change_code_mode_for_gesture)
    TextView mTvChangeCodeModeForGesture;
    @BindView(R.id.tv_change_gesture_mode_for_pwd)
    TextView mTvChangeGestureModeForPwd;
    @BindView(R.id.tv_change_pwd_mode_for_gesture)
    TextView mTvChangePwdModeForGesture;
    @BindView(R.id.gesture_lock_view)
    GestureLockLayout mGestureLockLayout;

    UserViewModel userViewModel;

    FunctionViewModel functionViewModel;

    /**
     * Current login-code countdown, or null once it has finished; it is kept so a new countdown or
     * onDestroy can cancel it.
     */
    Runnable loginCodeTimer;

    /**
     * Same role as loginCodeTimer, for the registration code button.
     */
    Runnable registerCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setDebounceEnabled(true);
        super.onCreate(savedInstanceState);
        // setupViews reads the bound views and their layout params, so it only works after
        // super.onCreate has set up the content view and bindings.
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_and_register;
    }

    @Override
    public void initViews() {
        // Both view models are obtained before any observer below is attached to them.
        userViewModel = obtainViewModel(UserViewModel.class);
        functionViewModel = obtainViewModel(FunctionViewModel.class);

        // Login-code request result: success starts a 60-second resend countdown; failure shows
        // the server's message and re-enables the button that sendLoginVcode disabled.
        functionViewModel.getSendCodeType12Result().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> response) {
                dismissLoading();
                // Any sign other than "success" counts as failure, and its desc text is shown
                // as-is; response.verify must not be null here.
                if (response.verify.sign.equals("success")) {
                    startLoginCountdown(60);
                } else {
                    ToastUtils.showToast(response.verify.desc);
                    mBtnSendLoginVcode.setEnabled(true);
                    mBtnSendLoginVcode.setText(R.string.button_resend);
                }
            }
        });

        // Same handling for the registration code: success starts a 60-second countdown on the
        // registration button, and failure makes it a tappable resend button again.
        functionViewModel.getSendCodeType1Result().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> response) {
                dismissLoading();
                if (response.verify.sign.equals("success")) {
                    startRegisterCountdown(60);
                } else {
                    ToastUtils.showToast(response.verify.desc);
                    mBtnSendRegisterVcode.setEnabled(true);
                    mBtnSendRegisterVcode.setText(R.string.button_resend);
                }
            }
        });

        ///登录结果
        userViewModel.getLoginResult().observe(this, new Observer<JsonResult<LoginInfo>>() {
            // Each result handler first dismisses the loading indicator that the matching request
            // showed, whether the call succeeded or failed.
            @Override
            public void onChanged(JsonResult<LoginInfo> response) {
                dismissLoading();
                if (response.verify.sign.equals("success")) {
                    // The optional navigation sits between the two events; a null or empty
                    // targetPath skips it, and otherwise the launching intent's extras are
                    // forwarded to the target route.
                    PublicFunction.postEvent83();
                    if (!TextUtils.isEmpty(targetPath)) {
                        ARouter.getInstance().build(targetPath).with(getIntent().getExtras()).navigation();
                    }
                    PublicFunction.postEvent81();
                } else {
                    ToastUtils.showToast(response.verify.desc);
                }
            }
        });

        //        登录结果
        userViewModel.getPhoneLoginResult().observe(this, new Observer<JsonResult<LoginInfo>>() {
            // Failures here are shown in the gesture panel instead of a toast: the tip turns red
            // with the server's message and the pattern is shown as not matching.
            @Override
            public void onChanged(JsonResult<LoginInfo> response) {
                dismissLoading();
                if (response.verify.sign.equals("success")) {
                    PublicFunction.postEvent83();
                    if (!TextUtils.isEmpty(targetPath)) {
                        ARouter.getInstance().build(targetPath).with(getIntent().getExtras()).navigation();
                    }
                    PublicFunction.postEvent81();
                } else {
                    mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_red_text2));
                    mTvGestureTip.setText(response.verify.desc);
                    // showVerifyResult is posted to the lock layout's message queue, so it runs on
                    // a later pass of the UI thread instead of inside this observer callback.
                    mGestureLockLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            mGestureLockLayout.showVerifyResult(false);
                        }
                    });
                }
            }
        });

        ///注册结果
        userViewModel.getRegisterResult().observe(this, new Observer<JsonResult<UserInfo>>() {
            // A successful registration logs in at once with the account and password still in the
            // registration fields, so the login observer above handles what follows.
            @Override
            public void onChanged(JsonResult<UserInfo> response) {
                dismissLoading();
                if (response.verify.sign.equals("success")) {
                    // The account is trimmed but the password is not, matching the values
                    // doRegister sent.
                    loginWithPassword(
                            mEtRegisterAccount.getText().toString().trim(),
                            mEtRegisterPwd.getText().toString());
                } else {
                    ToastUtils.showToast(response.verify.desc);
                }
            }
        });
    }

    private void setupViews() {

        // Both registration pages are sized to the full screen width, which is also the distance
        // slideRegisterPage moves them.
        LinearLayout.LayoutParams lparam = (LinearLayout.LayoutParams) mClRegisterFirst.getLayoutParams();
        lparam.width = PublicFunction.getScreenWidth(this);
        mClRegisterFirst.setLayoutParams(lparam);

        lparam = (LinearLayout.LayoutParams) mClRegisterSecond.getLayoutParams();
        lparam.width = PublicFunction.getScreenWidth(this);
        mClRegisterSecond.setLayoutParams(lparam);

        // Posted so it runs after the first layout pass, when getTop and getBottom of the form and
        // the button have real values.
        mBtnLogin.post(new Runnable() {
            @Override
            public void run() {
                // Example: screen 1920, status bar 60, form top 300, button bottom 1000 and 5dp as
                // 15px at density 3 give an offset of 1920 - 60 - 300 - 1000 - 15 = 545.
                keyboardOffset = PublicFunction.getScreenHeight(LoginAndRegisterActivity.this)
                        - PublicFunction.getStatusBarHeight(LoginAndRegisterActivity.this)
                        - mClLogin.getTop()
                        - mBtnLogin.getBottom()
                        - PublicFunction.dpToPx(LoginAndRegisterActivity.this, 5);

                // When gesture mode is picked below, the form is first made INVISIBLE so it still
                // takes part in layout and the measurement above is valid; only here is it
                // switched to GONE.
                if (mSlRoot.getVisibility() == View.INVISIBLE) {
                    mSlRoot.setVisibility(View.GONE);
                }

                keyboardHeightWatcher = new KeyboardLayoutWatcher.Builder()
                        .setActivity(LoginAndRegisterActivity.this)
                        .build();
                keyboardHeightWatcher.setOnKeyboardLayoutListener(new KeyboardLayoutWatcher.OnKeyboardLayoutListener() {
                    @Override
                    public void onKeyboardLayoutChanged(boolean isShown, int keyboardHeight) {
                        ViewGroup.MarginLayoutParams layoutParams
                                = (ViewGroup.MarginLayoutParams) mVBottom.getLayoutParams();

                        // On hide, the spacer below the form shrinks to zero and the scroll view
                        // returns to the top after 100 ms; setLayoutParams is skipped when the
                        // height is already right, avoiding an extra layout pass.
                        if (!isShown) {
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
                            //当前虚拟键盘的相对高度
                            int relativeKeyboardHeight = keyboardHeight - keyboardOffset;
                            // The spacer grows to the full keyboard height so the scroll view has
                            // room to scroll. Example: an 800 px keyboard with offset 545 scrolls
                            // to 255, lifting the button just above the keyboard; a keyboard no
                            // taller than the offset causes no scroll.
                            if (layoutParams.height != keyboardHeight) {
                                layoutParams.height = keyboardHeight;
                                mVBottom.setLayoutParams(layoutParams);
                            }

                            if (relativeKeyboardHeight > 0 && mSlRoot.getScrollY() != relativeKeyboardHeight) {
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSlRoot.smoothScrollTo(0, relativeKeyboardHeight);
                                    }
                                }, 100);
                            }
                        }
                    }
                });
            }
        });

        // Keeps the stored user with the largest last-login time, starting from a blank UserInfo
        // so the first comparison has something to beat; on equal times the earlier entry stays.
        List<UserInfo> userInfoList = UserInfoManager.getInstance().loadAll();
        if (userInfoList != null && userInfoList.size() > 0) {
            for (int i = 0; i < userInfoList.size(); i++) {
                if (lastLoginUser == null) {
                    lastLoginUser = new UserInfo();
                }
                if (userInfoList.get(i).getLastLoginTime() > lastLoginUser.getLastLoginTime()) {
                    lastLoginUser = userInfoList.get(i);
                }
            }

            // The chosen account fills both the login field, with the cursor at its end, and the
            // gesture panel's account label that loginByGesture later sends.
            if (lastLoginUser != null && !TextUtils.isEmpty(lastLoginUser.getLoginName())) {
                mEtLoginAccount.setText(lastLoginUser.getLoginName());
                mEtLoginAccount.setSelection(lastLoginUser.getLoginName().length());
                mTvGestureAccount.setText(lastLoginUser.getLoginName());
            }
        }

        mEtLoginAccount.postDelayed(new Runnable() {
            @Override
            public void run() {
                PublicFunction.showKeyboard(mEtLoginAccount);
            }
        }, 200);

        mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
        mTvGestureTip.setText(R.string.goldccm_input_gesture_pwd);

        // Turning off state saving stops the lock layout from restoring a saved view state when
        // the activity is recreated.
        mGestureLockLayout.setSaveEnabled(false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGestureLockLayout.getLayoutParams();
        // The lock pad is a square 11/15 of the screen width, e.g. 1080 * 11 / 15 = 792 px per
        // side; multiplying before dividing keeps the integer result exact for such widths.
        layoutParams.width = PublicFunction.getScreenWidth(this) * 11 / 15;
        layoutParams.height = PublicFunction.getScreenWidth(this) * 11 / 15;
        mGestureLockLayout.setLayoutParams(layoutParams);
        mGestureLockLayout.setDotCount(3);
        mGestureLockLayout.setMode(2);

        GoldccmLockView lockView = new GoldccmLockView(this);
        mGestureLockLayout.setLockView(lockView);
        mGestureLockLayout.setPathWidth(2);
        mGestureLockLayout.setMinCount(4);
        mGestureLockLayout.setTouchedPathColor(getResources().getColor(R.color.goldccm_yellow_dot));
        mGestureLockLayout.setMatchedPathColor(getResources().getColor(R.color.goldccm_yellow_dot));
        mGestureLockLayout.setUnmatchedPathColor(getResources().getColor(R.color.goldccm_red_dot));

        // Only two callbacks act: a finished pattern is sent as a gesture login, and a too-short
        // pattern turns the tip red with the not-enough message.
        mGestureLockLayout.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {

            @Override
            public void onGestureStart() {
            }

            @Override
            public void onGestureComplete(ArrayList<Integer> pattern) {
                loginByGesture(pattern);
            }

            @Override
            public void onDotSelected(int dotId) {
            }

            @Override
            public void onVerifyFinished(boolean result) {
            }

            @Override
            public void onNotEnoughPoints(int minCount, int currentCount) {
                mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_red_text2));
                mTvGestureTip.setText(R.string.goldccm_gesture_pwd_not_enough);
            }
        });

        // The gesture panel is shown first only when the last user's flag is exactly "T".
        if (lastLoginUser != null
                && !TextUtils.isEmpty(lastLoginUser.getIsGestureOpened())
                && "T".equals(lastLoginUser.getIsGestureOpened())) {

            mSlRoot.setVisibility(View.INVISIBLE);
            mRlGesturePwdModeLayout.setVisibility(View.VISIBLE);
        }

        // Resumes countdowns that were still running when the screen was left. Example: an end
        // time 42,500 ms ahead restarts at 42 seconds, since integer division drops the remainder;
        // end times already past are ignored.
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        long loginCodeEndTime = preferences.getLong("logincode", 0);
        long registerCodeEndTime = preferences.getLong("registercode", 0);

        if (loginCodeEndTime > PublicFunction.currentTimeMillis()) {
            startLoginCountdown((int) ((loginCodeEndTime - PublicFunction.currentTimeMillis()) / 1000));
        }

        if (registerCodeEndTime > PublicFunction.currentTimeMillis()) {
            startRegisterCountdown((int) ((registerCodeEndTime - PublicFunction.currentTimeMillis()) / 1000));
        }
    }

    @OnClick({
            R.id.rl_close, R.id.tv_choose_login, R.id.tv_choose_register, R.id.btn_login, R.id.tv_find_pwd,
            R.id.iv_scan, R.id.tv_change_code_mode_for_pwd, R.id.tv_change_pwd_mode_for_pwd,
            R.id.tv_change_gesture_mode_for_pwd, R.id.btn_send_login_vcode, R.id.btn_send_register_vcode,
            R.id.rl_register_back, R.id.rl_top_left_icon, R.id.btn_register, R.id.tv_user_agreement,
            R.id.tv_change_code_mode_for_gesture, R.id.tv_change_pwd_mode_for_gesture, R.id.btn_register_next
    })
    public void onClick(View view) {
        // A fast repeated tap is dropped before any case runs.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_close:
                finish();
                break;

            // Switching tabs swaps text colour and size (20 for the chosen tab, 17 for the other),
            // shows one form and hides the other, and moves focus and the keyboard to that form's
            // account field.
            case R.id.tv_choose_login:
                if (isLoginMode) {
                    return;
                }
                isLoginMode = true;
                mTvChooseLogin.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                mTvChooseRegister.setTextColor(getResources().getColor(R.color.goldccm_light_gray_text));
                mTvChooseLogin.setTextSize(20);
                mTvChooseRegister.setTextSize(17);
                mClLogin.setVisibility(View.VISIBLE);
                mLlRegister.setVisibility(View.INVISIBLE);
                mEtLoginAccount.requestFocus();
                mEtLoginAccount.requestFocus();
                mEtLoginAccount.setSelection(mEtLoginAccount.getText().toString().length());
                PublicFunction.showKeyboard(mEtLoginAccount);

                // The row for changing login mode belongs to the login tab only, so the register
                // case hides it again.
                mLlChangeLoginMode.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_choose_register:
                if (!isLoginMode) {
                    return;
                }
                isLoginMode = false;
                mTvChooseLogin.setTextColor(getResources().getColor(R.color.goldccm_light_gray_text));
                mTvChooseRegister.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                mTvChooseLogin.setTextSize(17);
                mTvChooseRegister.setTextSize(20);
                mClLogin.setVisibility(View.INVISIBLE);
                mLlRegister.setVisibility(View.VISIBLE);
                mEtRegisterAccount.requestFocus();
                mEtRegisterAccount.setSelection(mEtRegisterAccount.getText().toString().length());
                PublicFunction.showKeyboard(mEtRegisterAccount);

                mLlChangeLoginMode.setVisibility(View.GONE);
                break;

            case R.id.btn_login:
                loginByAccount();
                break;

            case R.id.tv_find_pwd:
                // Request code 17 links this call to the account returned in onActivityResult.
                ARouter.getInstance().build("/account/find_pwd").navigation(this, 17);
                break;

            case R.id.iv_scan:
                startScan();
                break;

            // Password and code modes share one form with one input swapped; loginByAccount later
            // picks the mode from which of the two fields is visible.
            case R.id.tv_change_code_mode_for_pwd:
                PublicFunction.hideKeyboardFromActivity(this);
                mEtLoginPwd.setVisibility(View.GONE);
                mEtLoginVcode.setVisibility(View.VISIBLE);
                mBtnSendLoginVcode.setVisibility(View.VISIBLE);

                mTvChangePwdModeForPwd.setVisibility(View.VISIBLE);
                mTvChangeCodeModeForPwd.setVisibility(View.GONE);
                break;

            case R.id.tv_change_pwd_mode_for_pwd:
                PublicFunction.hideKeyboardFromActivity(this);
                mEtLoginPwd.setVisibility(View.VISIBLE);
                mEtLoginVcode.setVisibility(View.GONE);
                mBtnSendLoginVcode.setVisibility(View.GONE);

                mTvChangePwdModeForPwd.setVisibility(View.GONE);
                mTvChangeCodeModeForPwd.setVisibility(View.VISIBLE);
                break;

            // Leaving the gesture panel resets its tip and pattern so it is fresh next time, then
            // shows the form in code mode; the next case does the same in password mode.
            case R.id.tv_change_code_mode_for_gesture:
                mEtLoginPwd.setVisibility(View.GONE);
                mEtLoginVcode.setVisibility(View.VISIBLE);
                mBtnSendLoginVcode.setVisibility(View.VISIBLE);

                mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                mTvGestureTip.setText(R.string.goldccm_input_gesture_pwd);
                mGestureLockLayout.resetGesture();

                mSlRoot.setVisibility(View.VISIBLE);
                mRlGesturePwdModeLayout.setVisibility(View.GONE);

                mTvChangePwdModeForPwd.setVisibility(View.VISIBLE);
                mTvChangeCodeModeForPwd.setVisibility(View.GONE);
                break;

            case R.id.tv_change_pwd_mode_for_gesture:
                mEtLoginPwd.setVisibility(View.VISIBLE);
                mEtLoginVcode.setVisibility(View.GONE);
                mBtnSendLoginVcode.setVisibility(View.GONE);

                mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                mTvGestureTip.setText(R.string.goldccm_input_gesture_pwd);
                mGestureLockLayout.resetGesture();

                mSlRoot.setVisibility(View.VISIBLE);
                mRlGesturePwdModeLayout.setVisibility(View.GONE);

                mTvChangePwdModeForPwd.setVisibility(View.GONE);
                mTvChangeCodeModeForPwd.setVisibility(View.VISIBLE);
                break;

            // The gesture panel is reachable only when the last user has the flag set; otherwise a
            // toast explains and the form stays in place.
            case R.id.tv_change_gesture_mode_for_pwd:
                PublicFunction.hideKeyboardFromActivity(this);

                if (lastLoginUser != null
                        && !TextUtils.isEmpty(lastLoginUser.getIsGestureOpened())
                        && "T".equals(lastLoginUser.getIsGestureOpened())) {

                    mSlRoot.setVisibility(View.GONE);
                    mRlGesturePwdModeLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(getString(R.string.toast_last_user_no_gesture_pwd));
                }
                break;

            case R.id.btn_send_login_vcode:
                sendLoginVcode();
                break;

            case R.id.btn_send_register_vcode:
                sendRegisterVcode();
                break;

            // The back arrow only acts on the second registration page; slideRegisterPage also
            // guards against a slide in the wrong state.
            case R.id.rl_register_back:
                if (isRegisterStepShown) {
                    slideRegisterPage(false);
                }
                break;

            // The top-left icon leaves the gesture panel without changing which login field the
            // form shows.
            case R.id.rl_top_left_icon:
                mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                mTvGestureTip.setText(R.string.goldccm_input_gesture_pwd);
                mGestureLockLayout.resetGesture();

                mSlRoot.setVisibility(View.VISIBLE);
                mRlGesturePwdModeLayout.setVisibility(View.GONE);
                break;

            // The first registration page only advances when the account passes isValid and a code
            // has been entered.
            case R.id.btn_register_next:
                if (PublicFunction.isValid(mEtRegisterAccount.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mEtRegisterVcode.getText().toString().trim())) {
                        slideRegisterPage(true);
                    } else {
                        ToastUtils.showToast(R.string.toast_no_vcode);
                    }
                } else {
                    ToastUtils.showToast(R.string.toast_not_phone);
                }
                break;

            case R.id.btn_register:
                doRegister();
                break;

            case R.id.tv_user_agreement:
                // Opens the agreement page under the base URL that Environment2 currently returns.
                PublicFunction.openDetailWebView(this,
                        getString(R.string.goldccm_title_goldccm_user_agreement),
                        Environment2.getBaseUrl() + "xieyi.html");
                break;

            default:
                // Logs any clicked id that has no case above.
                timber.log.Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending countdown runnables are removed so they cannot change the buttons after destroy,
        // and the keyboard listener is detached only if the posted setup in setupViews has created
        // the watcher.
        super.onDestroy();
        removeRunnable(loginCodeTimer);
        removeRunnable(registerCodeTimer);
        dismissLoading();
        if (keyboardHeightWatcher != null) {
            keyboardHeightWatcher.removeLayoutListener();
        }
    }

    @Override
    public void onCustomEvent() {
        finish();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void closeActivity() {
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    /* 扫描  > startScan */

    public void startScan() {
        // Below API 23 permissions are granted at install time, so the scanner opens directly;
        // request code 18 ties both the scan result and the permission answer back to this screen.
        if (Build.VERSION.SDK_INT < 23) {
            ARouter.getInstance().build("/function/capture").navigation(this, 18);
        } else {
            if (hasCameraPermissions()) {
                ARouter.getInstance().build("/function/capture").navigation(this, 18);
            } else {
                requestCameraPermissions(18);
            }
        }
    }

    public boolean hasCameraPermissions() {
        // Scanning needs both camera and external-storage write permission; if either is missing,
        // startScan takes the request path.
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Only the permissions still missing are requested, and a toast is posted when the system
     * reports that a rationale should be shown for either one.
     */
    public void requestCameraPermissions(int requestCode) {
        permissionsToRequest.clear();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), requestCode);
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mEtIcode.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.toast_need_permission_for_camera);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 18:
                boolean isApplyed = grantResults.length == 0;
                // Stops at the first denied permission, shows the toast for that permission, and
                // skips opening the scanner. isApplyed ends true when something was denied or the
                // request was cancelled.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[i].equals(Manifest.permission.CAMERA)) {
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_camera_permission);
                        } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ToastUtils.showToast(R.string.toast_tip_for_refuse_stroage_permission);
                        }
                        isApplyed = true;
                        break;
                    }
                }
                if (!isApplyed) {
                    ARouter.getInstance().build("/function/capture").navigation(this, 18);
                }
                break;
        }
    }
    /*  扫描  < startScan */

    /**
     * 根据密码或者短信登录
     */
    public void loginByAccount() {
        // The keyboard is hidden and focus moves to the bottom spacer after 200 ms so no input
        // keeps focus; sendLoginVcode, sendRegisterVcode and doRegister open the same way.
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);
        if (PublicFunction.isValid(mEtLoginAccount.getText().toString().trim())) {
            // The visible field picks the login kind: password login sends the untrimmed password
            // with "1", code login sends null for both and the code as the last argument; if
            // neither field is visible nothing is sent.
            if (mEtLoginPwd.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(mEtLoginPwd.getText().toString())) {
                    showLoading();
                    userViewModel.login(mEtLoginAccount.getText().toString().trim(), mEtLoginPwd.getText().toString(),"1",null);

                } else {
                    ToastUtils.showToast(R.string.toast_no_pwd);
                }
            } else if (mEtLoginVcode.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(mEtLoginVcode.getText().toString())) {
                    showLoading();
                    userViewModel.login(mEtLoginAccount.getText().toString().trim(), null,null,mEtLoginVcode.getText().toString());
                } else {
                    ToastUtils.showToast(R.string.toast_no_vcode);
                }
            }
        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    public void loginByGesture(ArrayList<Integer> gesturePwd) {
        // Dot ids are joined with no separator, e.g. [0, 1, 2, 5] becomes "0125", and sent as the
        // password with "2" for the account shown on the gesture panel.
        StringBuilder gesturePwdSb = new StringBuilder();
        for (int i = 0; i < gesturePwd.size(); i++) {
            gesturePwdSb.append(gesturePwd.get(i).toString());
        }
        showLoading();
        userViewModel.login(mTvGestureAccount.getText().toString().trim(),
                gesturePwdSb.toString(),"2",null);
    }

    private void sendLoginVcode() {
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);
        // The button is disabled and labelled as sending before the request; the observer in
        // initViews then either starts the countdown or re-enables it.
        if (PublicFunction.isValid(mEtLoginAccount.getText().toString().trim())) {
            mBtnSendLoginVcode.setEnabled(false);
            mBtnSendLoginVcode.setText(R.string.button_sending);
            showLoading();
            functionViewModel.sendCode(mEtLoginAccount.getText().toString().trim(), "12");
        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    ///重发验证码倒计时
    public void startLoginCountdown(int timeOutSecond) {
        // The end time is saved before counting starts so setupViews can resume it; e.g. 60 stores
        // now plus 60000 ms.
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        preferences.edit().putLong("logincode", PublicFunction.currentTimeMillis() + (timeOutSecond * 1000)).apply();

        // The old runnable is cancelled first so two countdowns never edit the same button.
        removeRunnable(loginCodeTimer);
        loginCodeTimer = new Runnable() {
            // Each runnable keeps its own count: with 60 it shows 60 down to 1, one a second, with
            // "%" in the label replaced by the number, then restores the resend label and clears
            // loginCodeTimer; a start of 0 restores the button on the first run.
            int timeOut = timeOutSecond;
            @Override
            public void run() {
                if (timeOut > 0) {
                    mBtnSendLoginVcode.setText(getString(R.string.button_resend2)
                            .replace("%", "" + timeOut));
                    mBtnSendLoginVcode.setEnabled(false);
                    timeOut -= 1;
                    postRunnableDelayed(this, 1000);
                } else {
                    mBtnSendLoginVcode.setText(getString(R.string.button_resend));
                    mBtnSendLoginVcode.setEnabled(true);
                    removeRunnable(this);
                    loginCodeTimer = null;
                }
            }
        };

        postRunnable(loginCodeTimer);
    }

    private void sendRegisterVcode() {
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);
        if (PublicFunction.isValid(mEtRegisterAccount.getText().toString().trim())) {
            mBtnSendRegisterVcode.setEnabled(false);
            mBtnSendRegisterVcode.setText(R.string.button_sending);
            showLoading();
            // Same flow as sendLoginVcode, using the registration account and passing "1" where
            // the login request passes "12".
            functionViewModel.sendCode(mEtRegisterAccount.getText().toString().trim(), "1");
        } else {
            ToastUtils.showToast(R.string.toast_not_phone);
        }
    }

    ///重发验证码倒计时
    public void startRegisterCountdown(int timeOutSecond) {
        // Mirrors startLoginCountdown, saved under "registercode" and driving the registration
        // code button.
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Saves the end time for the registration countdown. It is read back in setupViews.
        preferences.edit().putLong("registercode", PublicFunction.currentTimeMillis() + (timeOutSecond * 1000)).apply();

        removeRunnable(registerCodeTimer);
        registerCodeTimer = new Runnable() {
            int timeOut = timeOutSecond;

            @Override
            public void run() {
                if (timeOut > 0) {
                    mBtnSendRegisterVcode.setText(getString(R.string.button_resend2)
                            .replace("%", "" + timeOut));
                    mBtnSendRegisterVcode.setEnabled(false);
                    timeOut -= 1;
                    postRunnableDelayed(this, 1000);
                } else {
                    mBtnSendRegisterVcode.setText(getString(R.string.button_resend));
                    mBtnSendRegisterVcode.setEnabled(true);
                    removeRunnable(this);
                    registerCodeTimer = null;
                }
            }
        };

        postRunnable(registerCodeTimer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the find-password screen: the returned account replaces the login field, and
        // the password field is cleared and focused.
        if (requestCode == 17) {
            if (resultCode == RESULT_OK && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String username = bundle.getString("account", "");
                    mEtLoginAccount.setText(username);
                    mEtLoginPwd.setText("");
                    mEtLoginPwd.requestFocus();
                    PublicFunction.showKeyboard(mEtLoginPwd);
                }
            }
        } else if (requestCode == 18) {
            // Scanner result: only result_type 1 with a string fills the invitation field; type 2
            // or an empty string shows the failure toast, other types do nothing, and a null data
            // intent is ignored.
            if (data != null) {
                try {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        ToastUtils.showToast(R.string.toast_analysis_failed);
                    } else {
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            if (!TextUtils.isEmpty(result) && result != null) {
                                // Text from the key onward is kept and the key removed, e.g.
                                // "a=1&invitation_code=AB12" gives "AB12"; without the key,
                                // indexOf returns -1, substring throws, and the catch shows the
                                // failure toast.
                                int startIndex = result.indexOf("invitation_code=");
                                mEtIcode.setText(result.substring(startIndex)
                                        .replace("invitation_code=", ""));
                            } else {
                                ToastUtils.showToast(R.string.toast_analysis_failed);
                            }
                        } else if (bundle.getInt("result_type") == 2) {
                            ToastUtils.showToast(R.string.toast_analysis_failed);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(R.string.toast_analysis_failed);
                }
            }
        }
    }

    //    注册接口请求
    public void doRegister() {
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);

        // Checks run in order and the first failure shows a toast: non-blank password, at least 6
        // characters counted without trimming, non-blank invitation code, agreement ticked;
        // account and code were checked when the first page advanced.
        if (!TextUtils.isEmpty(mEtRegisterPwd.getText().toString().trim())) {
            if (mEtRegisterPwd.getText().toString().length() >= 6) {
                if (!TextUtils.isEmpty(mEtIcode.getText().toString().trim())) {
                    if (mCbUserAgreement.isChecked()) {
                        showLoading();
                        userViewModel.register(mEtRegisterAccount.getText().toString().trim(),
                                mEtRegisterPwd.getText().toString(),
                                mEtRegisterVcode.getText().toString().trim(),
                                mEtIcode.getText().toString().trim());
                    } else {
                        ToastUtils.showToast(R.string.toast_no_check_user_agreement);
                    }
                } else {
                    ToastUtils.showToast(R.string.toast_no_icode);
                }
            } else {
                ToastUtils.showToast(R.string.toast_pwd_not_enough);
            }
        } else {
            ToastUtils.showToast(R.string.toast_no_pwd);
        }
    }

    //登录
    public void loginWithPassword(String username, String password) {
        // Called after registration succeeds; it shows the loading indicator again because the
        // register observer has just dismissed it.
        showLoading();
        userViewModel.login(username, password,"1",null);
    }

    public void slideRegisterPage(boolean toLeft) {
        ObjectAnimator animator1;
        ObjectAnimator animator2;
        // Each direction returns early if the page is already there, cancels a slide still
        // running, and sets the flag at once so taps during the 300 ms animation start no second
        // slide.
        if (toLeft) {
            if (isRegisterStepShown) {
                return;
            }
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSet();
            isRegisterStepShown = true;
            // Both pages move together by one screen width: forward from 0 to minus that width,
            // back from minus that width to 0.
            animator1 = ObjectAnimator.ofFloat(mClRegisterFirst, "translationX", 0, -PublicFunction.getScreenWidth(this));
            animator2 = ObjectAnimator.ofFloat(mClRegisterSecond, "translationX", 0, -PublicFunction.getScreenWidth(this));

            // After the forward slide the close button gives way to the back arrow and the
            // keyboard opens on the registration code field.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationEnd(animation);

                    mRlClose.setVisibility(View.GONE);
                    mRlRegisterBack.setVisibility(View.VISIBLE);
                    mEtRegisterVcode.requestFocus();
                    mEtRegisterVcode.setSelection(mEtRegisterVcode.getText().toString().length());
                    PublicFunction.showKeyboard(mEtRegisterVcode);
                }
            });
        } else {
            if (!isRegisterStepShown) {
                return;
            }
            if (animatorSet != null) {
                animatorSet.cancel();
            }
            animatorSet = new AnimatorSet();
            isRegisterStepShown = false;
            animator1 = ObjectAnimator.ofFloat(mClRegisterFirst, "translationX", -PublicFunction.getScreenWidth(this), 0);
            animator2 = ObjectAnimator.ofFloat(mClRegisterSecond, "translationX", -PublicFunction.getScreenWidth(this), 0);

            // After the backward slide the close button comes back and focus returns to the
            // registration account field.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                    super.onAnimationEnd(animation);

                    mRlClose.setVisibility(View.VISIBLE);
                    mRlRegisterBack.setVisibility(View.GONE);
                    mEtRegisterAccount.requestFocus();
                    mEtRegisterAccount.setSelection(mEtRegisterAccount.getText().toString().length());
                    PublicFunction.showKeyboard(mEtRegisterAccount);
                }
            });
        }

        // Both animators start together and run for 300 ms.
        animatorSet.play(animator1).with(animator2);
        animatorSet.setDuration(300);
        animatorSet.start();
    }
    
}
