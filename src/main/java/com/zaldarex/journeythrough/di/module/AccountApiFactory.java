/*
 * Dagger provider of the AccountApi. Each get pulls a Retrofit from its provider, hands it to
 * ApiModule.provideAccountApi, and rejects a null result. Instances come only from create, because
 * the constructor is private.
 */
package com.zaldarex.journeythrough.di.module;

import com.zaldarex.journeythrough.api2.AccountApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger factory of ApiModule.provideAccountApi(Retrofit).
 */
public final class AccountApiFactory implements Factory<AccountApi> {
    private final ApiModule module;
    private final Provider<Retrofit> retrofitProvider;

    private AccountApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public AccountApi get() {
        // Nothing is cached here, so each call asks the module again and builds a new proxy.
        return Preconditions.checkNotNull(module.provideAccountApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AccountApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new AccountApiFactory(module, retrofitProvider);
    }
}
