/*
 * Dagger module that turns the shared Retrofit into the three back-end service interfaces, so all
 * three share one base URL, client and set of converters.
 */
package com.zaldarex.journeythrough.di.module;

import com.zaldarex.journeythrough.api2.AccountApi;
import com.zaldarex.journeythrough.api2.CommonApi;
import com.zaldarex.journeythrough.api2.UserApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * 应用自身后台的接口
 */
@Module
public class ApiModule {

    @Provides
    CommonApi provideCommonApi(Retrofit retrofit) {
        // retrofit.create builds a proxy from the interface's annotations; the module adds no
        // setup of its own.
        return retrofit.create(CommonApi.class);
    }

    @Provides
    UserApi provideUserApi(Retrofit retrofit) {
        return retrofit.create(UserApi.class);
    }

    @Provides
    AccountApi provideAccountApi(Retrofit retrofit) {
        return retrofit.create(AccountApi.class);
    }
}
