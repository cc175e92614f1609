package com.google.android.gms.gcm;

/*
 * Stand-in for Google Play services' GoogleCloudMessaging (play-services-gcm, not served by the registries here).
 * Why: real push messages come from Google's servers through the Google Play services app, which Robolectric has
 * not. The registration token is made on the device (iid/InstanceID.java). A message reaches the app the way a
 * real one does, as the broadcast "com.google.android.c2dm.intent.RECEIVE" (category: the app's package) that the
 * app's gcm/GcmBroadCastReceiver declares in the manifest:
 *   GoogleCloudMessaging.getInstance(context).deliver(extras);   // e.g. extras "title", "msg", "type"
 * (a test then runs shadowOf(getMainLooper()).idle() to have the receiver called).
 * Members: getInstance (called by Launcher, CityHomeFragment, GcmIntentService) and deliver, the push service's side.
 */

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class GoogleCloudMessaging {

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** Delivers a push message with these extras to the app, as the push service does. */
    public void deliver(Bundle extras) {
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
