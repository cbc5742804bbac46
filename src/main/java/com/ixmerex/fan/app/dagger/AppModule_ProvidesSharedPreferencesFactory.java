/*
 * Provider of SharedPreferences that calls AppModule.providesSharedPreferences on every get. A
 * null result is rejected with a NullPointerException carrying the message below. The static
 * method lets a caller run the module method without holding a factory instance.
 */
package com.ixmerex.fan.app.dagger;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesSharedPreferencesFactory implements Provider<SharedPreferences> {
    private final AppModule module;
    public AppModule_ProvidesSharedPreferencesFactory(AppModule module) {
        this.module = module;
    }
    public static AppModule_ProvidesSharedPreferencesFactory create(AppModule module) {
        return new AppModule_ProvidesSharedPreferencesFactory(module);
    }
    /**
     * Dagger's Preconditions.checkNotNull returns the value unchanged when it is non-null.
     */
    public static SharedPreferences providesSharedPreferences(AppModule instance) {
        return Preconditions.checkNotNull(instance.providesSharedPreferences(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    @Override
    public SharedPreferences get() {
        return providesSharedPreferences(module);
    }
}
