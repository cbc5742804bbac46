package com.ixmerex.fan.service.status;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.activity.SplashActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Starts the app unless the backend says it is out of service; when the status can't be had the
 * app starts, as it does offline.
 */
public class FetchStatusCallback implements Callback<JsonObject> {

    private final SplashActivity activity;

    public FetchStatusCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
        // Retrofit gives no body for a non-2xx answer, so that case starts the app as a failure
        // does.
        JsonObject status = response.body();
        JsonElement inService = status != null ? status.get("inService") : null;
        // Only an explicit inService false holds the app back; a missing key or empty answer
        // starts it.
        if (inService != null && !inService.getAsBoolean()) {
            activity.showNotInServiceMessage();
        } else {
            activity.startApp();
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        Timber.w(t, "App status unavailable");
        // An unreachable backend does not block launch.
        activity.startApp();
    }
}
