/*
 * Lazily creates one shared helper and builds every request chain the same way. It moves
 * subscription to the io scheduler and delivery to the main thread, unwraps responses with
 * ResponseMapper, and retries according to the CacheConfig retry settings. It then turns any
 * remaining error into an ApiException error. autoDispose passes that same chain and a lifecycle
 * owner to RxLifecycleUtils.
 */
package com.zaldarex.journeythrough.net;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

import com.zaldarex.journeythrough.common.CacheConfig;

/*
请求辅助工具
 */
public class RequestHelper {

    private static volatile RequestHelper instance = null;

    private RequestHelper() {

    }

    public static RequestHelper getInstance() {
        // Uses double-checked locking; the volatile field makes a fully built instance visible to
        // threads that skip the lock.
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
    private ObservableTransformer transformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    public <T> Observable<T> request(Observable<T> observable) {
        // map and retryWhen come after observeOn, so they run on the main thread. A retry
        // resubscribes to the whole composed source, including the io subscription.
        return observable.compose(transformer)
                .map(new ResponseMapper())
                .retryWhen(new RetryWithDelay(CacheConfig.retryTimes, CacheConfig.retryDelayMillis, CacheConfig.retryIncrementMillis))
                .onErrorResumeNext(new ErrorHandler());
    }

    public <T> com.uber.autodispose.ObservableSubscribeProxy<T> autoDispose(LifecycleOwner lifecycle
            , Observable<T> observable) {
        return com.weasel.mvvm.rx.lifecycle.RxLifecycleUtils.bindLifecycle(request(observable), lifecycle);

    }
}
