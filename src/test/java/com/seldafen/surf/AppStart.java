package com.seldafen.surf;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host. Not a test: Robolectric stands for the device, and this class does only the host's part.
 * It grants the location permission and sets a device location as a phone would have them, starts the activity that
 * the manifest declares MAIN/LAUNCHER, runs the main looper, and creates each activity that the app itself starts, in
 * turn, printing each screen reached and the texts it shows, until the app waits for the user.
 * Run it with the README's start command (surefire runs it only when named with -Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The run ends once neither the screen nor its texts have changed for QUIET_MS of wall time.
     * MAX_MS caps the whole run at 60 s even if the screen never settles.
     */
    private static final long QUIET_MS = 4000, MAX_MS = 60000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the launch activity is created, so a permission check in its onCreate
        // already passes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6812);
        here.setLongitude(139.7671);
        // Stamped with the current time, so the last known fix reads as just taken.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // This is the MAIN/LAUNCHER activity of the manifest. Without one it is null, and create()
        // then fails on it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = create(intent);
        long quietSince = System.currentTimeMillis(), began = quietSince;
        String shown = show(screen.get(), "");
        while (System.currentTimeMillis() - quietSince < QUIET_MS && System.currentTimeMillis() - began < MAX_MS) {
            // Moves the looper's clock 50 ms per turn so delayed posts fire. The Thread.sleep
            // below moves wall time, which is what QUIET_MS and MAX_MS count.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the device's clock goes on
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            // Only activities of the app's own package are followed. Any other started intent is
            // consumed here and dropped.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName())) {
                // A finishing screen is destroyed. One that stays in the back stack is only
                // stopped, as the system would leave it.
                if (screen.get().isFinishing()) screen.pause().stop().destroy();
                else screen.pause().stop();
                // The next screen is created from the very intent the app started, extras
                // included.
                screen = create(next);
                shown = show(screen.get(), "");
                // A new screen restarts the quiet period. Its texts have already been printed by
                // show().
                quietSince = System.currentTimeMillis();
                continue;
            }
            String now = show(screen.get(), shown);
            if (!now.equals(shown)) {
                shown = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println("== waiting for the user on " + screen.get().getClass().getName());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> create(Intent intent) throws Exception {
        // The intent must name an explicit component, or getComponent() is null here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Prints the screen and its texts when they differ from what was last printed; returns them. */
    private static String show(Activity activity, String before) {
        List<String> texts = new ArrayList<>();
        Screens.collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is read. An older dialog still showing is not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) Screens.collect(dialog.getWindow().getDecorView(), texts);
        // The class name is part of the key, so the same texts on another screen still count as a
        // change.
        String now = activity.getClass().getName() + " " + texts;
        if (!now.equals(before)) {
            System.out.println("== screen " + activity.getClass().getName());
            for (String t : texts) System.out.println("   " + t);
        }
        return now;
    }

}
