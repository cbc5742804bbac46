// Stand-in for Google Maps' (play-services-maps) callback of a map that is ready; see GoogleMap.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
