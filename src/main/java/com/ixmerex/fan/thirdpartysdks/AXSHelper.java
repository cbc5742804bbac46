package com.ixmerex.fan.thirdpartysdks;

import android.app.Activity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.FlashSeatsConfiguration;
import com.ixmerex.fan.partner.PartnerScreen;
import com.google.gson.Gson;

/**
 * Opens the fan's AXS (Flash Seats) tickets.
 */
public class AXSHelper {

    /**
     * Whether the partner's SDK is part of this build; it is.
     */
    public static boolean IsAXSEnabled() {
        return true;
    }

    public static void LaunchActivity(Activity activity, FlashSeatsConfiguration configuration) {
        // The configuration goes as JSON with Gson's default field names, so renaming a field
        // without @SerializedName changes what the partner screen reads.
        PartnerScreen.open(activity, activity.getString(R.string.partner_axs), new Gson().toJson(configuration));
    }
}
