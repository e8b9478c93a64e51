/*
 * Dagger provider of the Retrofit. Each get takes an OkHttpClient from its provider, passes it to
 * NetworkModule.provideRetrofit, and rejects a null result. Instances come only from create,
 * because the constructor is private.
 */
package com.zaldarex.journeythrough.di.module;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory of NetworkModule.provideRetrofit(OkHttpClient).
 */
public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> httpClientProvider;

    private RetrofitFactory(NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
        this.module = module;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public Retrofit get() {
        // Each call builds a new Retrofit and reads the base URL again at that moment.
        return Preconditions.checkNotNull(module.provideRetrofit(httpClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static RetrofitFactory create(NetworkModule module, Provider<OkHttpClient> httpClientProvider) {
        return new RetrofitFactory(module, httpClientProvider);
    }
}
