package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps' CameraPosition (play-services-maps): see maps/GoogleMap.java for why.
 * Where the map's camera looks (target) and its zoom level.
 */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
