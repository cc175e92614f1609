package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' LocationSettingsStatusCodes (play-services-location): the status codes
 * SettingsClient's failed check carries (ApiException.getStatusCode()).
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 */
public class LocationSettingsStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
