/*
 * Robolectric tests that drive the app's home hub, its drawer, the city list, the language choice
 * and the city notice popup through the Screens helpers, checking which screens start, which
 * extras they carry, which toasts appear and what ends up in Config and shared preferences. The
 * static helper home logs a traveller in, opens CitySettings, presses one button on a city's row
 * and returns the Launcher started next; most tests build on it. cityButton finds that row by
 * scrolling the list one position at a time, and tap with find walks the visible view tree to
 * press a row by its text. Each test first calls Screens.device, with an empty string or a city
 * number, before opening any screen.
 */
package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BoardPopup;
import com.seldafen.surf.Main.activity.CityServiceIconPopup;
import com.seldafen.surf.Main.activity.CitySettings;
import com.seldafen.surf.Main.activity.LanguageSelect;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.TotalSearch;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.app.widget.ClearSearchEditText3;
import com.seldafen.surf.goods.MyFavorGoods;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.login.MyPage;
import com.seldafen.surf.reservation_shopping.RsvShoppingIntro;
import com.seldafen.surf.shop.MyFavorShop;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.tour.MyTour;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 1.2 the home hub and its drawer, 1.6 choosing a city (and what the homes show), 1.7 the language, the notice popup. */
@RunWith(RobolectricTestRunner.class)
public class HubTest extends JobTest {

    // ---- jobs ----

    @Test
    public void cityListLoadsAndShoppingOpensTheCityHome() {
        Launcher home = home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        // Tokyo's row stores the city number "52471", the same value the guest tests pass to
        // Screens.device.
        assertEquals("52471", Config.getInstance().getCityNo(home));
        assertEquals("Tokyo", Config.getInstance().getCityInfo(home).getCity_name_en());
        // CITY_HOME records which home the button chose: 0 after the shopping button here and 1
        // after the gourmet button in the next test; -1 is only the fallback if nothing was
        // stored.
        assertEquals(0, CSharedPreferencesHelper.getValue(home, "SURF", "CITY_HOME", -1));
        Screens.waitForText(home, "Shiseido Elixir Lotion");
        assertTrue(Screens.texts(home).contains("Tokyo must-buy"));
    }

    @Test
    public void gourmetButtonOpensTheGourmetHome() {
        Launcher home = home("wei.chen@example.cn", "Fukuoka", R.id.btn_city_setting_gourmet);
        assertEquals(1, CSharedPreferencesHelper.getValue(home, "SURF", "CITY_HOME", -1));
        Screens.waitForText(home, "Motsunabe Rakutenchi Hakata");
        // Sushiro Shinjuku appears under Tokyo's header in homeHeaderOpensItsScreens, so its
        // absence here checks that Fukuoka's gourmet home lists only its own places.
        assertFalse(Screens.texts(home).contains("Sushiro Shinjuku"));
    }

    @Test
    public void serviceIconsExplainTheCityCodes() {
        Screens.device("");
        Screens.login("emma.jones@example.com", "surf1234");
        CitySettings cities = Screens.open(CitySettings.class);
        Screens.click(cities, R.id.ll_top_header_4_info);
        // The info tap is not expected to start the popup at once, so the test waits until a start
        // is queued before Screens.next reads it.
        Screens.waitUntil("the codes", () -> shadowOf(cities).peekNextStartedActivity() != null);
        CityServiceIconPopup icons = Screens.next(cities, CityServiceIconPopup.class);
        String texts = Screens.texts(icons);
        assertTrue(texts, texts.contains("Free Wi-Fi") && texts.contains("Tax refund") && texts.contains("Luggage storage"));
    }

    @Test
    public void homeHeaderOpensItsScreens() {
        Launcher home = home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        Screens.click(home, R.id.tv_custom_top_header_travel_self_got);
        Screens.waitForText(home, "Sushiro Shinjuku");
        Screens.click(home, R.id.tv_custom_top_header_reserve_shopping);
        Screens.started(home, RsvShoppingIntro.class);
        Screens.click(home, R.id.ll_custom_top_header_13_title);
        Screens.started(home, CitySettings.class);

        // A second home for Osaka shows that the same header button depends on the city: on Tokyo
        // it shows the list in place, while here it starts ShoppingTipNowList with the tip
        // category "56306".
        Launcher osaka = home("minji.kim@example.kr", "Osaka", R.id.btn_city_setting_shopping);
        Screens.click(osaka, R.id.tv_custom_top_header_travel_self_got);
        Intent tips = Screens.started(osaka, ShoppingTipNowList.class);
        assertEquals("56306", tips.getStringExtra("TIP_CATEGORY_NO"));
        Screens.click(osaka, R.id.ll_custom_top_header_12_search);
        // The header search sends TYPE 1, while the search field in homeSearchFieldNeedsAKeyword
        // sends TYPE 2, so the two entry points reach TotalSearch with different values.
        assertEquals(1, Screens.started(osaka, TotalSearch.class).getIntExtra("TYPE", -1));
        Screens.click(osaka, R.id.ll_custom_bottom_menu_mypage);
        Screens.started(osaka, MyPage.class);
    }

    @Test
    public void homeSearchFieldNeedsAKeyword() {
        Launcher home = home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        ClearSearchEditText3 search = home.findViewById(R.id.ClearSearchEditText_search_list);
        // An empty field must only raise toast s7484; the null check on the next start confirms
        // that no screen was queued.
        search.edit_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(home.getString(R.string.s7484), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).peekNextStartedActivity());
        search.edit_text.setText("Ichiran");
        search.edit_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent intent = Screens.started(home, TotalSearch.class);
        assertEquals("Ichiran", intent.getStringExtra("KEYWORD"));
        assertEquals(2, intent.getIntExtra("TYPE", -1));
    }

    @Test
    public void drawerOpensTheTravellersListsAndTheCityChoice() {
        Launcher home = home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        Screens.click(home, R.id.ll_navigation_drawer_my_tour);
        Screens.started(home, MyTour.class);
        Screens.click(home, R.id.ll_navigation_drawer_my_favorite_goods);
        Screens.started(home, MyFavorGoods.class);
        Screens.click(home, R.id.ll_navigation_drawer_my_favorite_shop);
        Screens.started(home, MyFavorShop.class);
        Screens.click(home, R.id.ll_navigation_drawer_city_setting);
        Screens.started(home, CitySettings.class);
        // The drawer header shows the logged-in traveller's name, "Minji" for this account.
        assertEquals("Minji", ((TextView) home.findViewById(R.id.tv_navigation_drawer_name)).getText().toString());
    }

    @Test
    public void drawerOfAGuestLeadsToLogin() {
        // No Screens.login call here, so the home is opened as a guest with only a device city
        // set.
        Screens.device("52471");
        Launcher home = Screens.open(Launcher.class);
        assertFalse(home.findViewById(R.id.btn_navigation_drawer_logout).isShown());
        Screens.click(home, R.id.ll_navigation_drawer_my_tour);
        // For a guest, My tour starts nothing, while the name and the profile item both route to
        // Login, the name with TYPE "login" and GO_ACT "main".
        assertNull(shadowOf(home).peekNextStartedActivity());
        Screens.click(home, R.id.tv_navigation_drawer_name);
        Intent byName = Screens.started(home, Login.class);
        assertEquals("login", byName.getStringExtra("TYPE"));
        assertEquals("main", byName.getStringExtra("GO_ACT"));
        Screens.click(home, R.id.ll_navigation_drawer_profile_edit);
        Screens.started(home, Login.class);
    }

    @Test
    public void languageChosenInTheDrawerRestartsTheHomeInIt() {
        Launcher home = home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        Screens.click(home, R.id.ll_navigation_drawer_language_setting);
        // The language is picked through AccountTest.choose by its Japanese label; the home then
        // starts a new Launcher instead of changing in place.
        AccountTest.choose(home, "RADIO_BUTTON", "日本語");
        Intent again = Screens.started(home, Launcher.class);
        // Position 1 maps to the code "jp" here, and position 4 to "kr" in
        // languageSelectScreenKeepsTheChoice.
        assertEquals(1, Config.getInstance().getLangPos(home));
        assertEquals("jp", new AppController().getLangCode(home));
        // Opening the Launcher with the restart intent shows the city title in the new language,
        // so Tokyo reads "東京".
        Launcher jp = Screens.open(Launcher.class, again);
        assertEquals("東京", ((TextView) jp.findViewById(R.id.tv_custom_top_header_13_title)).getText().toString());
    }

    @Test
    public void languageSelectScreenKeepsTheChoice() {
        Screens.device("52471");
        LanguageSelect select = Screens.open(LanguageSelect.class);
        Screens.click(select, R.id.ll_language_select_kr);
        Screens.started(select, Launcher.class);
        assertEquals(4, Config.getInstance().getLangPos(select));
        assertEquals("kr", new AppController().getLangCode(select));
    }

    @Test
    public void cityNoticeIsShownOnceADay() {
        Launcher home = home("emma.jones@example.com", "Seoul", R.id.btn_city_setting_shopping);
        // On Seoul the notice popup is expected to be started by the home after it loads, hence
        // the wait.
        Screens.waitUntil("the notice", () -> shadowOf(home).peekNextStartedActivity() != null);
        BoardPopup notice = Screens.next(home, BoardPopup.class);
        assertTrue(Screens.texts(notice).contains("Myeongdong shops open late"));
        // Tapping the "today" button must finish the popup; the second Launcher below then loads
        // its list but queues no start, so the notice stays hidden for the rest of the day.
        Screens.click(notice, R.id.tv_board_popup_today);
        assertTrue(notice.isFinishing());

        Launcher again = Screens.open(Launcher.class);
        Screens.waitForText(again, "Olive Young Myeongdong");
        assertNull(shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void homeRegistersThePushToken() {
        Launcher home = home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        // The file name here is "SURF " with a trailing space, not the "SURF" name passed to
        // CSharedPreferencesHelper; the wait ends only once registration_id is non-empty.
        Screens.waitUntil("the push token kept", () ->
                !home.getSharedPreferences("SURF ", Context.MODE_PRIVATE).getString("registration_id", "").isEmpty());
    }

    // ---- rules and error paths ----

    @Test
    public void closedCityAndCityWithoutGourmetAreRefused() {
        Screens.device("");
        Screens.login("emma.jones@example.com", "surf1234");
        CitySettings cities = Screens.open(CitySettings.class);
        // Busan's shopping button is refused with a toast naming the city, and Osaka's gourmet
        // button with toast s725.
        cityButton(cities, "Busan", R.id.btn_city_setting_shopping).performClick();
        assertEquals("Busan is coming soon.", ShadowToast.getTextOfLatestToast());
        cityButton(cities, "Osaka", R.id.btn_city_setting_gourmet).performClick();
        assertEquals(cities.getString(R.string.s725), ShadowToast.getTextOfLatestToast());
        // Neither refusal starts a screen or stores a city, so the city number is still the empty
        // string.
        assertNull(shadowOf(cities).peekNextStartedActivity());
        assertEquals("", Config.getInstance().getCityNo(cities));
    }

    @Test
    public void withoutNetworkTheCityListSaysNoConnection() {
        Screens.device("52471");
        // The app is set offline before the list screen opens, so its first load fails with toast
        // s5143 and the list never receives an adapter.
        AccountTest.offline();
        CitySettings cities = Screens.open(CitySettings.class);
        assertEquals(cities.getString(R.string.s5143), ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) cities.findViewById(R.id.recycleView_region_settings)).getAdapter());
    }

    @Test
    public void withoutNetworkTheHomeStillKeepsItsPushRegistration() {
        Screens.device("52471");
        AccountTest.offline();
        Launcher home = Screens.open(Launcher.class);
        android.content.SharedPreferences prefs = home.getSharedPreferences("SURF ", Context.MODE_PRIVATE);
        // Even offline the registration id is still stored, and the connection toast is still
        // shown.
        Screens.waitUntil("the registration id kept", () -> !prefs.getString("registration_id", "").isEmpty());
        assertEquals(home.getString(R.string.s5143), ShadowToast.getTextOfLatestToast());
    }

    // ---- steps ----

    /** A traveller logged in, Loading's route to CitySettings, then the city's shopping or gourmet button. */
    static Launcher home(String email, String city, int button) {
        // The device starts with no city, so after login the city list is opened directly to make
        // the choice.
        Screens.device("");
        Screens.login(email, "surf1234");
        CitySettings cities = Screens.open(CitySettings.class);
        cityButton(cities, city, button).performClick();
        // Screens.idle is called between the click and Screens.next so that the Launcher start
        // caused by the click is queued before it is read.
        Screens.idle();
        return Screens.next(cities, Launcher.class);
    }

    /** The button of the city's row in CitySettings' list (scrolled to it). */
    static View cityButton(CitySettings cities, String city, int button) {
        RecyclerView list = cities.findViewById(R.id.recycleView_region_settings);
        // The adapter is set only after the city list has loaded, so every lookup waits for it
        // first.
        Screens.waitUntil("the city list", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only rows in view, so each position is scrolled to and waited
            // for; without this, findViewHolderForAdapterPosition returns null for rows off
            // screen.
            list.scrollToPosition(i);
            final int pos = i;
            Screens.waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(pos) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The row's shown name is compared exactly, so a city such as "Tokyo" only matches
            // while the labels are in English.
            if (city.equals(((TextView) row.findViewById(R.id.tv_city_settings_name)).getText().toString())) {
                return row.findViewById(button);
            }
        }
        // Every position was checked without a match.
        throw new AssertionError("no city " + city);
    }

    /** Taps the nearest clickable view around the shown text (a list row). */
    static void tap(Activity activity, String text) {
        // find searches depth first from the decor view and returns the first shown TextView whose
        // text equals the argument exactly.
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on " + activity.getClass().getSimpleName(), v);
        while (!v.isClickable()) v = (View) v.getParent();
        // The press goes to the nearest clickable ancestor, because the matched text inside a list
        // row is usually not clickable itself.
        v.performClick();
        Screens.idle();
    }

    private static View find(View view, String text) {
        // A view that is not shown is skipped together with all its children, so text in a hidden
        // part of the screen never matches.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are searched in index order and the first match wins, so a text
                // repeated on screen resolves to its earliest occurrence.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
