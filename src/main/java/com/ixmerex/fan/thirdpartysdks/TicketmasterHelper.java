package com.ixmerex.fan.thirdpartysdks;

import android.app.Activity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.model.realm.TicketmasterPresenceConfiguration;
import com.ixmerex.fan.partner.PartnerScreen;
import com.google.gson.Gson;

/**
 * Opens the fan's tickets in Ticketmaster Presence.
 */
public class TicketmasterHelper {

    /**
     * Whether the partner's SDK is part of this build; it is.
     */
    public static boolean IsTicketMasterEnabled() {
        return true;
    }

    public static void LaunchTicketmaster(Activity activity, TicketmasterPresenceConfiguration configuration) {
        // Sent as JSON with Gson's default field names; renaming a field without @SerializedName
        // changes what the partner screen reads.
        PartnerScreen.open(activity, activity.getString(R.string.partner_ticketmaster), new Gson().toJson(configuration));
    }
}
