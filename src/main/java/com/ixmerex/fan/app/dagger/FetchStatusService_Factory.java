/*
 * Provider of FetchStatusService holding a Provider of Retrofit. Each get asks that provider for a
 * Retrofit and constructs a new FetchStatusService with it.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.service.status.FetchStatusService;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds FetchStatusService through its @Inject constructor.
 */
public final class FetchStatusService_Factory implements Provider<FetchStatusService> {
    private final Provider<Retrofit> retrofitProvider;
    public FetchStatusService_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }
    public static FetchStatusService_Factory create(Provider<Retrofit> retrofitProvider) {
        return new FetchStatusService_Factory(retrofitProvider);
    }
    @Override
    public FetchStatusService get() {
        // Retrofit is requested at get time rather than when the factory is created, so nothing is
        // built until a FetchStatusService is actually needed.
        return new FetchStatusService(retrofitProvider.get());
    }
}
