package com.google.android.gms.maps.model;

/*
 * Stand-in for Google Maps' LatLng (play-services-maps).
 * Why: the real maps library draws through the Google Play services app, which Robolectric has not; the map
 * renderer is not rebuilt here (see maps/GoogleMap.java). A point in degrees; its text form, which the app uses as
 * a key ("" + marker.getPosition()), is "lat/lng: (latitude,longitude)".
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
