/*
 * Drives the app under Robolectric on a 360x740 dp phone from the loading screen through intro,
 * email login and city choice to the home screen, using only synthetic taps. Each screen is taken
 * from the one before once that one has started its next activity, so the steps must run in this
 * order. touch checks that a control has a size and that its centre lies in the window, then sends
 * a down/up pair and calls Screens.idle. frame draws the whole window so that drawer state
 * advances between polls.
 */
package com.seldafen.surf;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.CitySettings;
import com.seldafen.surf.Main.activity.Intro;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.Loading;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.tour.MyTour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 36: on a 360x740 dp phone a traveller goes from the start to the home's tabs, drawer and menu by touches alone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest extends JobTest {

    @Test
    public void fromTheStartToTheHomesTabsDrawerAndMenuByTouch() {
        Screens.device("");
        Loading loading = Screens.open(Loading.class);
        // Polls until Loading has queued a started activity; without the wait, the call to
        // Screens.next could run before any route exists.
        Screens.waitUntil("Loading routes on", () -> shadowOf(loading).peekNextStartedActivity() != null);
        Intro intro = Screens.next(loading, Intro.class);
        touch(intro, intro.findViewById(R.id.btn_intro_start));

        Login login = Screens.next(intro, Login.class);
        touch(login, login.findViewById(R.id.btn_login_select_email));
        ((EditText) login.findViewById(R.id.et_login_email)).setText("minji.kim@example.kr");
        ((EditText) login.findViewById(R.id.et_login_pw)).setText("surf1234");
        touch(login, login.findViewById(R.id.btn_login_confirm));
        Screens.waitUntil("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);

        CitySettings cities = Screens.next(login, CitySettings.class);
        RecyclerView list = cities.findViewById(R.id.recycleView_region_settings);
        // Rows are bound only after layout, so the holder at position 0 stays null until then;
        // waiting keeps the next line from throwing.
        Screens.waitUntil("the cities", () -> list.findViewHolderForAdapterPosition(0) != null);
        touch(cities, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_city_setting_shopping));

        Launcher home = Screens.next(cities, Launcher.class);
        Screens.waitForText(home, "Shiseido Elixir Lotion");
        touch(home, home.findViewById(R.id.ll_goods_more));
        Screens.started(home, com.seldafen.surf.goods.GoodsList.class);
        touch(home, home.findViewById(R.id.ll_custom_top_header_13_tab));
        Screens.waitForText(home, "Sushiro Shinjuku");
        touch(home, home.findViewById(R.id.ll_custom_top_header_13_menu));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        View menu = home.findViewById(R.id.navigation_drawer);
        // frame always returns true, so it sits first in the && purely to draw once per poll
        // before the drawer check.
        Screens.waitUntil("the drawer open", () -> frame(home) && drawer.isDrawerOpen(menu));
        touch(home, home.findViewById(R.id.ll_navigation_drawer_city_setting));
        Screens.started(home, CitySettings.class);
        // isDrawerVisible is false only once the drawer has fully slid away, which is stricter
        // than merely not being open.
        Screens.waitUntil("the drawer closed", () -> frame(home) && !drawer.isDrawerVisible(menu));
        // One more draw after the close, so the window is painted without the drawer before the
        // bottom tab is tapped.
        frame(home);
        touch(home, home.findViewById(R.id.ll_custom_bottom_menu_tour));
        Screens.started(home, MyTour.class);
    }

    /** Draws the screen once, as a device does each frame: the drawer slides, and its shade over the screen follows, on drawing. */
    private static boolean frame(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap matches the window size; a window of 0 px in either dimension makes
        // createBitmap throw.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** A finger's tap at the middle of the control: it has a size, lies on the screen, and the tap reaches it (else the step after fails). */
    static void touch(Activity activity, View control) {
        View screen = activity.getWindow().getDecorView();
        // Used only in failure messages; a control without an id makes this lookup throw instead.
        String name = activity.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is 0 px: " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // Tap point is the centre in window coordinates, e.g. a 320x48 control at (20,600) gives
        // x=180, y=624.
        float x = at[0] + control.getWidth() / 2f, y = at[1] + control.getHeight() / 2f;
        // Upper bounds are exclusive, so a centre exactly on the right or bottom edge fails.
        assertTrue(name + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < screen.getWidth() && y < screen.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // Same point as the down, with an event time 50 ms later; both are dispatched at once.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        activity.dispatchTouchEvent(down);
        activity.dispatchTouchEvent(up);
        Screens.idle();
    }
}
