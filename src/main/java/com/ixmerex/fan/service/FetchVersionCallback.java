/*
 * Applies the backend's version reply. A minimumVersionCode in the body sets the
 * no-longer-supported flag by comparing it with the app's version code. A missing body, a missing
 * field or a failed call leaves the flag as it was.
 */
package com.ixmerex.fan.service;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.utils.NoLongerSupportedUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Marks this version as no longer supported when it is older than the backend's minimum.
 */
public class FetchVersionCallback implements Callback<JsonObject> {

    private final Context context;

    public FetchVersionCallback(Context context) {
        // Keeps the application context, so a callback still waiting on the network holds no
        // screen alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
        JsonObject version = response.body();
        JsonElement minimum = version != null ? version.get("minimumVersionCode") : null;
        if (minimum != null) {
            // A version code of 40 against a minimum of 42 sets the flag true, while 42 against 42
            // sets it false.
            NoLongerSupportedUtils.setNoLongerSupported(context, App.versionCode() < minimum.getAsInt());
        }
    }

    @Override
    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
        Timber.w(t, "Version check unavailable");
    }
}
