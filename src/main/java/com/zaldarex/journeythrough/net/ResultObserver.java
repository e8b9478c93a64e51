/*
 * Adapts a DisposableObserver to three callbacks: handleStart when the subscription starts,
 * onSuccess for each item, and onApiError for any failure. Every failure reaches onApiError as an
 * ApiException, and completion does nothing.
 */
package com.zaldarex.journeythrough.net;

import io.reactivex.observers.DisposableObserver;

import com.zaldarex.journeythrough.exception.ApiException;
import com.zaldarex.journeythrough.exception.BusinessException;

public abstract class ResultObserver<T> extends DisposableObserver<T> {

    /**
     * 请求开始执行接口
     */
    public abstract void handleStart(DisposableObserver d);

    /**
     * 请求成功执行接口
     */
    public abstract void onSuccess(T data);

    /**
     * 处理异常接口
     */
    public abstract void onApiError(ApiException e);

    @Override
    public void onStart() {
        handleStart(this);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        handleError(e);
    }

    /**
     * 处理请求发生的异常
     */
    private void handleError(Throwable e) {
        // ApiException is checked first, so it passes through unchanged. Other errors are wrapped
        // with code 5 for BusinessException and code 4 for everything else, keeping the cause and
        // the message.
        if (e instanceof ApiException) {
            onApiError((ApiException) e);
        } else if (e instanceof BusinessException) {
            onApiError(new ApiException(e, 5, ((BusinessException) e).getMessage()));
        } else {
            onApiError(new ApiException(e, 4, e.getMessage()));
        }
    }
}
