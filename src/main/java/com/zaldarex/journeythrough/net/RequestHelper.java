package com.zaldarex.journeythrough.net;

import androidx.lifecycle.LifecycleOwner;

import b.a.l;
import b.a.q;
import b.a.r;

import com.zaldarex.journeythrough.common.CacheConfig;

/*
请求辅助工具
 */
public class RequestHelper {

    private static volatile RequestHelper instance = null;

    private RequestHelper() {

    }

    public static RequestHelper getInstance() {
        if (instance == null) {
            synchronized (RequestHelper.class) {
                if (instance == null) {
                    instance = new RequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 请求线程调度器
     */
    private r transformer = new r() {
        @Override
        public q a(l upstream) {
            return upstream.subscribeOn(b.a.i.a_2.b())
                    .unsubscribeOn(b.a.i.a_2.b())
                    .observeOn(b.a.a.b.a_2.a());
        }
    };

    public <T> l<T> request(l<T> observable) {
        return observable.compose(transformer)
                .map(new ResponseMapper())
                .retryWhen(new RetryWithDelay(CacheConfig.retryTimes, CacheConfig.retryDelayMillis, CacheConfig.retryIncrementMillis))
                .onErrorResumeNext(new ErrorHandler());
    }

    public <T> com.uber.autodispose.l<T> autoDispose(LifecycleOwner lifecycle
            , l<T> observable) {
        return com.weasel.mvvm.a.a.a_2.a(request(observable), lifecycle);

    }
}
