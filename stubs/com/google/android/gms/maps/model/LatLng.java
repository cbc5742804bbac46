// Stand-in for Google Maps' (play-services-maps) position on the map; see GoogleMap.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Unlike the Maps class, which clamps latitude to -90..90 and wraps longitude into -180..180,
     * this keeps both as given.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
