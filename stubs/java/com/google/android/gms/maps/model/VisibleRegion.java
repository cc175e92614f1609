package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps' VisibleRegion (play-services-maps): see maps/GoogleMap.java for why.
 * The box of the map the camera shows (computed by maps/Projection.java).
 */
public class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
