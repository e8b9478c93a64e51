/*
 * Dagger provider of the Context: get asks AppModule.provideContext and fails with a
 * NullPointerException, carrying the message below, if that returns null.
 */
package com.zaldarex.journeythrough.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory of AppModule.provideContext().
 */
public final class AppModuleFactory implements Factory<Context> {
    private final AppModule module;

    private AppModuleFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AppModuleFactory create(AppModule module) {
        // The constructor is private, so this is the only way to make one.
        return new AppModuleFactory(module);
    }
}
