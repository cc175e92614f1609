package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' LocationCallback (play-services-location): the app overrides
 * onLocationResult; FusedLocationProviderClient calls it on the looper given with the request.
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
