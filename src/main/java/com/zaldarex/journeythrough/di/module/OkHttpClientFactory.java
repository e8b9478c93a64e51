/*
 * Dagger provider of the base OkHttpClient. Each get takes a Context from its provider, passes it
 * to NetworkModule.provideOkHttpClient, and rejects a null result. Instances come only from
 * create.
 */
package com.zaldarex.journeythrough.di.module;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Dagger factory of NetworkModule.provideOkHttpClient(Context).
 */
public final class OkHttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;
    private final Provider<Context> contextProvider;

    private OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        // Each call builds a new client with its own Cache object over the same directory.
        return Preconditions.checkNotNull(module.provideOkHttpClient(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static OkHttpClientFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new OkHttpClientFactory(module, contextProvider);
    }
}
