/*
 * Dagger module that keeps the application passed to its constructor and provides three things: a
 * callback built from that application, a service wrapping a Retrofit client, and the client
 * itself. The client uses App.awsServicesEndpoint() as its base URL and converts bodies with Gson.
 */
package com.ixmerex.fan.app.dagger;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.service.FetchVersionCallback;
import com.ixmerex.fan.service.FetchVersionService;

import dagger.Module;
import dagger.Provides;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app-status and version calls to the backend.
 */
@Module
public class FetchVersionModule {

    private final MainApplication application;

    public FetchVersionModule(MainApplication application) {
        this.application = application;
    }

    @Provides
    FetchVersionCallback providesFetchVersionCallback() {
        return new FetchVersionCallback(application);
    }

    @Provides
    FetchVersionService providesFetchVersionService() {
        // Calls providesRetrofit directly, so each service gets a freshly built Retrofit rather
        // than one supplied through Dagger.
        return new FetchVersionService(providesRetrofit());
    }

    @Provides
    Retrofit providesRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(App.awsServicesEndpoint())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
