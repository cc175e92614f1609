package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' LocationServices (play-services-location).
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 */

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
