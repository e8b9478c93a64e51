/*
 * Stands in for com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpManager of the unserved
 * rxretrofitlibrary (the app's private RxJava 2 fork). It does the HTTP work for real: builds a
 * Retrofit on OkHttp with the caller's interceptor and base URL (the app passes
 * Environment2.getBaseUrl()), the RxJava 2 call adapter and the scalars converter (results are
 * Strings), runs the call on the io scheduler bound to the RxAppCompatActivity's lifecycle
 * (rxlifecycle3, until DESTROY), and delivers the result or the error to the HttpOnNextListener
 * on the main thread.
 */
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpManager {
    private final HttpOnNextListener onNextListener;
    private final RxAppCompatActivity appCompatActivity;

    public HttpManager(HttpOnNextListener onNextListener, RxAppCompatActivity appCompatActivity) {
        this.onNextListener = onNextListener;
        this.appCompatActivity = appCompatActivity;
    }

    public Retrofit getRetrofit(int connectionTime, String baseUrl, Interceptor interceptor) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectionTime, TimeUnit.SECONDS)
                .readTimeout(connectionTime, TimeUnit.SECONDS)
                .writeTimeout(connectionTime, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @SuppressWarnings("unchecked")
    public Disposable httpDeal(Observable observable, BaseApi api, final String method) {
        return ((Observable<Object>) observable)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(appCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        onNextListener.onNext((String) result, method);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        onNextListener.onError(toApiException(e));
                    }
                });
    }

    private static ApiException toApiException(Throwable e) {
        if (e instanceof HttpException) {
            return new ApiException(e, 1, "网络错误");
        } else if (e instanceof ConnectException || e instanceof SocketTimeoutException) {
            return new ApiException(e, 1, "连接失败");
        } else if (e instanceof UnknownHostException) {
            return new ApiException(e, 2, "无法解析该域名");
        }
        return new ApiException(e, 3, e.getMessage());
    }
}
