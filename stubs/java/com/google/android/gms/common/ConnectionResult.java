package com.google.android.gms.common;

/*
 * Stand-in for Google Play services' ConnectionResult (play-services-basement): its SUCCESS code, as
 * Main/activity/Launcher.java compares GoogleApiAvailability's answer with it. See GoogleApiAvailability.java.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
