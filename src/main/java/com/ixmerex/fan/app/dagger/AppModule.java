/*
 * Dagger module holding the MainApplication passed in. It hands that application out as itself and
 * uses it as the Context for reading the default SharedPreferences.
 */
package com.ixmerex.fan.app.dagger;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.MainApplication;

import dagger.Module;
import dagger.Provides;

/**
 * The application and its default preferences.
 */
@Module
public class AppModule {

    private final MainApplication application;

    public AppModule(MainApplication application) {
        this.application = application;
    }

    @Provides
    MainApplication providesApplication() {
        return application;
    }

    @Provides
    SharedPreferences providesSharedPreferences() {
        // The method is unscoped, so it runs again on every request for SharedPreferences.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }
}
