/*
 * Screen for turning the logged-in user's gesture password on or off. onResume reads the stored
 * flag, where "T" means on, and sets the switch, the label and the visibility of the set-gesture
 * row to match. This also refreshes the screen when returning from "/account/set_gesture_pwd".
 * Turning the switch on only navigates to that route, while turning it off saves "F" at once and
 * hides the row.
 */
package com.zaldarex.journeythrough.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.views.Switch;
import timber.log.Timber;

/**
 * 手势密码管理
 */
@Route(path = "/account/gesture_pwd_manager")
public class GesturePwdManagerActivity extends BaseActivity {

    @BindView(R.id.tv_gesture_pwd_switch)
    TextView mTvGesturePwdSwitch;

    @BindView(R.id.switch_gesture_pwd)
    Switch mSwitchGesturePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGestureSwitch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_pwd_manager;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 手势开关
     */
    private void initGestureSwitch() {

        mSwitchGesturePwd.setOnChangeListener(new Switch.OnChangeListener() {
            @Override
            public void onCheckedChanged(boolean state) {
                // The user may be null; in that case switching off updates only the views.
                UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
                if (state) {
                    // The saved flag is not changed here. When the screen resumes, onResume shows
                    // whatever the set-gesture screen stored.
                    ARouter.getInstance().build("/account/set_gesture_pwd").navigation();
                } else {
                    if (userInfo != null) {
                        userInfo.setIsGestureOpened("F");
                        UserInfoManager.getInstance().save(userInfo);
                    }
                    mTvGesturePwdSwitch.setText(R.string.goldccm_open_gesture_pwd);
                    findViewById(R.id.ll_set_gesture_pwd).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
        // With no logged-in user, the switch, label and row keep their layout defaults.
        if (userInfo != null) {
            //判断用户是否打开手势密码
            if (TextUtils.isEmpty(userInfo.getIsGestureOpened())
                    || !"T".equals(userInfo.getIsGestureOpened())) {
                mSwitchGesturePwd.setFlag(false);
                mTvGesturePwdSwitch.setText(R.string.goldccm_open_gesture_pwd);
                findViewById(R.id.ll_set_gesture_pwd).setVisibility(View.GONE);
            } else {
                mSwitchGesturePwd.setFlag(true);
                mTvGesturePwdSwitch.setText(R.string.goldccm_close_gesture_pwd);
                findViewById(R.id.ll_set_gesture_pwd).setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.rl_top_left_icon, R.id.ll_set_gesture_pwd})
    public void onClick(View view) {
        // Ignores rapid repeated taps before dispatching on the view id.
        if (PublicFunction.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_top_left_icon:
                finish();
                break;
            case R.id.ll_set_gesture_pwd:
                // The same route the switch uses when turned on, so the gesture can be set again
                // while the feature is on.
                ARouter.getInstance().build("/account/set_gesture_pwd").navigation();
                break;
            default:
                Timber.d("unknown id: %s", view.getId());
                break;
        }
    }

    @Override
    public void onCustomEvent() {
        finish();
    }
}
