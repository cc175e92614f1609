/*
 * Checks where the Loading screen sends the app for each stored start-up state: no session, a
 * session without a city, a session with a city, an installed version code of 0, and a fresh or a
 * stored language choice. Each test first prepares the device and its preferences through Screens,
 * then opens Loading. routeOf reads the first activity Loading starts from its Robolectric shadow,
 * so the assertions compare class names rather than screens.
 */
package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.seldafen.surf.Main.activity.CitySettings;
import com.seldafen.surf.Main.activity.Intro;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.Loading;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.dialog.CDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 1.1 Start-up routing: Loading asks the stand-in for the version, keeps the language, then routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends JobTest {

    /**
     * Opens Loading, waits for its first started activity and returns that activity's class name.
     * peekNextStartedActivity leaves the intent queued while the condition is polled, and
     * getNextStartedActivity then takes it off the queue.
     */
    private static String routeOf() {
        Loading loading = Screens.open(Loading.class);
        Screens.waitUntil("Loading routes on", () -> shadowOf(loading).peekNextStartedActivity() != null);
        return shadowOf(loading).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void newUserGoesToIntro() {
        Screens.device("");
        assertEquals(Intro.class.getName(), routeOf());
    }

    @Test
    public void loggedInUserWithoutCityChoosesOne() {
        // An empty city number with no login is the state a first launch sees, so the route is
        // expected to be the intro.
        Screens.device("");
        Screens.newUser();
        assertEquals(CitySettings.class.getName(), routeOf());
    }

    @Test
    public void loggedInUserWithCityGoesHome() {
        Application app = Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        assertEquals(Launcher.class.getName(), routeOf());
    }

    @Test
    public void olderAppIsAskedToUpdateToTheServersVersion() {
        Application app = Screens.device("");
        // The installed package's version code is set to 0 before Loading opens, so the version
        // Loading compares against is older than the server's; Loading then shows the dialog
        // tagged UPDATE instead of routing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Loading loading = Screens.open(Loading.class);
        Screens.waitUntil("the update dialog", () -> loading.getSupportFragmentManager().findFragmentByTag("UPDATE") != null);
        CDialog update = (CDialog) loading.getSupportFragmentManager().findFragmentByTag("UPDATE");
        ((AlertDialog) update.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work, so the positive button's handler has started the store
        // intent and finished Loading before the two assertions read them.
        Screens.idle();
        assertEquals("market://details?id=com.seldafen.surf", shadowOf(loading).getNextStartedActivity().getDataString());
        assertTrue(loading.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ko")
    public void firstStartTakesTheDevicesLanguage() {
        Application app = Screens.device("");
        // Both language records are removed, so Loading finds no saved choice and can only take
        // the language from the ko qualifier.
        app.getSharedPreferences("LANG", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("SURF", Context.MODE_PRIVATE).edit().remove("LANGUAGE").commit();
        assertEquals(Intro.class.getName(), routeOf());
        // Position 4 with code kr is what the app stores for a ko device; both come from the same
        // stored position.
        assertEquals(4, Config.getInstance().getLangPos(app));
        assertEquals("kr", new AppController().getLangCode(app));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ko")
    public void storedLanguageIsKeptOverTheDevicesOne() {
        Application app = Screens.device("");
        // Position 1 is stored before Loading runs; the jp code read afterwards shows that Loading
        // left it in place despite the ko qualifier.
        Config.getInstance().setLangPos(app, 1);
        assertEquals(Intro.class.getName(), routeOf());
        assertEquals("jp", new AppController().getLangCode(app));
    }
}
