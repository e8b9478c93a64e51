/*
 * Starts the app's shared services once per process and exposes the Application and its context
 * through static accessors. onCreate first stores the instance and the application context. It
 * then sets up, in order: image loading, a default cookie handler, the QR scanner, the activity
 * stack manager, push notifications, logging and network flags, the database, the Dagger component
 * and the router. The Dagger graph lives in two fields: appComponent is built once, and the
 * view-model subcomponent is made lazily by getComponent and dropped by clearComponent. Callers of
 * getComponent need onCreate to have run, because getComponent reads appComponent without building
 * it.
 */
package com.zaldarex.journeythrough;

import android.app.Application;
import android.app.Notification;
import android.content.Context;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.zaldarex.journeythrough.di.component.AppComponent;
import com.zaldarex.journeythrough.di.component.DaggerAppComponent;
import com.zaldarex.journeythrough.di.component.ViewModelSubcomponent;
import com.zaldarex.journeythrough.di.module.AppModule;
import com.zaldarex.journeythrough.db.dao.DaoSessionManager;
import com.zaldarex.journeythrough.image.FrescoHelper;
import com.zaldarex.journeythrough.image.ImageLoaderHelper;
import com.zaldarex.journeythrough.utils.AppManager;
import com.weasel.mvvm.util.log.LogConfig;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp;

import java.net.CookieHandler;
import java.net.CookieManager;

/**
 * description: 全局监听class, 初始化 全局变量（Application Context），单例application实例
 */
public class AppApplication extends Application {
    /**
     * Set at the start of onCreate and null before that, so static getters called earlier return
     * null.
     */
    private static AppApplication instance;
    private static Context appContext;
    AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup so getInstance and getAppContext already return values
        // for the steps below.
        instance = this;
        appContext = getApplicationContext();
        androidx.multidex.MultiDex.install(this);
        FrescoHelper.initFresco();
        ImageLoaderHelper.initImageLoader();
        //开启Cookie 检查
        CookieManager cookieManager = new CookieManager();
        // Installs a process-wide default CookieHandler; a plain CookieManager keeps its cookies
        // in memory, so they last only as long as the process.
        CookieHandler.setDefault(cookieManager);
        //扫描二维码初始化
        com.uuzuche.lib_zxing.activity.ZXingLibrary.initDisplayOpinion(appContext);
        //初始化堆栈管理
        AppManager.getInstance().init(appContext);
        // The second comparison is always true, so initJPush runs on every start.
        if ("debug".equals("release") || "release".equals("release")) {
            initJPush();
        }
        LogConfig.setDebug(false); //不开启打印日志
        // The false argument is the debug flag, matching the disabled logging on the line above.
        RxRetrofitApp.init(AppApplication.this, false);   //传入参数，(全局Context，DEBUG模式)
        DaoSessionManager.getInstance().initDatabase();

        // Must run before any getComponent call, since getComponent reads appComponent and never
        // builds it.
        setupComponent();
        initArouter();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    private void setupComponent() {
        // Guards against building twice; a repeat call keeps the existing graph and only logs a
        // warning.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(this))
                    .build();
        } else {
            timber.log.Timber.w("setupComponent again");
        }
    }

    ViewModelSubcomponent subComponent;

    public ViewModelSubcomponent getComponent() {
        // Created on first use and then reused; after clearComponent, the next call asks
        // appComponent for a new subcomponent.
        if (subComponent == null) {
            subComponent = appComponent.getViewModelComponent();
        }

        return subComponent;
    }

    /**
     * Called from AppConfig.clearCache so that objects injected afterwards come from a new
     * subcomponent.
     */
    public void clearComponent() {
        subComponent = null;
    }

    /**
     * 初始化路由框架
     */
    private void initArouter() {
        com.alibaba.android.arouter.launcher.ARouter.init(this);
    }

    /**
     * Registers four notification builders under ids 0 to 3. All share the icon and the
     * auto-cancel flag and differ only in their alert defaults.
     */
    public void initJPush() {
        //初始化极光推送
        //设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(false);
        //初始化极光推送
        JPushInterface.init(appContext);
        //限制通知栏只显示3条通知
        JPushInterface.setLatestNotificationNumber(appContext, 3);

        //点击Notification的时候，消除了对应的通知
        BasicPushNotificationBuilder builderFirst = new BasicPushNotificationBuilder(appContext);
        builderFirst.statusBarDrawable = R.drawable.jpush_notification_icon;
        //点击之后就会清除notification的内容
        builderFirst.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        //使用声音震动和灯光来提示用户（NotificationCompat.DEFAULT_ALL）
        builderFirst.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(0, builderFirst);

        BasicPushNotificationBuilder builderSecond = new BasicPushNotificationBuilder(appContext);
        builderSecond.statusBarDrawable = R.drawable.jpush_notification_icon;
        builderSecond.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        //使用声音和灯光来提示用户
        builderSecond.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(1, builderSecond);

        BasicPushNotificationBuilder builderThird = new BasicPushNotificationBuilder(appContext);
        builderThird.statusBarDrawable = R.drawable.jpush_notification_icon;
        builderThird.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        //使用震动和灯光来提示用户
        builderThird.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(2, builderThird);

        BasicPushNotificationBuilder builderFourth = new BasicPushNotificationBuilder(appContext);
        builderFourth.statusBarDrawable = R.drawable.jpush_notification_icon;
        builderFourth.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        //仅仅使用灯光来提示用户
        builderFourth.notificationDefaults = Notification.DEFAULT_LIGHTS;
        JPushInterface.setPushNotificationBuilder(3, builderFourth);
    }
}
