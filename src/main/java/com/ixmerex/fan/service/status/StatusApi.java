package com.ixmerex.fan.service.status;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * The backend's app-status and version calls.
 */
public interface StatusApi {

    /**
     * {"inService": false, "message": ..} while the app is out of service.
     */
    @GET("apps/{appId}/status")
    Call<JsonObject> getStatus(@Path("appId") String appId, @Header("fanx-api-key") String apiKey);

    /**
     * {"minimumVersionCode": n}: versions below n are no longer supported.
     */
    @GET("apps/{appId}/version")
    Call<JsonObject> getVersion(@Path("appId") String appId, @Header("fanx-api-key") String apiKey);
}
