/*
 * Dagger provider of the PddGoodsApi. Each get pulls a Retrofit from its provider, passes it to
 * PddModule.providePddGoodsApi, and rejects a null result. Instances come only from create,
 * because the constructor is private.
 */
package com.zaldarex.journeythrough.di.module;

import com.zaldarex.journeythrough.pdd.PddGoodsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger factory of PddModule.providePddGoodsApi(Retrofit).
 */
public final class PddGoodsApiFactory implements Factory<PddGoodsApi> {
    private final PddModule module;
    private final Provider<Retrofit> retrofitProvider;

    private PddGoodsApiFactory(PddModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public PddGoodsApi get() {
        // Nothing is cached here, so each call asks the module again and builds a new proxy.
        return Preconditions.checkNotNull(module.providePddGoodsApi(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PddGoodsApiFactory create(PddModule module, Provider<Retrofit> retrofitProvider) {
        return new PddGoodsApiFactory(module, retrofitProvider);
    }
}
