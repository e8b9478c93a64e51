package com.zaldarex.journeythrough.net;

import b.a.d.h;
import b.a.l;

import com.zaldarex.journeythrough.exception.ExceptionHandler;

/**
 * 将异常转换为 ApiException 后继续以错误发出
 */
public class ErrorHandler implements h {

    @Override
    public Object apply(Object throwable) throws Exception {
        return toErrorObservable((Throwable) throwable);
    }

    public l toErrorObservable(Throwable throwable) {
        d.a.a_2.a("Tag");
        d.a.a_2.d("-------->%s", throwable.getMessage());
        return l.error(ExceptionHandler.toApiException(throwable));
    }
}
