package com.crashlytics.android;

/*
 * Stand-in for Crashlytics (com.crashlytics.android), the crash-report kit given to Fabric.with in
 * Main/activity/BaseActivity.java. Why: not served by the registries here; see io/fabric/sdk/android/Fabric.java.
 */

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
