package com.google.android.gms.common.api;

/*
 * Stand-in for Google Play services' ResolvableApiException (play-services-base).
 * Why: the real one resolves through a Play services dialog, and the Google Play services app is not on the
 * device here (Robolectric). This stand-in resolves through Android's own location settings screen
 * (Settings.ACTION_LOCATION_SOURCE_SETTINGS), started for a result, so the activity's onActivityResult gets
 * requestCode when the user comes back (a test: shadowOf(activity).getNextStartedActivityForResult(), then
 * shadowOf(activity).receiveResult(...)). Members: what MyFusedLocationHelper.kt calls.
 */

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(int statusCode, String message) {
        super(statusCode, message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
