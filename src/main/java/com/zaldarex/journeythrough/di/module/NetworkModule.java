/*
 * Dagger module that builds the network stack in three layers. A base OkHttpClient gets timeouts
 * and a disk cache. A second client is derived from it with two interceptors. A Retrofit is built
 * on that second client. The @Named("base") qualifier keeps the two OkHttpClient bindings apart,
 * so the unqualified one that Retrofit receives is the decorated client.
 */
package com.zaldarex.journeythrough.di.module;

import android.content.Context;

import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.common.CacheConfig;
import com.zaldarex.journeythrough.common.Environment2;
import com.zaldarex.journeythrough.pdd.PddSignInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络模块: OkHttp 客户端 (超时与缓存取自 CacheConfig), 加上公共参数与 PDD 签名拦截器的客户端,
 * 以及基于 Environment2.getBaseUrl() 的 Retrofit (Gson 解析, RxJava2 适配)
 */
@Module
public class NetworkModule {

    @Provides
    @Named("base")
    OkHttpClient provideOkHttpClient(Context context) {
        // The cache lives under the app's cache dir, which the system may clear; its size cap and
        // subfolder name come from CacheConfig.
        return new OkHttpClient.Builder()
                .connectTimeout(CacheConfig.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(CacheConfig.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(CacheConfig.writeTimeoutMillis, TimeUnit.MILLISECONDS)
                .cache(new Cache(new File(context.getCacheDir(), CacheConfig.okHttpCacheDir),
                        CacheConfig.cacheSizeBytes))
                .build();
    }

    /**
     * CommonParamsInterceptor adds userId, token and the sign to the app's own API calls, and
     * PddSignInterceptor signs the calls marked OTHER_API:pdd (which CommonParamsInterceptor skips).
     */
    @Provides
    OkHttpClient provideHttpClient(@Named("base") OkHttpClient okHttpClient) {
        // newBuilder keeps the base timeouts and cache. Application interceptors run in the order
        // they are added, so the common-params interceptor sees each request before the PDD
        // signer.
        return okHttpClient.newBuilder()
                .addInterceptor(AppConfig.getInterceptor())
                .addInterceptor(new PddSignInterceptor())
                .build();
    }

    @Provides
    Retrofit provideRetrofit(OkHttpClient httpClient) {
        // Retrofit rejects a base URL whose path does not end in a slash; the URL is read once,
        // when this Retrofit is built.
        return new Retrofit.Builder()
                .baseUrl(Environment2.getBaseUrl())
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
