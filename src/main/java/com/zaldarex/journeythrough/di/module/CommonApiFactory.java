/*
 * Dagger provider of the CommonApi. Each get pulls a Retrofit from its provider, passes it to
 * ApiModule.provideCommonApi, and rejects a null result. Instances come only from create, because
 * the constructor is private.
 */
package com.zaldarex.journeythrough.di.module;

import com.zaldarex.journeythrough.api2.CommonApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger factory of ApiModule.provideCommonApi(Retrofit).
 */
public final class CommonApiFactory implements Factory<CommonApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    private CommonApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CommonApi get() {
        // Nothing is cached here, so each call asks the module again and builds a new proxy.
        return Preconditions.checkNotNull(module.provideCommonApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CommonApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new CommonApiFactory(module, retrofitProvider);
    }
}
