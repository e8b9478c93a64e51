/*
 * Screen for changing the login password, following the same flow as UpdatePayPwdActivity but
 * sending through UserViewModel.updatePassword and observing getUpdatePwdResult. Text watchers on
 * three fields gate the confirm button; submitPwd checks the fields locally, shows loading and
 * sends the request. The observer set in initViews dismisses loading and finishes on success.
 * After first layout, measured offsets let a KeyboardLayoutWatcher listener size the v_bottom
 * spacer and scroll mSlRoot toward the focused field while the keyboard is open. Here the new
 * password needs at least six characters.
 */
package com.zaldarex.journeythrough.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import timber.log.Timber;

/*
 * 修改登录密码
 */
@Route(path = "/account/update_pwd")
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each bound view must exist in the layout; the listeners and the keyboard logic dereference
     * them without checks.
     */
    @BindView(R.id.et_oldpwd)
    EditText mEtOldpwd;
    @BindView(R.id.et_newpwd)
    EditText mEtNewpwd;
    @BindView(R.id.et_vnewpwd)
    EditText mEtVnewpwd;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.sl_root)
    ScrollView mSlRoot;
    @BindView(R.id.v_bottom)
    View mVBottom;

    UserViewModel userViewModel;

    Runnable pendingTask;
    /**
     * Pixels between the confirm button and the bottom of the screen after removing the status
     * bar, a fixed 48dp and a 5dp margin; only the part of the keyboard height beyond this needs
     * scrolling.
     */
    private int keyboardSpace;
    /**
     * Field top minus 5dp; caps the scroll so the focused field's top edge is not scrolled out of
     * view.
     */
    private int oldPwdScrollTop;
    private int newPwdScrollTop;
    private int confirmPwdScrollTop;

    /**
     * Created inside the posted measuring runnable, so it is null until that runnable runs.
     */
    private KeyboardLayoutWatcher keyboardHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    /**
     * initListeners follows super.onCreate because it uses the bound view fields, which must
     * already be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //v_bottom 在软件盘弹起时是留在软件盘上方,这个空间用于填充mSlRoot以到达留在键盘处的作用
        setDebounceEnabled(true);
        super.onCreate(savedInstanceState);
        initListeners();
    }

    @Override
    public void initViews() {
        userViewModel = obtainViewModel(UserViewModel.class);

        // dismissLoading pairs with showLoading in submitPwd. Only the exact sign "success"
        // finishes the screen; any other sign keeps the form and passes the result to
        // handleAuthFailure.
        userViewModel.getUpdatePwdResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> result) {
                dismissLoading();
                if (result.verify.sign.equals("success")) {
                    ToastUtils.showToast(result.verify.desc);
                    UpdatePwdActivity.this.finish();
                } else {
                    ToastUtils.showToast(result.verify.desc);
                    PublicFunction.handleAuthFailure(result);
                }
            }
        });
    }

    /**
     * Sets up button gating, the one-time layout measurement, the keyboard listener and the
     * initial keyboard.
     */
    private void initListeners() {
        mEtOldpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled only when all three trimmed values are non-empty; the same test repeats
                // in every watcher, so the order in which fields are filled does not matter.
                if (TextUtils.isEmpty(mEtOldpwd.getText().toString().trim()) || TextUtils.isEmpty(mEtNewpwd.getText().toString().trim()) || TextUtils.isEmpty(mEtVnewpwd.getText().toString().trim())) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });
        mEtNewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEtOldpwd.getText().toString().trim()) || TextUtils.isEmpty(mEtNewpwd.getText().toString().trim()) || TextUtils.isEmpty(mEtVnewpwd.getText().toString().trim())) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });
        mEtVnewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEtOldpwd.getText().toString().trim()) || TextUtils.isEmpty(mEtNewpwd.getText().toString().trim()) || TextUtils.isEmpty(mEtVnewpwd.getText().toString().trim())) {
                    mBtnConfirm.setEnabled(false);
                } else {
                    mBtnConfirm.setEnabled(true);
                }
            }
        });
        // post delays the measurement until layout has placed the views; getTop and getBottom
        // would otherwise be 0.
        mBtnConfirm.post(new Runnable() {
            @Override
            public void run() {

                // Example: with screen 2400, status bar 96, 48dp as 192, button bottom 1200 and
                // 5dp as 20 (all pixels), keyboardSpace = 2400 - 96 - 192 - 1200 - 20 = 892.
                keyboardSpace = PublicFunction.getScreenHeight(UpdatePwdActivity.this)
                        - PublicFunction.getStatusBarHeight(UpdatePwdActivity.this)
                        - PublicFunction.dpToPx(UpdatePwdActivity.this, 48.0F)
                        - mBtnConfirm.getBottom()
                        - PublicFunction.dpToPx(UpdatePwdActivity.this, 5.0F);
                oldPwdScrollTop = mEtOldpwd.getTop() - PublicFunction.dpToPx(UpdatePwdActivity.this, 5.0F);
                newPwdScrollTop = mEtNewpwd.getTop() - PublicFunction.dpToPx(UpdatePwdActivity.this, 5.0F);
                confirmPwdScrollTop = mEtVnewpwd.getTop() - PublicFunction.dpToPx(UpdatePwdActivity.this, 5.0F);

                keyboardHelper = new KeyboardLayoutWatcher.Builder()
                        .setActivity(UpdatePwdActivity.this)
                        .build();
                keyboardHelper.setOnKeyboardLayoutListener(new KeyboardLayoutWatcher.OnKeyboardLayoutListener() {
                    @Override
                    public void onKeyboardLayoutChanged(boolean isVisible, int keyboardHeight) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mVBottom.getLayoutParams();
                        // When the keyboard hides, the spacer collapses to 0 and a scrolled form
                        // returns to the top after 100ms.
                        if (!isVisible) {
                            if (params.height != 0) {
                                params.height = 0;
                                mVBottom.setLayoutParams(params);
                            }
                            if (mSlRoot.getScrollY() != 0)
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSlRoot.smoothScrollTo(0, 0);
                                    }
                                }, 100);
                        } else {
                            // With the example above, a 1000px keyboard gives scrollTop 108. A
                            // keyboard under 892px gives a negative value, which ScrollView clamps
                            // to 0.
                            final int scrollTop = keyboardHeight - keyboardSpace;
                            if (params.height != keyboardHeight) {
                                // Spacer height equals the keyboard height; without it the content
                                // would be too short to scroll by scrollTop.
                                params.height = keyboardHeight;
                                mVBottom.setLayoutParams(params);
                            }
                            if (mSlRoot.getScrollY() != scrollTop) {
                                mSlRoot.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Focus is read when the delayed runnable runs, not when
                                        // the keyboard event fired. If the new-password offset is
                                        // 300, min(108, 300) scrolls to 108; focus outside the
                                        // three fields skips the scroll.
                                        View v = UpdatePwdActivity.this.getCurrentFocus();
                                        if (mEtOldpwd == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollTop, oldPwdScrollTop));
                                        } else if (mEtNewpwd == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollTop, newPwdScrollTop));
                                        } else if (mEtVnewpwd == v) {
                                            mSlRoot.smoothScrollTo(0, Math.min(scrollTop, confirmPwdScrollTop));
                                        }
                                    }
                                }, 100);
                            }
                        }
                    }
                });
            }
        });
        // Disabled at start; the watchers only change it once text is edited.
        mBtnConfirm.setEnabled(false);
        mEtOldpwd.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested before the keyboard opens, so the old-password field takes
                // the input and is the field the scroll logic matches.
                mEtOldpwd.requestFocus();
                PublicFunction.showKeyboard(mEtOldpwd);
            }
        }, 200);
    }

    @Override
    @OnClick({R.id.rl_top_left_icon, R.id.btn_confirm})
    public void onClick(View v) {
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitPwd();
                break;
            // Back icon removes pendingTask from the handler, then closes.
            case R.id.rl_top_left_icon:
                removeRunnable(pendingTask);
                finish();
                break;
            default:
                Timber.d("unknown id: %s", v.getId());
                break;
        }
    }

    @Override
    public void onCustomEvent() {
        finish();
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * The layout listener is removed only if the measuring runnable created keyboardHelper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeRunnable(pendingTask);
        if (keyboardHelper != null)
            keyboardHelper.removeLayoutListener();
    }

    /**
     * Checks in order and stops at the first failure: old present, new present, new at least 6
     * characters, new differs from old, repeat matches new. "abcde" fails on length, "abcdef"
     * passes it; passing everything shows loading and calls updatePassword.
     */
    private void submitPwd() {
        // Runs before validation, so the keyboard closes and v_bottom takes focus 200ms later even
        // when a check fails.
        PublicFunction.hideKeyboardFromActivity(this);
        mVBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                mVBottom.requestFocus();
            }
        }, 200);
        // Unlike the button rule, these checks do not trim, so spaces count toward the length and
        // are sent as typed.
        if (!TextUtils.isEmpty(mEtOldpwd.getText().toString())) {
            if (!TextUtils.isEmpty(mEtNewpwd.getText().toString())) {
                // At least six characters, so 6, 7 or more all pass.
                if (mEtNewpwd.getText().toString().length() >= 6) {
                    if (!mEtNewpwd.getText().toString().equals(mEtOldpwd.getText().toString())) {
                        if (mEtVnewpwd.getText().toString().equals(mEtNewpwd.getText().toString())) {
                            showLoading();
                            userViewModel.updatePassword(mEtOldpwd.getText().toString(), mEtNewpwd.getText().toString());
                        } else {
                            ToastUtils.showToast(R.string.toast_pwd_not_same);
                        }

                    } else {
                        ToastUtils.showToast(R.string.toast_new_pwd_same_with_old_pwd);
                    }
                } else {
                    ToastUtils.showToast(R.string.toast_pwd_not_enough);
                }
            } else {
                ToastUtils.showToast(R.string.toast_no_newpwd);
            }
        } else {
            ToastUtils.showToast(R.string.toast_no_oldpwd);
        }
    }
}
