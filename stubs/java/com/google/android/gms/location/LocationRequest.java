package com.google.android.gms.location;

/*
 * Stand-in for Google Play services' LocationRequest (play-services-location).
 * Why: the real fused location provider lives in the Google Play services app, which Robolectric has not, so its
 * calls never complete. The stand-ins of this package hand on to Android's own LocationManager (which Robolectric
 * serves: ShadowLocationManager). Members: what util/helper/MyFusedLocationHelper.kt calls.
 * Used here: priority (PRIORITY_HIGH_ACCURACY needs the GPS provider, see SettingsClient), interval (the
 * LocationManager's minimum time) and numUpdates (updates stop after that many).
 */
public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = 102; // balanced power accuracy
    private long interval = 60 * 60 * 1000;
    private long fastestInterval = 10 * 60 * 1000;
    private int numUpdates = Integer.MAX_VALUE;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() {
        return priority;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public LocationRequest setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public LocationRequest setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
        return this;
    }
}
