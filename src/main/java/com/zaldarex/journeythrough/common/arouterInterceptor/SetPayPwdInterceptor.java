/*
 * Gates routes whose extra flags include bit 4 on the logged-in user's pay-password flag. It runs
 * at priority 3, between the auth and pid interceptors. Only the exact value T lets the route
 * continue. Anything else, null included, opens the set-pay-password page with the original extras
 * and path and interrupts the current navigation.
 */
package com.zaldarex.journeythrough.common.arouterInterceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;

/**
 * 支付密码拦截
 */
@Interceptor(name = "set_paypwd", priority = 3)//priority 越小 越优先
public class SetPayPwdInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // 需要设置支付密码的路由
        if ((postcard.getExtra() & 4) == 4) {

            // 检查是否设置了支付密码
            String isSetTransPwd = UserInfoManager.getInstance().getLoggedInUser().getIsSetTransPwd();
            if ("T".equals(isSetTransPwd)) {
                // 设置了paypwd
                callback.onContinue(postcard); // 继续路由
            } else {
                // 进入到设置支付密码页面
                ARouter.getInstance().build("/account/set_pay_pwd")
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
        timber.log.Timber.tag("SetPayPwdInterceptor");
        timber.log.Timber.i("init");
    }
}
