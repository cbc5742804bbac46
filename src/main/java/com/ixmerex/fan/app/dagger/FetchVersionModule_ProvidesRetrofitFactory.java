/*
 * Exposes FetchVersionModule's Retrofit instance as a Provider; each get() calls the module again,
 * keeps no copy, and throws a NullPointerException if the module returns null.
 */
package com.ixmerex.fan.app.dagger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FetchVersionModule_ProvidesRetrofitFactory implements Provider<Retrofit> {
    private final FetchVersionModule module;
    public FetchVersionModule_ProvidesRetrofitFactory(FetchVersionModule module) {
        this.module = module;
    }
    public static FetchVersionModule_ProvidesRetrofitFactory create(FetchVersionModule module) {
        return new FetchVersionModule_ProvidesRetrofitFactory(module);
    }
    /**
     * Whether repeated calls share one Retrofit instance depends only on the module's method.
     */
    public static Retrofit providesRetrofit(FetchVersionModule instance) {
        return Preconditions.checkNotNull(instance.providesRetrofit(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    @Override
    public Retrofit get() {
        return providesRetrofit(module);
    }
}
