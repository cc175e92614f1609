package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' LocationSettingsResponse (play-services-location): the result type of
 * SettingsClient.checkLocationSettings (see SettingsClient.java); the app only waits for it.
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 */
public class LocationSettingsResponse {
}
