/*
 * Gates routes whose extra flags include bit 1 on AppConfig.getUserId being non-empty. Its
 * priority of 1 is lower than that of the auth, pay-password and pid interceptors, so it runs
 * before them. A route without a user id is sent to the login and register page with its extras
 * and original path, and the current navigation is interrupted.
 */
package com.zaldarex.journeythrough.common.arouterInterceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.api.AppConfig;

/**
 * 登录拦截
 */
@Interceptor(name = "login", priority = 1)//priority 越小 越优先
public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // 需要登录的路由
        if ((postcard.getExtra() & 1) == 1) {

            // 通过userId判断登录情况
            String userId = AppConfig.getUserId();
            // TextUtils.isEmpty treats both null and an empty string as logged out.
            if (!TextUtils.isEmpty(userId)) {
                // 已经登录
                callback.onContinue(postcard); // 继续路由
            } else {
                // 登录界面
                ARouter.getInstance().build("/account/login_and_register")
                        .with(postcard.getExtras())
                        .withString("path", postcard.getPath())
                        .navigation();
                callback.onInterrupt(null); // 已转去其它页面, 结束本次路由
            }
        } else {
            // 不需要被拦截
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        timber.log.Timber.tag("LoginInterceptor");
        timber.log.Timber.i("init");
    }
}
