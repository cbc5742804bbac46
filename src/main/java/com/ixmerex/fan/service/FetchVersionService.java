package com.ixmerex.fan.service;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.service.status.StatusApi;

import retrofit2.Retrofit;

/**
 * Asks the backend for the oldest version of the app it still supports.
 */
public class FetchVersionService {

    private final Retrofit retrofit;

    public FetchVersionService(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public void getVersion(FetchVersionCallback callback) {
        // Returns at once; the result arrives later through the callback, with the current app id
        // and key.
        retrofit.create(StatusApi.class).getVersion(App.getCurrentAppId(), App.mobileServicesKey()).enqueue(callback);
    }
}
