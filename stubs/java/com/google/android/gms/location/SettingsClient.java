package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' SettingsClient (play-services-location).
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 * checkLocationSettings succeeds when the device can serve the request: the GPS provider is enabled (for a
 * PRIORITY_HIGH_ACCURACY request), or the GPS or network provider is (otherwise). If not, it fails with a
 * ResolvableApiException, status LocationSettingsStatusCodes.RESOLUTION_REQUIRED, whose resolution opens the
 * device's location settings. A test: shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, true/false).
 */

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {

    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = gps || network;
        for (LocationRequest r : request.requests) {
            if (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                satisfied = gps;
            }
        }
        if (satisfied) {
            return new Task<>(new LocationSettingsResponse(), null);
        }
        return new Task<>(null, new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED,
                "the location settings do not meet the request"));
    }
}
