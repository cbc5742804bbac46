package com.ixmerex.fan.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixmerex.fan.ads.AdSlotView;
import com.ixmerex.fan.service.RemoteLogger;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

/**
 * A Google Ad Manager (DFP) ad of the ad unit given to init. The ad views are kept per ad unit and
 * list position, so a recycled row shows the ad it had instead of loading a new one; without an ad
 * unit the view is hidden.
 */
public class DFPAd extends FrameLayout {

    /**
     * Shared by every DFPAd until clearAdViewMap is called. Keys are adUnit + "#" + position, e.g.
     * "unit#3".
     */
    private static final Map<String, AdSlotView> adViewMap = new HashMap<>();

    private String adUnit;
    private RemoteLogger.Screen screen;
    private int position;

    public DFPAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forgets the kept ad views, e.g. when the positions of a list's ads change.
     */
    public static void clearAdViewMap() {
        adViewMap.clear();
    }

    /**
     * The argument is the ad unit. Null or empty hides the view on bind.
     */
    public void init(String dfpServer) {
        this.adUnit = dfpServer;
    }

    public void setScreen(RemoteLogger.Screen screen) {
        this.screen = screen;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Shows the ad for the ad unit and position, loading it the first time.
     */
    public void bind() {
        // Cleared first because this row may have held the ad of another position before it was
        // recycled.
        removeAllViews();
        if (Strings.isNullOrEmpty(adUnit)) {
            setVisibility(GONE);
            return;
        }
        String key = adUnit + "#" + position;
        AdSlotView adView = adViewMap.get(key);
        if (adView == null) {
            adView = new AdSlotView(getContext(), adUnit);
            // The request is labelled with the screen's name, a space and the position. With no
            // screen set, the name part is empty.
            adView.loadAd((screen != null ? screen.name() : "") + " " + position);
            adViewMap.put(key, adView);
        } else if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
    }
}
