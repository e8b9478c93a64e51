/*
 * Stands in for com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi of the unserved
 * rxretrofitlibrary (the app's private RxJava 2 fork): the base of a request class. It holds the
 * method (the endpoint path, also handed back to HttpOnNextListener.onNext) and the connection
 * timeout; the subclass builds the Retrofit for a call and runs the call through HttpManager.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

public abstract class BaseApi {
    /* the library's default connection timeout, in seconds */
    private int connectionTime = 6;
    private String method;

    /**
     * Retrofit for the next call, with the given interceptor and the default timeout.
     */
    protected abstract Retrofit createRetrofit(Interceptor interceptor);

    /**
     * Retrofit for the next call, with the given interceptor and timeout in seconds.
     */
    protected abstract Retrofit createRetrofit(Interceptor interceptor, int timeoutInSeconds);

    /**
     * Runs the call and delivers its result to the listener; returns the running subscription.
     */
    protected abstract Disposable request(Observable observable);

    public int getConnectionTime() {
        return connectionTime;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
