/*
 * Supplies the version-fetching service from FetchVersionModule through a Provider, calling the
 * module on every get() with no caching and turning a null result into a NullPointerException with
 * a fixed message.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.service.FetchVersionService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FetchVersionModule_ProvidesFetchVersionServiceFactory implements Provider<FetchVersionService> {
    private final FetchVersionModule module;
    public FetchVersionModule_ProvidesFetchVersionServiceFactory(FetchVersionModule module) {
        this.module = module;
    }
    public static FetchVersionModule_ProvidesFetchVersionServiceFactory create(FetchVersionModule module) {
        return new FetchVersionModule_ProvidesFetchVersionServiceFactory(module);
    }
    /**
     * Shared by get() and by callers that hold only the module; a null from the module never gets
     * past this check.
     */
    public static FetchVersionService providesFetchVersionService(FetchVersionModule instance) {
        return Preconditions.checkNotNull(instance.providesFetchVersionService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    @Override
    public FetchVersionService get() {
        return providesFetchVersionService(module);
    }
}
