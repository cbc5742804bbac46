/*
 * Adapts FetchVersionModule's callback to a Provider; get() and the static method share one path,
 * so both call the module each time, keep nothing, and throw a NullPointerException when the
 * module returns null.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.service.FetchVersionCallback;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FetchVersionModule_ProvidesFetchVersionCallbackFactory implements Provider<FetchVersionCallback> {
    private final FetchVersionModule module;
    public FetchVersionModule_ProvidesFetchVersionCallbackFactory(FetchVersionModule module) {
        this.module = module;
    }
    public static FetchVersionModule_ProvidesFetchVersionCallbackFactory create(FetchVersionModule module) {
        return new FetchVersionModule_ProvidesFetchVersionCallbackFactory(module);
    }
    /**
     * Usable without a factory instance; the module's result is returned as is once checkNotNull
     * confirms it is not null.
     */
    public static FetchVersionCallback providesFetchVersionCallback(FetchVersionModule instance) {
        return Preconditions.checkNotNull(instance.providesFetchVersionCallback(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    @Override
    public FetchVersionCallback get() {
        return providesFetchVersionCallback(module);
    }
}
