/*
 * Serves as a retryWhen handler. It pairs each upstream error with an attempt number from 1 to
 * maxRetries + 1. For connection, socket-timeout, timeout or HTTP errors numbered below the last
 * value, it returns a timer that triggers a resubscription after a growing delay. Any other error,
 * or the error that gets the last number, is re-emitted and ends the stream.
 */
package com.zaldarex.journeythrough.net;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 失败重新请求
 */
public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    /**
     * These defaults apply only when the no-argument constructor is used.
     */
    private int maxRetries = 1;// 尝试的次数（默认一次）
    private long delayMillis = 100;//延迟的毫秒
    private long increaseMillis = 100;//依次叠加的毫秒

    public RetryWithDelay() {
    }

    public RetryWithDelay(int maxRetries, long delayMillis, long increaseMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
        this.increaseMillis = increaseMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> observable) throws Exception {
        return handleRetry(observable);
    }

    public Observable<?> handleRetry(Observable<? extends Throwable> throwableObservable) {
        // zipWith with range(1, maxRetries + 1) numbers the errors from 1. When maxRetries is 0,
        // as CacheConfig sets it, the only number is 1. The check 1 < 1 then fails, so the first
        // error goes straight through.
        return throwableObservable
                .zipWith(Observable.range(1, maxRetries + 1), new io.reactivex.functions.BiFunction<Throwable, Integer, RetryInfo>() {
                    @Override
                    public RetryInfo apply(Throwable throwable, Integer retryTimes) {
                        return new RetryInfo(throwable, retryTimes);
                    }
                })
                .flatMap(new Function<RetryInfo, Observable<?>>() {
                    @Override
                    public Observable<?> apply(RetryInfo info) throws Exception {
                        if ((info.throwable instanceof ConnectException
                                || info.throwable instanceof SocketTimeoutException
                                || info.throwable instanceof TimeoutException
                                || info.throwable instanceof HttpException)
                                && info.retryCount < maxRetries + 1) {//输入类型合理，且重试次数小于最大重试次数
                            // The delay grows linearly: with delay 1000 and increase 1000,
                            // attempts 1, 2 and 3 wait 1000, 2000 and 3000 ms.
                            return Observable.timer(
                                    delayMillis + (info.retryCount - 1) * increaseMillis,
                                    TimeUnit.MILLISECONDS);
                        }
                        return Observable.error(info.throwable);//其他错误或超过重试次数, 不再重试
                    }
                });
    }

    private class RetryInfo {
        private int retryCount;
        private Throwable throwable;

        public RetryInfo(Throwable throwable, int retryCount) {
            this.retryCount = retryCount;
            this.throwable = throwable;
        }
    }
}
