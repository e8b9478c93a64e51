/*
 * Stands in for com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener of the
 * unserved rxretrofitlibrary: the callback that HttpManager delivers a call's result to, on the
 * main thread.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public interface HttpOnNextListener {

    /**
     * The response body as a String, and the method (path) set on the BaseApi of the call.
     */
    void onNext(String result, String method);

    void onError(ApiException e);
}
