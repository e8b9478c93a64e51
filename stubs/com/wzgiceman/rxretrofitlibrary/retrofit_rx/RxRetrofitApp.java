/*
 * Stands in for com.wzgiceman.rxretrofitlibrary.retrofit_rx.RxRetrofitApp of the unserved
 * rxretrofitlibrary (wzgiceman RxjavaRetrofitDemo module, app-private RxJava 2 fork): keeps the
 * Application and the debug flag that the app hands it at start.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

public class RxRetrofitApp {
    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean debugMode) {
        application = app;
        debug = debugMode;
    }
}
