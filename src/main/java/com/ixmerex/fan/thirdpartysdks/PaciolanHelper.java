package com.ixmerex.fan.thirdpartysdks;

import android.app.Activity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.ticketing.Paciolan;
import com.ixmerex.fan.partner.PartnerScreen;
import com.google.gson.Gson;

/**
 * Opens the fan's Paciolan tickets.
 */
public class PaciolanHelper {

    /**
     * Whether the partner's SDK is part of this build; it is.
     */
    public static boolean IsPaciolanEnabled() {
        return true;
    }

    public static void OpenPaciolan(Activity activity, Paciolan paciolan) {
        // Sent as JSON with Gson's default field names; renaming a field without @SerializedName
        // changes what the partner screen reads.
        PartnerScreen.open(activity, activity.getString(R.string.partner_paciolan), new Gson().toJson(paciolan));
    }
}
