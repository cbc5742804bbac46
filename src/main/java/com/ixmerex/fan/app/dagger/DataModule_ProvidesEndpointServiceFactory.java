/*
 * Wraps DataModule's endpoint service in a Provider whose get() asks the module again on every
 * call, with no caching here, and throws a NullPointerException if the module yields null.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.service.EndpointService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidesEndpointServiceFactory implements Provider<EndpointService> {
    private final DataModule module;
    public DataModule_ProvidesEndpointServiceFactory(DataModule module) {
        this.module = module;
    }
    public static DataModule_ProvidesEndpointServiceFactory create(DataModule module) {
        return new DataModule_ProvidesEndpointServiceFactory(module);
    }
    /**
     * The module instance must be non-null; the check rejects only a null result, with the message
     * below.
     */
    public static EndpointService providesEndpointService(DataModule instance) {
        return Preconditions.checkNotNull(instance.providesEndpointService(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
    @Override
    public EndpointService get() {
        return providesEndpointService(module);
    }
}
