/*
 * Dagger provider of the decorated OkHttpClient. Each get takes a client from its provider and
 * passes it to NetworkModule.provideHttpClient, which adds the interceptors, then rejects a null
 * result. Instances come only from create.
 */
package com.zaldarex.journeythrough.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger factory of NetworkModule.provideHttpClient(OkHttpClient).
 */
public final class HttpClientProvider implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    private HttpClientProvider(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    @Override
    public OkHttpClient get() {
        // A new decorated client is built on every call; OkHttp's newBuilder shares the input
        // client's connection pool and dispatcher.
        return Preconditions.checkNotNull(module.provideHttpClient(okHttpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HttpClientProvider create(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
        return new HttpClientProvider(module, okHttpClientProvider);
    }
}
