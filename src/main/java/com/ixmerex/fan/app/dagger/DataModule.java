/*
 * Dagger module holding the MainApplication passed in. Its unscoped method builds a new
 * EndpointService from that application on every request.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.service.EndpointService;

import dagger.Module;
import dagger.Provides;

/**
 * The backend calls.
 */
@Module
public class DataModule {

    private final MainApplication application;

    public DataModule(MainApplication application) {
        this.application = application;
    }

    @Provides
    EndpointService providesEndpointService() {
        return new EndpointService(application);
    }
}
