/*
 * Dagger module that hands out the application instance, passed in at construction, wherever a
 * Context is injected.
 */
package com.zaldarex.journeythrough.di.module;

import android.content.Context;

import com.zaldarex.journeythrough.AppApplication;

import dagger.Module;
import dagger.Provides;

/**
 * 提供全局 Application Context
 */
@Module
public class AppModule {
    private final AppApplication application;

    public AppModule(AppApplication application) {
        this.application = application;
    }

    @Provides
    Context provideContext() {
        // Being the application, this context lives as long as the process.
        return application;
    }
}
