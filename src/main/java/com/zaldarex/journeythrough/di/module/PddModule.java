/*
 * Dagger module that creates the goods service on the shared Retrofit, so its calls use that
 * Retrofit's base URL and client.
 */
package com.zaldarex.journeythrough.di.module;

import com.zaldarex.journeythrough.pdd.PddGoodsApi;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;

/**
 * PDD 商品接口
 */
@Module
public class PddModule {

    @Provides
    PddGoodsApi providePddGoodsApi(Retrofit retrofit) {
        return retrofit.create(PddGoodsApi.class);
    }
}
