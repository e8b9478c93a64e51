/*
 * Dagger provider of the UserApi. Each get pulls a Retrofit from its provider, passes it to
 * ApiModule.provideUserApi, and rejects a null result. Instances come only from create, because
 * the constructor is private.
 */
package com.zaldarex.journeythrough.di.module;

import com.zaldarex.journeythrough.api2.UserApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger factory of ApiModule.provideUserApi(Retrofit).
 */
public final class UserApiFactory implements Factory<UserApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    private UserApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UserApi get() {
        // Nothing is cached here, so each call asks the module again and builds a new proxy.
        return Preconditions.checkNotNull(module.provideUserApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static UserApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new UserApiFactory(module, retrofitProvider);
    }
}
