package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' ApiException (play-services-base).
 * Why: the real Play services clients need the Google Play services app, which Robolectric has not; the
 * stand-in clients (gms.location) fail their tasks with this exception, carrying a status code
 * (e.g. LocationSettingsStatusCodes.RESOLUTION_REQUIRED). Members: what MyFusedLocationHelper.kt calls.
 */
public class ApiException extends Exception {

    private final int statusCode;

    /**
     * Play services' ApiException is built from a Status instead.
     */
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
