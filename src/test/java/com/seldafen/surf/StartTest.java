package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.seldafen.surf.Main.activity.CitySettings;
import com.seldafen.surf.Main.activity.Intro;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.Loading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 1.1 Start-up routing: Loading asks the stand-in for the version, then routes by the stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
}
