/*
 * Gates routes whose extra flags include bit 8 on the logged-in user having a non-empty pid. With
 * priority 4 it runs after the login, auth and pay-password interceptors. A route without a pid
 * opens the interceptor_through page with method set to pid, the original extras and the original
 * path, and then the current navigation is interrupted.
 */
package com.zaldarex.journeythrough.common.arouterInterceptor;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;

/**
 * pid 拦截
 */
@Interceptor(name = "pid", priority = 4)//priority 越小 越优先
public class PidInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // 需要pid的路由
        if ((postcard.getExtra() & 8) == 8) {

            // 检查pid
            String pid = UserInfoManager.getInstance().getLoggedInUser().getPId();
            // A null pid and an empty pid both take the setup branch.
            if (!TextUtils.isEmpty(pid)) {
                // 已设置pid, 继续路由
                callback.onContinue(postcard);
            } else {
                // 进入到设置pid
                ARouter.getInstance().build("/function/interceptor_through")
                        .with(postcard.getExtras())//原始参数
                        .withString("method", "pid")//需要设置pid的名称
                        .withString("path", postcard.getPath())//原路径
                        .navigation();
                callback.onInterrupt(null); // 已转去设置pid, 结束本次路由
            }
        } else {
            // 不需要被拦截
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        timber.log.Timber.tag("SetPayPwdInterceptor");
        timber.log.Timber.i("init");
    }
}
