package io.fabric.sdk.android;

/*
 * Stand-in for Fabric (io.fabric.sdk.android), the start of Crashlytics crash reporting.
 * Why: Fabric and Crashlytics are not served by the registries here (and their reports go to a service that is
 * gone). This stand-in accepts Fabric.with(context, kits) (Main/activity/BaseActivity.java) and reports nothing:
 * crashes stay in the log as usual.
 */

import android.content.Context;

public class Fabric {

    /**
     * Does nothing here, unlike Fabric, which starts the given kits.
     */
    public static void with(Context context, Kit... kits) {
    }
}
