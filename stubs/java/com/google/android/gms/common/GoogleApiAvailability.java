package com.google.android.gms.common;

/*
 * Stand-in for Google Play services' GoogleApiAvailability (play-services-base).
 * Why: the real one asks the Google Play services app, which is not on the device here (Robolectric). In this
 * build the Play services the app uses are the stand-ins under stubs/java/com/google/android/gms, which are
 * always there: so the answer is ConnectionResult.SUCCESS, and no error is resolvable by the user.
 * Members: what Main/activity/Launcher.java (checkPlayServices) calls.
 */

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).create();
    }
}
