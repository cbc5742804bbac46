/*
 * Asks the backend whether the app is in service and hands the answer to FetchStatusCallback,
 * which starts the app or shows the out-of-service message.
 */
package com.ixmerex.fan.service.status;

import android.content.Context;

import com.ixmerex.fan.app.App;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Asks the backend whether the app is in service.
 */
public class FetchStatusService {

    private final Retrofit retrofit;

    @Inject
    public FetchStatusService(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public void getStatus(Context context, FetchStatusCallback callback) {
        // A StatusApi proxy is made on each call; enqueue returns at once and the callback runs
        // later.
        retrofit.create(StatusApi.class).getStatus(App.getCurrentAppId(), App.mobileServicesKey()).enqueue(callback);
    }
}
