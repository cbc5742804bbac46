/*
 * Adapts AppModule's application object to the javax.inject Provider interface, with no caching:
 * each get() call goes back to the module and fails with a NullPointerException if the module
 * hands back null.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.app.MainApplication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesApplicationFactory implements Provider<MainApplication> {
    private final AppModule module;
    public AppModule_ProvidesApplicationFactory(AppModule module) {
        this.module = module;
    }
    public static AppModule_ProvidesApplicationFactory create(AppModule module) {
        return new AppModule_ProvidesApplicationFactory(module);
    }
    /**
     * Static so callers can get the value without building a factory; checkNotNull throws with
     * this message instead of passing a null on.
     */
    public static MainApplication providesApplication(AppModule instance) {
        return Preconditions.checkNotNull(instance.providesApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    @Override
    public MainApplication get() {
        return providesApplication(module);
    }
}
