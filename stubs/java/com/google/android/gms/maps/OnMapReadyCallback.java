package com.google.android.gms.maps;

/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): see GoogleMap.java for why.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
