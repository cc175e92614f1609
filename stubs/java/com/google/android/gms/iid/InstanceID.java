package com.google.android.gms.iid;

/*
 * Stand-in for Google Play services' InstanceID (play-services-iid, not served by the registries here).
 * Why: the real one gets its tokens from Google's servers through the Google Play services app, which Robolectric
 * has not. This stand-in makes the registration token on the device: a random UUID per (sender, scope), kept in
 * the SharedPreferences file "gms_iid", so the same token comes back until the app's data is cleared.
 * Members: what Main/activity/Launcher.java (RegisterIdTask) calls.
 */

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("gms_iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    public synchronized String getToken(String authorizedEntity, String scope) throws IOException {
        String key = authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }
}
