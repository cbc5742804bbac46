/*
 * Opens the VenueNext orders screen through the shared partner screen, passing the configuration
 * VenueNext holds.
 */
package com.ixmerex.fan.thirdpartysdks;

import android.app.Activity;

import com.ixmerex.fan.app.R;
import com.ixmerex.fan.partner.PartnerScreen;
import com.ixmerex.fan.partner.VenueNext;

/**
 * Opens VenueNext ordering, as MainApplication.initVenueNext set it up.
 */
public class VenueNextHelper {

    public static void LaunchVenueNextMyOrders(Activity activity) {
        PartnerScreen.open(activity, activity.getString(R.string.partner_venue_next), VenueNext.getConfiguration());
    }
}
