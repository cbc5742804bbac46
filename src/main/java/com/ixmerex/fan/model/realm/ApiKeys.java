/*
 * Groups the keys an app uses for outside services: one key kept as a plain string and two kept as
 * nested key objects.
 */
package com.ixmerex.fan.model.realm;

/**
 * The service keys of an app (appId).
 */
public class ApiKeys extends Model {

    private String oneSignal;
    private VenueNextApiKeys venueNext;
    private MobileAppApiKeys mobileAppApiKeys;

    public String getOneSignal() {
        return oneSignal;
    }

    public VenueNextApiKeys getVenueNext() {
        return venueNext;
    }

    public MobileAppApiKeys getMobileAppApiKeys() {
        return mobileAppApiKeys;
    }
}
