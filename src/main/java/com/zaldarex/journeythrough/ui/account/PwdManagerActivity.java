/*
 * Shows whether gesture unlock is on for the current user and links to the password reset and
 * gesture management screens. initViews gets a UserViewModel and observes its user info, writing
 * opened or closed into the status text. onResume and onRefresh ask the view model to reload, so
 * the text updates after returning from another screen. Taps are routed by view id through
 * onClick.
 */
package com.zaldarex.journeythrough.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

import timber.log.Timber;

/**
 * Registered with ARouter at this path so other screens open it by path; the extras value is
 * stored with the route for ARouter interceptors to read.
 */
@Route(path = "/account/pwd_manager", extras = 1)
public class PwdManagerActivity extends BaseActivity {
    UserViewModel viewModel;

    @BindView(R.id.tv_gesture_status)
    TextView mTvGestureStatus;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_manager;
    }

    @Override
    public void initViews() {
        viewModel = obtainViewModel(UserViewModel.class);
        viewModel.getUserInfo().observe(this, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                if (userInfo != null){
                    // Opened only when the flag is exactly "T"; a null, empty or any other value,
                    // and a null user, all show closed.
                    if (!TextUtils.isEmpty(userInfo.getIsGestureOpened()) && "T".equals(userInfo.getIsGestureOpened())){
                        mTvGestureStatus.setText(R.string.goldccm_opened);
                    } else {
                        mTvGestureStatus.setText(R.string.goldccm_closed);
                    }
                } else {
                    mTvGestureStatus.setText(R.string.goldccm_closed);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        viewModel.refreshUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground; this relies on initViews having
        // assigned viewModel before the first onResume.
        viewModel.refreshUserInfo();
    }

    @OnClick({R.id.rl_top_left_icon, R.id.ll_reset_pwd, R.id.ll_gesture_manager})
    public void onClick(View view) {
        // A second guard on top of the debouncing listeners; a tap judged a double click is
        // ignored entirely.
        if (PublicFunction.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.ll_reset_pwd:
                ARouter.getInstance().build("/account/update_pwd").navigation();
                break;
            case R.id.ll_gesture_manager:
                ARouter.getInstance().build("/account/gesture_pwd_manager").navigation();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    private void setupPage() {
    }

    @Override
    protected void handleMessage2(Message msg) {
    }

    @Override
    public void onCustomEvent() {
        // Custom events simply close this screen.
        finish();
    }
}
