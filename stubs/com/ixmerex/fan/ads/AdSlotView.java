// Stand-in for an ad view of Google's ad SDK, which is not rebuilt here: in place of an ad it
// shows the ad unit it was given and, once loaded, the targeting it was loaded with.
package com.ixmerex.fan.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdSlotView extends TextView {

    private final String adUnit;

    public AdSlotView(Context context, String adUnit) {
        super(context);
        this.adUnit = adUnit;
        setGravity(Gravity.CENTER);
        setText("Ad: " + adUnit);
    }

    public void loadAd(String targeting) {
        setText("Ad: " + adUnit + " (" + targeting + ")");
    }
}
