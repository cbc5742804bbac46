// Stand-in for the Cue light-show SDK, which can't be had here. fetchTheme keeps the API key it
// was given as the light show's configuration, for the app's light-show helper to open with.
package com.ixmerex.fan.partner;

import android.content.Context;

public final class CueLightShow {

    private static String apiKey;

    private CueLightShow() {
    }

    public static synchronized void fetchTheme(Context context, String apiKey) {
        CueLightShow.apiKey = apiKey;
    }

    public static synchronized String getApiKey() {
        return apiKey;
    }
}
