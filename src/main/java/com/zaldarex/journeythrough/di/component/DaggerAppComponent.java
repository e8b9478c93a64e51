/*
 * Dependency graph built on Dagger's internal helpers: a Builder demands an AppModule, the root
 * wraps it in a factory, and each getViewModelComponent call builds a fresh subcomponent. That
 * subcomponent chains memoized providers from an OkHttp client, through a second client stage and
 * Retrofit, to the API interfaces. Its inject methods pass one API into each target through binder
 * or injector helpers. Nothing is created until the first inject call pulls a provider, which then
 * builds the chain once for that subcomponent. Instances come only from
 * builder().appModule(...).build(), since the constructor is private.
 */
package com.zaldarex.journeythrough.di.component;

import com.zaldarex.journeythrough.api.AppConfig;
import com.zaldarex.journeythrough.api.AppConfigInjector;
import com.zaldarex.journeythrough.pdd.PddGoodsApi;
import com.zaldarex.journeythrough.api2.AccountApi;
import com.zaldarex.journeythrough.api2.CommonApi;
import com.zaldarex.journeythrough.api2.UserApi;
import com.zaldarex.journeythrough.di.module.ApiModule;
import com.zaldarex.journeythrough.di.module.AccountApiFactory;
import com.zaldarex.journeythrough.di.module.AppModule;
import com.zaldarex.journeythrough.di.module.AppModuleFactory;
import com.zaldarex.journeythrough.di.module.CommonApiFactory;
import com.zaldarex.journeythrough.di.module.HttpClientProvider;
import com.zaldarex.journeythrough.di.module.NetworkModule;
import com.zaldarex.journeythrough.di.module.OkHttpClientFactory;
import com.zaldarex.journeythrough.di.module.PddGoodsApiFactory;
import com.zaldarex.journeythrough.di.module.PddModule;
import com.zaldarex.journeythrough.di.module.RetrofitFactory;
import com.zaldarex.journeythrough.di.module.UserApiFactory;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModel;
import com.zaldarex.journeythrough.viewmodels.FunctionViewModelBinder;
import com.zaldarex.journeythrough.viewmodels.GoldViewModel;
import com.zaldarex.journeythrough.viewmodels.GoldViewModelBinder;
import com.zaldarex.journeythrough.viewmodels.PddViewModel;
import com.zaldarex.journeythrough.viewmodels.PddViewModelBinder;
import com.zaldarex.journeythrough.viewmodels.UserViewModel;
import com.zaldarex.journeythrough.viewmodels.UserViewModelBinder;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * Factory wrapping the builder's AppModule. Each subcomponent feeds it to the OkHttp client
     * factory, so it must exist before any subcomponent is made, which construction through
     * build() guarantees.
     */
    private AppModuleFactory appModule;

    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once from the constructor; builder.module is non-null here because build() rejects a
     * missing module.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        this.appModule = AppModuleFactory.create(builder.module);
    }

    /**
     * Returns a new subcomponent on every call, so providers, clients and API instances are
     * memoized per returned object, not across calls; keep one instance to share them.
     */
    @Override
    public ViewModelSubcomponent getViewModelComponent() {
        return new ViewModelComponentImpl();
    }

    /**
     * Holds the per-subcomponent provider graph; fields are written only in initialize and read by
     * the inject helpers.
     */
    private final class ViewModelComponentImpl implements ViewModelSubcomponent {

        //TODO: 所有apiModule里面定义的api声明
        //common module
        private ApiModule apiModule;
        private Provider<CommonApi> commonApiProvider;

        //base module
        private NetworkModule networkModule;
        private Provider<OkHttpClient> httpClientProvider;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<Retrofit> retrofitProvider;

        //user
        private Provider<UserApi> userApiProvider;
        private Provider<PddGoodsApi> pddGoodsApiProvider;

        private PddModule pddModule;
        private Provider<AccountApi> accountApiProvider;

        private ViewModelComponentImpl() {
            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {

            //common
            this.apiModule = new ApiModule();

            //base
            this.networkModule = new NetworkModule();
            // DoubleCheck makes the first get() create the value and later calls return the same
            // one. Order matters because each provider takes the one above it as input: OkHttp
            // client, then httpClientProvider, then Retrofit.
            this.okHttpClientProvider = dagger.internal.DoubleCheck
                    .provider(OkHttpClientFactory.create(networkModule, appModule));
            this.httpClientProvider = dagger.internal.DoubleCheck
                    .provider(HttpClientProvider.create(networkModule, okHttpClientProvider));
            // Every API provider below takes this same Retrofit provider, so all APIs in one
            // subcomponent share a single Retrofit and client.
            this.retrofitProvider = dagger.internal.DoubleCheck
                    .provider(RetrofitFactory.create(networkModule, httpClientProvider));

            //TODO; 所有api的实例化
            this.commonApiProvider = dagger.internal.DoubleCheck
                    .provider(CommonApiFactory.create(apiModule, retrofitProvider));

            this.userApiProvider = dagger.internal.DoubleCheck
                    .provider(UserApiFactory.create(apiModule, retrofitProvider));

            // PddGoodsApi is the only API whose factory gets PddModule rather than ApiModule,
            // though it still uses the shared Retrofit.
            this.pddModule = new PddModule();
            this.pddGoodsApiProvider = dagger.internal.DoubleCheck
                    .provider(PddGoodsApiFactory.create(pddModule, retrofitProvider));

            this.accountApiProvider = dagger.internal.DoubleCheck
                    .provider(AccountApiFactory.create(apiModule, retrofitProvider));


        }

        /**
         * AppConfig and FunctionViewModel both receive commonApiProvider.get(), so within one
         * subcomponent they get the same CommonApi instance.
         */
        @Override
        public void inject(AppConfig appConfig) {
            injectAppConfig(appConfig);
        }

        @Override
        public void inject(UserViewModel userViewModel) {
            injectUserViewModel(userViewModel);
        }

        @Override
        public void inject(FunctionViewModel functionViewModel) {
            injectFunctionViewModel(functionViewModel);
        }


        @Override
        public void inject(PddViewModel pddViewModel) {
            injectPddViewModel(pddViewModel);
        }

        @Override
        public void inject(GoldViewModel goldViewModel) {
            injectGoldViewModel(goldViewModel);
        }

        //model inject

        private AppConfig injectAppConfig(AppConfig instance) {
            // This get() triggers lazy construction: the first inject call on a subcomponent
            // builds the client, Retrofit and the requested API.
            AppConfigInjector.injectRepository(instance, commonApiProvider.get());
            return instance;
        }


        private UserViewModel injectUserViewModel(UserViewModel instance) {
            UserViewModelBinder.bind(instance, userApiProvider.get());
            return instance;
        }

        private FunctionViewModel injectFunctionViewModel(FunctionViewModel instance) {
            FunctionViewModelBinder.bind(instance, commonApiProvider.get());
            return instance;
        }


        private PddViewModel injectPddViewModel(PddViewModel instance) {
            PddViewModelBinder.bind(instance, pddGoodsApiProvider.get());
            return instance;
        }

        private GoldViewModel injectGoldViewModel(GoldViewModel instance) {
            GoldViewModelBinder.bind(instance, accountApiProvider.get());
            return instance;
        }

    }

    /**
     * Collects the one required module; calling appModule again replaces the earlier value.
     */
    public static final class Builder {
        private AppModule module;

        private Builder() {
        }

        public AppComponent build() {
            // Fails fast: appModule must be called before build().
            if (module == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule module) {
            // Dagger's checkNotNull throws NullPointerException on a null module, so a null never
            // reaches build().
            this.module = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }
    }
}
