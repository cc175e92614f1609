package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' FusedLocationProviderClient (play-services-location).
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. This stand-in hands on to Android's own LocationManager (which Robolectric serves:
 * ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 * requestLocationUpdates registers the callback with each enabled provider of GPS and network (minimum time:
 * the request's interval) on the given looper (the main looper if none); like the fused provider, it first hands
 * on the newest last known location of those providers, if the device has one. So under Robolectric:
 *   ShadowLocationManager lm = shadowOf(context.getSystemService(LocationManager.class));
 *   lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true); lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
 * (or lm.simulateLocation(location) while a request is on). Updates stop after the request's numUpdates
 * locations or at removeLocationUpdates(callback), from whichever client (as in the Play services app).
 */

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static final Map<LocationCallback, Updates> UPDATES = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        Updates updates = new Updates(manager, request, callback);
        UPDATES.put(callback, updates);
        Location last = null;
        for (String provider : PROVIDERS) {
            if (manager.isProviderEnabled(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0f, updates, looper);
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        }
        if (last != null) {
            Location location = last;
            new Handler(looper).post(() -> updates.onLocationChanged(location));
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        Updates updates = UPDATES.remove(callback);
        if (updates != null) {
            updates.manager.removeUpdates(updates);
        }
    }

    private static class Updates implements LocationListener {

        final LocationManager manager;
        final LocationRequest request;
        final LocationCallback callback;
        int count;

        Updates(LocationManager manager, LocationRequest request, LocationCallback callback) {
            this.manager = manager;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (UPDATES.get(callback) != this) {
                return; // removed meanwhile
            }
            if (++count >= request.getNumUpdates()) {
                UPDATES.remove(callback);
                manager.removeUpdates(this);
            }
            callback.onLocationResult(new LocationResult(location));
        }
    }
}
