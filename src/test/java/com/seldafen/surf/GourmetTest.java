package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.fragment.CustomMapFragment;
import com.seldafen.surf.gourmet.GourmetFilter;
import com.seldafen.surf.gourmet.GourmetRegionSetting;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.RecommendGourmetList;
import com.seldafen.surf.gourmet.RegionRecommendGourmetList;
import com.seldafen.surf.map.CustomRestMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Section 4: restaurants (gourmet home, lists, details, menus and orders, reservations, reviews, photos, themes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp") // tall enough that every row of a list is laid out
public class GourmetTest {

    // ======== shared steps ========

    /** The gourmet home of Fukuoka: Launcher's gourmet tab, once it shows the city's recommended restaurants. */
    static Launcher home() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        Launcher home = Screens.open(Launcher.class);
        Screens.click(home, R.id.ll_custom_top_header_13_tab);
        Screens.waitForText(home, "Motsunabe Rakutenchi Hakata");
        return home;
    }

    /** The recommended restaurants of Fukuoka, opened from the home's "more". */
    static RecommendGourmetList recommended() {
        Launcher home = home();
        Screens.click(home, R.id.ll_recommend_gourmet_more);
        RecommendGourmetList list = Screens.next(home, RecommendGourmetList.class);
        Screens.waitForText(list, "4/4");
        return list;
    }

    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The view with this id in the part of the screen that shows the text (a row's button). */
    static View viewShowing(Activity a, int id, String text) {
        for (View v : views(a.getWindow().getDecorView(), id)) {
            View row = v;
            while (row.getParent() instanceof View && !texts(row).contains(text)) row = (View) row.getParent();
            if (texts(row).contains(text)) return v;
        }
        throw new AssertionError("no " + a.getResources().getResourceEntryName(id) + " showing " + text);
    }

    static String texts(View v) {
        List<String> l = new ArrayList<>();
        Screens.collect(v, l);
        return String.join("\n", l);
    }

    static void click(View v) {
        v.performClick();
        Screens.idle();
    }

    /** A click as a user makes it, not within 600 ms of the last one (the toolbars' OnSingleClickListener drops those). */
    static void tap(Activity a, int id) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        Screens.click(a, id);
    }

    /** Where the text is on the screen (-1: not shown). */
    static int at(Activity a, String text) {
        return Screens.texts(a).indexOf(text);
    }

    /** Chooses an entry of the drop-down that the screen shows. */
    static void choose(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no drop-down shown", popup);
        ((ListView) popup.getContentView()).performItemClick(null, position, position);
        Screens.idle();
    }

    /** Runs the screen that this one started for a result, and hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> cls) {
        ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("nothing started for a result", asked);
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        return Screens.open(cls, asked.intent);
    }

    static void giveBack(Activity from, Activity done) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Screens.idle();
    }

    /** The category box (left or right one of a row of the filter) that shows the name. */
    static View category(Activity a, String name) {
        for (int id : new int[] {R.id.ll_category_list_1, R.id.ll_category_list_2})
            for (View v : views(a.getWindow().getDecorView(), id))
                if (texts(v).equals(name)) return v;
        throw new AssertionError("no category " + name);
    }

    // ======== 4.1 gourmet home, 4.2 recommended restaurants ========

    @Test
    public void homeShowsTheCitysGourmetAndOpensItsRecommendedRestaurants() {
        Launcher home = home();
        String shown = Screens.texts(home);
        assertTrue(shown, shown.contains("Hakata ramen"));           // a must-eat dish of Fukuoka
        assertTrue(shown, shown.contains("Canal City Hakata"));      // a mall with restaurants
        assertTrue(shown, shown.contains("Free topping at Ichiran")); // a restaurant coupon
        assertTrue(shown, shown.contains("Tenjin"));                  // a recommended area
        assertFalse(shown, shown.contains("Yakiniku Kirin Canal City")); // a restaurant of Fukuoka, but not recommended
        assertFalse(shown, shown.contains("Sushiro Shinjuku"));       // Tokyo's

        Screens.click(home, R.id.ll_recommend_gourmet_more);
        RecommendGourmetList list = Screens.next(home, RecommendGourmetList.class);
        Screens.waitForText(list, "4/4");
        shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Ichiran Tenjin") && shown.contains("Yakiniku Kirin Canal City"));
        assertFalse(shown, shown.contains("Ichiran Shibuya"));
    }

    @Test
    public void recommendedRestaurantsSortByDistanceOrRankAndFilterByCategoryAndService() {
        RecommendGourmetList list = recommended();
        assertTrue(at(list, "Ichiran Tenjin") < at(list, "Motsunabe Rakutenchi Hakata")); // nearest first

        tap(list, R.id.ll_recommend_gourmet_list_order_by);
        choose(0); // by rank: the best scored first
        Screens.waitUntil("the list by rank", () -> at(list, "Motsunabe Rakutenchi Hakata") >= 0
                && at(list, "Motsunabe Rakutenchi Hakata") < at(list, "Ichiran Tenjin"));

        tap(list, R.id.ll_recommend_gourmet_list_filter);
        GourmetFilter filter = forResult(list, GourmetFilter.class);
        click(category(filter, "Ramen"));
        Screens.click(filter, R.id.ll_gourmet_filter_service_card);
        Screens.click(filter, R.id.ll_top_header_8_complete);
        giveBack(list, filter);
        Screens.waitForText(list, "1/1"); // ramen that takes cards: Shin-Shin is cash only
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Ichiran Tenjin"));
        assertFalse(shown, shown.contains("Shin-Shin Ramen Tenjin") || shown.contains("Motsunabe Rakutenchi Hakata"));
    }
}
