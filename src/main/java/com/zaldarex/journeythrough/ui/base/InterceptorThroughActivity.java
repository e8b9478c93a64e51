/*
 * Serves as an ARouter gate with no layout of its own. When the method extra is "pid", it asks
 * UserViewModel to look up the user id. On a "success" sign it forwards all of its extras to the
 * route in path and closes. Any other method ends the screen at once, and a failed lookup ends it
 * after a toast of the description.
 */
package com.zaldarex.journeythrough.ui.base;

import android.os.Bundle;
import android.os.Message;

import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.entity.JsonResult;
import com.zaldarex.journeythrough.db.entity.UserInfo;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;

@Route(path = "/function/interceptor_through")
public class InterceptorThroughActivity extends BaseActivity
{
    @Autowired(name = "path")
    String routePath;                    // 路由地址

    @Autowired(name = "method")
    String routeMethod;                    // 匹配方法

    UserViewModel userViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads fitStatusBar while building the host
        // layout.
        setFitStatusBar(false);
        super.onCreate(savedInstanceState);
        // userViewModel is already set here because super.onCreate calls initViews; a null method
        // also takes the finish branch.
        if ("pid".equals(routeMethod)) {
            userViewModel.findUserId();
        }else {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void initViews() {
        userViewModel = obtainViewModel(UserViewModel.class);

        userViewModel.getFindUserIdResult().observe(this, new Observer<JsonResult<UserInfo>>() {
            @Override
            public void onChanged(JsonResult<UserInfo> result) {
                if ("success".equals(result.verify.sign)) {
                    // Passes this screen's extras to routePath, then finishes so this screen
                    // closes once the target route has been navigated to.
                    ARouter.getInstance().build(routePath).with(getIntent().getExtras()).navigation();
                    finish();
                }
                else {
                    ToastUtils.showToast(result.verify.desc);
                    finish();
                }
            }
        });
    }


    @Override
    public void onRefresh() {

    }

    @Override
    protected void handleMessage2(Message msg) {

    }
}
