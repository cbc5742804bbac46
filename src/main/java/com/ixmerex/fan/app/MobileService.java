package com.ixmerex.fan.app;

import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * The push service (OneSignal): registers the device's tags, e.g. the followed teams, so that
 * pushes for them reach it. OneSignal keeps the tags until it can send them.
 */
public class MobileService {

    /**
     * Each tag is sent with the value "1". A put that fails ends the loop, but the tags put before
     * it are still sent.
     */
    public void registerTags(Iterable<String> tags) {
        JSONObject json = new JSONObject();
        try {
            for (String tag : tags) {
                json.put(tag, "1");
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        OneSignal.sendTags(json);
    }
}
