/*
 * Serves as the onErrorResumeNext function in RequestHelper.request. It logs the message of any
 * error that reaches it and replaces that error with whatever ExceptionHandler.toApiException
 * returns, emitted as a new error Observable.
 */
package com.zaldarex.journeythrough.net;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.zaldarex.journeythrough.exception.ExceptionHandler;

/**
 * 将异常转换为 ApiException 后继续以错误发出
 */
public class ErrorHandler implements Function {

    @Override
    public Object apply(Object throwable) throws Exception {
        return toErrorObservable((Throwable) throwable);
    }

    public Observable toErrorObservable(Throwable throwable) {
        timber.log.Timber.tag("Tag");
        timber.log.Timber.d("-------->%s", throwable.getMessage());
        return Observable.error(ExceptionHandler.toApiException(throwable));
    }
}
