// Stand-in for the Cue light-show SDK, which can't be had here. Its theme fetch has no server to
// ask, so it does nothing; the light show itself opens in PartnerScreen through CueHelper.
package com.ixmerex.fan.partner;

import android.content.Context;

public final class CueLightShow {

    private CueLightShow() {
    }

    public static void fetchTheme(Context context, String apiKey) {
    }
}
