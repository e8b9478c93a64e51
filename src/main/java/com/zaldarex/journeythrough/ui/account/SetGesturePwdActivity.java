/*
 * Lets the logged-in user set a gesture password by drawing the same pattern twice on a
 * GestureLockLayout. onCreate calls initView, which shows the user's avatar and nickname, sizes
 * and styles the lock grid, and registers an OnLockResetListener that moves the tip text through
 * the first-draw, second-draw and mismatch states. When the second drawing matches, saveGesturePwd
 * joins the dot indices into a string and sends it through UserViewModel. The observer registered
 * in initViews either closes the screen or resets the grid to the first-draw state.
 */
package com.zaldarex.journeythrough.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.ui.base.BaseActivity;
import com.zaldarex.journeythrough.utils.PublicFunction;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.views.gestureLockView.GestureLockLayout;
import com.zaldarex.journeythrough.views.gestureLockView.GoldccmLockView;

import java.util.List;

import timber.log.Timber;

/**
 * des: 修改手势密码
 */
@Route(path = "/account/set_gesture_pwd")
public class SetGesturePwdActivity extends BaseActivity {

    @BindView(R.id.gesture_lock_view)
    GestureLockLayout mGestureLockLayout;
    @BindView(R.id.tv_gesture_pwd_tip)
    TextView mTvGestureTip;

    /**
     * Assigned in initViews. saveGesturePwd needs it to be non-null before the second drawing can
     * be submitted.
     */
    UserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    @Override
    protected void handleMessage2(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_gesture_pwd;
    }

    @Override
    public void initViews() {
        userViewModel = obtainViewModel(UserViewModel.class);

        // Every result first dismisses the loading dialog that saveGesturePwd opened. A "success"
        // sign closes the screen; any other sign starts the reset below.
        userViewModel.getSetGesturePwdResult().observe(this, new Observer<JsonResult<Object>>() {
            @Override
            public void onChanged(JsonResult<Object> jsonResult) {
                dismissLoading();
                if (jsonResult.verify.sign.equals("success")) {
                    ToastUtils.showToast(jsonResult.verify.desc);
                    finish();
                } else {
                    ToastUtils.showToast(jsonResult.verify.desc);

                    mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_red_text2));
                    mTvGestureTip.setText(jsonResult.verify.desc);
                    // Touch stays off while the red error text is shown. The runnable re-enables
                    // it after 200 ms and returns the tip to the first-draw prompt, so the user
                    // starts again with a fresh first drawing.
                    mGestureLockLayout.setTouchable(false);
                    mGestureLockLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                            mTvGestureTip.setText(R.string.goldccm_set_gesture_pwd_first);
                            mGestureLockLayout.setTouchable(true);
                            // setAnswer() is called with no argument, then resetGesture(). This is
                            // the same reset pair used after a mismatched second drawing.
                            mGestureLockLayout.setAnswer();
                            mGestureLockLayout.resetGesture();
                        }
                    }, 200L);

                    // Runs only on the failure branch, after the UI reset has been scheduled.
                    PublicFunction.handleAuthFailure(jsonResult);
                }
            }
        });
    }

    private void initView() {

        // Reads the avatar and nickname from the logged-in user. The image URL is the configured
        // image server prefix followed by the user's head image path.
        UserInfo userInfo = UserInfoManager.getInstance().getLoggedInUser();
        final SimpleDraweeView sdvHead = (SimpleDraweeView) findViewById(R.id.sdv_head);
        FrescoHelper.loadImage(sdvHead, AppConfig.getImageServerUrl(this) + userInfo.getHeadImgUrl());
        TextView tvLabel = (TextView) findViewById(R.id.tv_gesture_account);
        tvLabel.setText(userInfo.getNickName());

        mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
        mTvGestureTip.setText(R.string.goldccm_set_gesture_pwd_first);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mGestureLockLayout.getLayoutParams();
        // The grid is kept square at 11/15 of the screen width. For example, a 1080 px wide screen
        // gives 1080 * 11 / 15 = 792 px per side, and integer division drops any remainder.
        params.width = PublicFunction.getScreenWidth(this) * 11 / 15;
        params.height = PublicFunction.getScreenWidth(this) * 11 / 15;
        mGestureLockLayout.setLayoutParams(params);
        mGestureLockLayout.setDotCount(3);  //  设置格子个数,3 * 3
        // Passed as a bare 0 with no named constant.
        mGestureLockLayout.setMode(0);
        GoldccmLockView gsLockView = new GoldccmLockView(this);
        mGestureLockLayout.setLockView(gsLockView);

        //  设置划过的path宽度
        mGestureLockLayout.setPathWidth(2);
        //  设置手势解锁最小的密码长度
        mGestureLockLayout.setMinCount(4);
        //  设置触摸路径的颜色
        mGestureLockLayout.setTouchedPathColor(getResources().getColor(R.color.goldccm_yellow_dot));
        //  设置解锁成功的路径颜色
        mGestureLockLayout.setMatchedPathColor(getResources().getColor(R.color.goldccm_yellow_dot));
        //  设置解锁失败的路径颜色
        mGestureLockLayout.setUnmatchedPathColor(getResources().getColor(R.color.goldccm_red_dot));
        //  设置重设的监听器
        mGestureLockLayout.setOnLockResetListener(new GestureLockLayout.OnLockResetListener() {
            @Override
            public void onPointsNotEnough(int realPointCount, int minPointCount) {
                mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_red_text2));
                mTvGestureTip.setText(R.string.goldccm_gesture_pwd_not_enough);
            }

            @Override
            public void onFirstSet(List<Integer> currentLockList) {
                mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                mTvGestureTip.setText(R.string.goldccm_set_gesture_pwd_second);
            }

            @Override
            public void onSecondCheck(boolean checkPassed, List<Integer> correctLock) {
                // A mismatch runs the same 200 ms disable, show-error and reset sequence as a
                // failed server result.
                if (!checkPassed) {
                    mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_red_text2));
                    mTvGestureTip.setText(R.string.goldccm_gesture_pwd_not_same);
                    mGestureLockLayout.setTouchable(false);
                    mGestureLockLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTvGestureTip.setTextColor(getResources().getColor(R.color.goldccm_dark_text));
                            mTvGestureTip.setText(R.string.goldccm_set_gesture_pwd_first);
                            mGestureLockLayout.setTouchable(true);
                            mGestureLockLayout.setAnswer();
                            mGestureLockLayout.resetGesture();
                        }
                    }, 200L);
                } else {
                    // Touch is turned off before the request is sent so nothing can be drawn while
                    // it is in flight. It is re-enabled only by the failure branch of the result
                    // observer.
                    mGestureLockLayout.setTouchable(false);
                    saveGesturePwd(correctLock);
                }
            }
        });
    }

    @OnClick({R.id.rl_top_left_icon})
    public void onClick(final View v) {
        // Repeated taps that PublicFunction.isDoubleClick reports are dropped before the ID
        // switch.
        if (PublicFunction.isDoubleClick()) return;
        switch (v.getId()) {
            case R.id.rl_top_left_icon:
                finish();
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

    /**
     * Concatenates each Integer's decimal text with no separator, so the list [0, 1, 2, 5] is sent
     * as "0125". The loading dialog shown here is dismissed by the result observer.
     */
    public void saveGesturePwd(List<Integer> list) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < list.size(); i++) {
            buffer.append(list.get(i).toString());
        }
        showLoading();
        userViewModel.setGesturePassword(buffer.toString());
    }
}
