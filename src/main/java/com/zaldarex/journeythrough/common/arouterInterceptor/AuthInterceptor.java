/*
 * Gates routes whose extra flags include bit 2 on the logged-in user's auth status. Its priority
 * of 2 places it after the login interceptor and before the pay-password and pid interceptors.
 * Every branch calls exactly one of onContinue or onInterrupt. A blocked route either posts an
 * event, shows a toast or opens the auth page. The event and the toast are pushed onto the Android
 * main thread through a one-item Observable.
 */
package com.zaldarex.journeythrough.common.arouterInterceptor;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldarex.journeythrough.R;
import com.zaldarex.journeythrough.common.MessageEvent;
import com.zaldarex.journeythrough.db.dao.UserInfoManager;
import com.zaldarex.journeythrough.utils.ComputeTimeUtil;
import com.zaldarex.journeythrough.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证拦截: 已认证放行, 认证失败发送事件, 审核中提示等待, 其余进入认证页面
 */
@Interceptor(name = "auth", priority = 2)//priority 越小 越优先
public class AuthInterceptor implements IInterceptor {


    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // 需要实名认证的路由
        if ((postcard.getExtra() & 2) == 2) {

            // 验证身份相关认证.
            String isVertify = UserInfoManager.getInstance().getLoggedInUser().getIsAuth();
            // Any other status, including null, falls through to the later branches.
            if ("T".equals(isVertify)) {
                // 已认证
                callback.onContinue(postcard); // 继续路由
            } else if ("E".equals(isVertify)) {
                // 认证失败, 在主线程发送事件
                Observable.just(isVertify).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        EventBus.getDefault().post(new MessageEvent(84));
                    }
                });
                // Interrupts at once; the event itself is delivered later, on the main thread.
                callback.onInterrupt(null);
            } else if ("N".equals(isVertify) &&
                    (ComputeTimeUtil.currentTimeMillis() - UserInfoManager.getInstance().getLoggedInUser().getLastCheckVerifyTime() < 600000L)) {
                // 弹出提示, 等待审核
                Observable.just(isVertify).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ToastUtils.showToast(R.string.toast_wait_for_verify);
                    }
                });
                callback.onInterrupt(null);
            } else {
                // 进入到认证的地方.
                ARouter.getInstance().build("/auth/auth_first")
                        .with(postcard.getExtras())
                        .withString("path", postcard.getPath())
                        .navigation();
                // The auth page receives the original extras plus the blocked route under the key
                // path.
                callback.onInterrupt(null); // 已转去其它页面, 结束本次路由
            }
        } else {
            // 不需要被拦截
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        timber.log.Timber.tag("AuthInterceptor");
        timber.log.Timber.i("init");
    }
}
