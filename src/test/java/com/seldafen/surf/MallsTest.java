/*
 * Robolectric tests that drive the mall screens through their views: each test picks a device id,
 * logs in or makes a new user, opens an activity, waits for its text, then clicks, taps, searches,
 * sorts and filters and checks the screen's texts, toasts and started activities. Screens started
 * for a result are handed back by result(), which copies the finished screen's result code and
 * intent into the caller, as the system would. The helpers at the end find shown text views
 * depth-first, climb from a text to its RecyclerView row and send real touch events to the decor
 * view, so rows that listen to touches react. One piece of state crosses tests: the JVM's default
 * ProxySelector, which unreachable() replaces and the @After method puts back.
 */
package com.seldafen.surf;

import static com.seldafen.surf.AccountTest.offline;
import static com.seldafen.surf.TripsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.gourmet.CustomYouTubePlayer;
import com.seldafen.surf.imagemap.CustomMakeImageMap;
import com.seldafen.surf.mall.EquipPopup;
import com.seldafen.surf.mall.FloorEquipList;
import com.seldafen.surf.mall.MallFinder;
import com.seldafen.surf.mall.MallRestHome;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.mall.RecommendMallList;
import com.seldafen.surf.mall.RestFilter;
import com.seldafen.surf.mall.RestMallList;
import com.seldafen.surf.mall.SearchBrandList;
import com.seldafen.surf.mall.SearchBrandMallList;
import com.seldafen.surf.mall.SearchBrandShopList;
import com.seldafen.surf.mall.ShopInfoAndSearchInMall;
import com.seldafen.surf.mall.ShopListByFloor;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.shop.ShopFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 5. Malls: recommended malls, a mall's detail, finding a shop inside it (floors, buildings, categories, initial sound,
 * keyword, floor map), its facilities, its restaurants, the malls with restaurants, the mall finder by brands.
 * A tall screen, so that every row of a list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h9000dp")
public class MallsTest extends JobTest {
    /**
     * Read once when the class loads, before any test has called unreachable(), so it keeps the
     * selector in force at start.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /**
     * Runs after every test, so a refusing proxy from one test never reaches later tests in the
     * same JVM.
     */
    @After
    public void reachable() {
        ProxySelector.setDefault(DIRECT);
    }

    // ---- jobs ----

    @Test
    public void recommendedMallsSortFilterAndSearch() {
        // mallList logs in, opens the list and returns only once a row has text, so the sorts
        // below act on loaded rows.
        RecommendMallList list = mallList("minji.kim@example.kr");
        // assertBefore compares the first index of each name in the screen's joined text, so this
        // checks display order, not sort keys.
        assertBefore(list, "Ginza Six", "Kabukicho Tower");             // recommended (SortShop: the seed's order)
        // The number is the row's position in the sort popup's list; each sort reorders the same
        // two malls.
        sort(list, R.id.ll_custom_filter_sort, 3);                       // name (SortShopName: the Korean names)
        assertBefore(list, "Kabukicho Tower", "Ginza Six");
        sort(list, R.id.ll_custom_filter_sort, 0);                       // distance (SortDistance: from Tokyo station)
        assertBefore(list, "Ginza Six", "Kabukicho Tower");
        sort(list, R.id.ll_custom_filter_sort, 1);                       // rating (SortShopRank: the stand-in's rank)
        assertBefore(list, "Kabukicho Tower", "Ginza Six");

        // The keyword narrows the list; clearing it at the next search call restores every mall
        // before the filter is tried alone.
        search(list, R.id.ClearSearchEditText_recommend_mall, "kabu");
        assertTrue(Screens.texts(list).contains("Kabukicho Tower"));
        assertFalse(Screens.texts(list).contains("Ginza Six"));
        search(list, R.id.ClearSearchEditText_recommend_mall, "");

        // The filter screen is started for a result; "LIST" is the tag of the region dialog it
        // shows, and the complete button finishes it so result() can pass the choice back.
        Screens.click(list, R.id.ll_custom_filter_filter);
        ShopFilter filter = Screens.next(list, ShopFilter.class);
        Screens.click(filter, R.id.ll_shop_filter_region_list);
        choose(filter, "LIST", "Shinjuku");
        Screens.click(filter, R.id.ll_top_header_8_complete);
        result(list, filter);
        assertTrue(Screens.texts(list).contains("Kabukicho Tower"));
        assertFalse(Screens.texts(list).contains("Ginza Six"));
    }

    @Test
    public void aMallWishedInTheListIsWishedInItsDetailAndCanBeUnwished() {
        // A new user, so no mall starts as wished and the selected heart can only come from the
        // tap.
        RecommendMallList list = mallList(null);
        View row = row(list, "Kabukicho Tower");
        row.findViewById(R.id.ll_recommend_mall_list_tour_favor).performClick();
        // The row is found again on each poll, since the list may rebind its rows after the wish
        // is saved.
        Screens.waitUntil("the wish kept", () -> row(list, "Kabukicho Tower").findViewById(R.id.iv_recommend_mall_list_tour_favor).isSelected());

        row(list, "Kabukicho Tower").findViewById(R.id.ll_recommend_mall_list_go_info).performClick();
        RecommendMallInfo2 info = Screens.next(list, RecommendMallInfo2.class);
        Screens.waitForText(info, "Entertainment tower with a food hall, a theatre and a cinema.");
        assertTrue(info.findViewById(R.id.iv_tour_favor).isSelected());  // read back from the stand-in
        Screens.click(info, R.id.btn_close);
        // The detail's close button is expected to clear the wish; the reopened list below must
        // read that back.
        Screens.waitUntil("the wish undone", () -> !info.findViewById(R.id.iv_tour_favor).isSelected());

        RecommendMallList again = Screens.open(RecommendMallList.class);
        Screens.waitForText(again, "Kabukicho Tower");
        assertFalse(row(again, "Kabukicho Tower").findViewById(R.id.iv_recommend_mall_list_tour_favor).isSelected());
    }

    @Test
    public void mallDetailShowsItsShopsGoodsCouponAndWayThere() {
        RecommendMallInfo2 info = mallInfo();
        String texts = Screens.texts(info);
        // The failure message carries the whole screen text, which shows at once what was shown
        // instead.
        for (String seen : new String[] {"GINZA SIX", "Luxury mall in Ginza with 240 shops and a rooftop garden.", "Shiseido Ginza Six",
                "Uniqlo Ginza Six", "Shiseido Elixir Lotion", "Uniqlo 500 yen off", "Ginza Line", "+81-3-0000-0001", "https://ginza6.example"})
            assertTrue(seen + " in " + texts, texts.contains(seen));
        Screens.click(info, R.id.iv_recommend_mall_info_static_map);
        Screens.next(info, CustomShopMap.class);
    }

    @Test
    public void aMallWithoutCoordinatesHasNoMap() {
        // This device id brings a mall with no coordinates into the recommended list.
        Screens.device("52480");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendMallList list = Screens.open(RecommendMallList.class);
        Screens.waitForText(list, "Shinsegae Myeongdong");
        row(list, "Shinsegae Myeongdong").findViewById(R.id.ll_recommend_mall_list_go_info).performClick();
        RecommendMallInfo2 info = Screens.next(list, RecommendMallInfo2.class);
        Screens.waitForText(info, "Department store whose place on the map is not known yet.");
        Screens.click(info, R.id.iv_recommend_mall_info_static_map);
        // The missing map is reported by a toast, and a null next activity proves the map screen
        // was not started.
        assertEquals(info.getString(R.string.s5486), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void shopsOfAFloorAndTheirPlaceOnTheFloorMap() {
        ShopInfoAndSearchInMall inMall = shopsInMall();
        // Floors are listed from the top down, so 6F, 3F and 1F must appear in that order.
        Screens.click(inMall, R.id.ll_custom_tab4_3);                    // floors, top floor first
        Screens.waitForText(inMall, "6F");
        assertBefore(inMall, "6F", "3F");
        assertBefore(inMall, "3F", "1F");
        assertFalse(Screens.texts(inMall).contains("B2"));               // no shop there
        // tap sends a real touch, since a floor row reacts to touches rather than to performClick.
        tap(inMall, "3F");
        ShopListByFloor floor = Screens.next(inMall, ShopListByFloor.class);
        assertTrue(Screens.texts(floor).contains("3F Fashion (1)"));
        assertTrue(Screens.texts(floor).contains("Uniqlo Ginza Six"));
        assertFalse(Screens.texts(floor).contains("Shiseido Ginza Six"));

        row(floor, "Uniqlo Ginza Six").findViewById(R.id.btn_shop_list_by_floor_map).performClick();
        CustomMakeImageMap map = Screens.next(floor, CustomMakeImageMap.class);
        // marked is true once any shown view with the shop's name is selected, which is how the
        // floor map marks the shop.
        Screens.waitUntil("the shop asked for, marked on its floor", () -> marked(map, "Uniqlo Ginza Six"));
    }

    @Test
    public void shopsOfAMallByCategoryInitialSoundAndKeyword() {
        ShopInfoAndSearchInMall inMall = shopsInMall();
        Screens.click(inMall, R.id.ll_custom_tab4_2);
        tap(inMall, "Drugstore");
        ShopListByFloor category = Screens.next(inMall, ShopListByFloor.class);
        assertTrue(Screens.texts(category).contains("Shiseido Ginza Six"));
        assertFalse(Screens.texts(category).contains("Uniqlo Ginza Six"));

        Screens.click(inMall, R.id.ll_custom_tab4_1);
        // row returns the last row showing the letter, so the header row of the index is passed
        // over; row throws if the letter is absent, which also proves the ㄱ section is there.
        Screens.click(inMall, R.id.ll_initial_search_kr);                // HangulHelper: 시세이도 -> ㅅ, 유니클로 -> ㅇ
        assertTrue(rowTexts(row(inMall, "ㅅ")).contains("Shiseido Ginza Six"));
        assertTrue(rowTexts(row(inMall, "ㅇ")).contains("Uniqlo Ginza Six"));
        // "Ginza Six" is a substring of both shop names, so this single check keeps either shop
        // out of the ㄱ section.
        assertFalse(rowTexts(row(inMall, "ㄱ")).contains("Ginza Six"));

        search(inMall, R.id.ClearSearchEditText_shop_info_and_search_in_mall, "uniq");
        assertTrue(Screens.texts(inMall).contains("Uniqlo Ginza Six"));
        assertFalse(Screens.texts(inMall).contains("Shiseido Ginza Six"));
    }

    @Test
    public void floorsOfEachBuildingAndTheFacilities() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        // Opened straight from extras, with the NO and NAME the detail would pass, to reach a mall
        // that has several buildings.
        ShopInfoAndSearchInMall inMall = Screens.open(ShopInfoAndSearchInMall.class, extras(ShopInfoAndSearchInMall.class, "80002", "Canal City Hakata"));
        Screens.waitForText(inMall, "Bic Camera Canal City");
        Screens.click(inMall, R.id.ll_custom_tab4_3);
        tap(inMall, "Center Walk");
        // A building's floors appear after its header is tapped, so the test polls rather than
        // reading once.
        Screens.waitUntil("the floors of Center Walk", () -> rowTexts(row(inMall, "Center Walk")).contains("4F"));
        assertFalse(rowTexts(row(inMall, "North Building")).contains("4F"));
        tap(inMall, "B1");
        ShopListByFloor floor = Screens.next(inMall, ShopListByFloor.class);
        assertTrue(Screens.texts(floor).contains("Shiseido Canal City"));
        assertFalse(Screens.texts(floor).contains("Uniqlo Canal City"));

        // Facilities are a separate screen with the same extras; tapping a building narrows the
        // floors to that building's.
        FloorEquipList equip = Screens.open(FloorEquipList.class, extras(FloorEquipList.class, "80002", "Canal City Hakata"));
        Screens.waitForText(equip, "Center Walk");
        tap(equip, "Center Walk");
        Screens.waitForText(equip, "4F");
        assertFalse(Screens.texts(equip).contains("1F"));               // North Building's
        Screens.click(equip, R.id.ll_floor_equip_list_info);
        EquipPopup popup = Screens.next(equip, EquipPopup.class);
        String texts = Screens.texts(popup);
        // The message is the popup's full text, so a missing facility shows what the popup held
        // instead.
        assertTrue(texts, texts.contains("Toilet") && texts.contains("ATM") && texts.contains("Elevator"));
        assertFalse(texts.contains("Tax refund counter"));              // on North Building's floors only
    }

    @Test
    public void restaurantsOfAMallByFloorAndInitialSound() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        MallRestHome home = Screens.open(MallRestHome.class, extras(MallRestHome.class, "80002", "Canal City Hakata"));
        Screens.waitForText(home, "Yakiniku Kirin Canal City");
        assertTrue(Screens.texts(home).contains("Center Walk 4F"));
        Screens.click(home, R.id.ib_mall_rest_home_youtube);             // the mall's video
        CustomYouTubePlayer video = Screens.next(home, CustomYouTubePlayer.class);
        WebView web = video.findViewById(R.id.webview_custom_youtube_player);
        // The video screen loads the mall's video into its WebView; the shadow reports the last
        // URL it was asked to load.
        assertEquals("http://video.example/watch?v=canalcity_tour", shadowOf(web).getLastLoadedUrl());

        Screens.click(home, R.id.ll_mall_rest_home_floor_tab);
        RestFilter filter = Screens.next(home, RestFilter.class);
        tap(filter, "North Building");
        // As in the shop screen, the floors of a building load after the tap, so the test waits
        // before tapping 1F.
        Screens.waitUntil("the floors of North Building", () -> rowTexts(row(filter, "North Building")).contains("1F"));
        tap(filter, "1F");
        // The floor chosen in the filter reaches the home screen only through result(), which
        // reloads its restaurants.
        result(home, filter);
        assertFalse(Screens.texts(home).contains("Yakiniku Kirin Canal City"));

        Screens.click(home, R.id.ll_mall_rest_home_initial_sound_tab);
        RestFilter initial = Screens.next(home, RestFilter.class);
        // The same initial-sound toggle as in the shop screen switches the filter's index to
        // Korean initials.
        Screens.click(initial, R.id.ll_initial_search_kr);
        tap(initial, "ㅇ");                                              // 야키니쿠 -> ㅇ
        result(home, initial);
        assertTrue(Screens.texts(home).contains("Yakiniku Kirin Canal City"));
    }

    @Test
    public void mallsWithRestaurantsOpenTheirRestaurants() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        RestMallList list = Screens.open(RestMallList.class);
        Screens.waitForText(list, "Ginza Six");
        // The list holds only malls that have restaurants, so a mall without any is left out.
        assertFalse(Screens.texts(list).contains("Kabukicho Tower"));   // no restaurant inside
        tap(list, "Ginza Six");
        MallRestHome home = Screens.next(list, MallRestHome.class);
        Screens.waitForText(home, "Tsuruton Ginza Six");
        Screens.click(home, R.id.ll_mall_rest_home_category_tab);
        RestFilter filter = Screens.next(home, RestFilter.class);
        tap(filter, "Cafe & dessert");
        result(home, filter);
        assertTrue(Screens.texts(home).contains("Tsuruton Ginza Six"));
    }

    @Test
    public void mallFinderFindsTheMallsOfTheChosenBrands() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MallFinder finder = Screens.open(MallFinder.class);
        pickBrands(finder, "Uniqlo", "Shiseido");
        assertTrue(Screens.texts(finder).contains("Uniqlo") && Screens.texts(finder).contains("Shiseido"));
        Screens.click(finder, R.id.btn_mall_finder_search_mall);
        SearchBrandMallList malls = Screens.next(finder, SearchBrandMallList.class);
        Screens.waitForText(malls, "Ginza Six");
        // The found mall's row names both chosen brands, joined by a comma.
        assertTrue(Screens.texts(malls).contains("Shiseido, Uniqlo"));
        assertFalse(Screens.texts(malls).contains("Kabukicho Tower"));
        Screens.click(malls, R.id.btn_custom_bottom_map);               // the one mall found, on the map
        // ShopsTest.map reaches the GoogleMap that the map screen shows; with one mall found
        // exactly one marker is expected.
        com.google.android.gms.maps.GoogleMap map = ShopsTest.map(Screens.next(malls, CustomShopMap.class));
        Screens.waitUntil("the mall's marker", () -> map.getMarkers().size() == 1);
        // The tolerance of 1e-6 allows for float rounding in the marker's latitude.
        assertEquals(35.6697, map.getMarkers().get(0).getPosition().latitude, 1e-6);

        MallFinder other = Screens.open(MallFinder.class);
        pickBrands(other, "Bic Camera");                                 // no mall has one in Tokyo
        Screens.click(other, R.id.btn_mall_finder_search_mall);
        SearchBrandMallList none = Screens.next(other, SearchBrandMallList.class);
        // waitUntil polls because the empty view is shown only after the search returns no mall.
        Screens.waitUntil("the empty list", () -> none.findViewById(R.id.tv_custom_empty).isShown());
        assertFalse(Screens.texts(none).contains("Ginza Six"));

        // The shop list takes its own extras, POI_NAME and POI_LIST, so it is built here rather
        // than through extras().
        android.content.Intent shops = new android.content.Intent(RuntimeEnvironment.getApplication(), SearchBrandShopList.class);
        shops.putExtra("POI_NAME", "Ginza Six");
        shops.putExtra("POI_LIST", "81005,81006");                       // the poi_list of the found mall
        SearchBrandShopList list = Screens.open(SearchBrandShopList.class, shops);
        Screens.waitForText(list, "Uniqlo Ginza Six");
        assertTrue(Screens.texts(list).contains("Shiseido Ginza Six"));
    }

    // ---- rules and error paths ----

    @Test
    public void mallFinderTakesOneToFiveBrandsEachOnce() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MallFinder finder = Screens.open(MallFinder.class);
        Screens.click(finder, R.id.btn_mall_finder_search_mall);
        // With no brand chosen, search shows a toast and starts nothing.
        assertEquals(finder.getString(R.string.s4839), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(finder).getNextStartedActivity());

        Screens.click(finder, R.id.ib_search_search);
        SearchBrandList search = Screens.next(finder, SearchBrandList.class);
        Screens.waitForText(search, "Uniqlo");
        // Five different brands fill the limit, and the counter reads 5/5.
        for (String brand : new String[] {"Uniqlo", "Shiseido", "Bic Camera", "Matsumoto Kiyoshi", "Royce'"}) tap(search, brand);
        assertTrue(Screens.texts(search).contains("5/5"));
        // A sixth brand is refused with a toast, and the counter stays at five.
        tap(search, "Ichiran");
        assertEquals(search.getString(R.string.s7194), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(search).contains("5/5"));
        // Tapping a chosen brand takes it off (4/5); tapping it again puts it back, so five go
        // back to the finder.
        tap(search, "Bic Camera");                                       // chosen again: taken off
        assertTrue(Screens.texts(search).contains("4/5"));
        tap(search, "Bic Camera");
        Screens.click(search, R.id.btn_search_brand_reg);
        result(finder, search);

        // With five brands already chosen, the finder refuses to open the brand search and shows
        // the same limit toast.
        Screens.click(finder, R.id.ib_search_search);                    // five chosen: no more searching
        assertEquals(finder.getString(R.string.s7194), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(finder).getNextStartedActivity());

        tap(finder, "Royce'");                                           // a chosen brand taken off after asking
        // ok confirms the dialog tagged BRAND_DELETE, and only then is the brand removed.
        ok(finder, "BRAND_DELETE");
        assertFalse(Screens.texts(finder).contains("Royce'"));
        Screens.click(finder, R.id.ib_search_search);
        SearchBrandList again = Screens.next(finder, SearchBrandList.class);
        Screens.waitForText(again, "Uniqlo");
        assertTrue(Screens.texts(again).contains("4/5"));
        // A brand already chosen in the finder gets its own toast and is not counted twice, so the
        // counter stays 4/5.
        tap(again, "Uniqlo");                                            // the first chosen, chosen again
        assertEquals(again.getString(R.string.s7238), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(again).contains("4/5"));
    }

    @Test
    public void withoutNetworkTheMallScreensSayNoConnection() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        // The message is read from resources so the check does not depend on the text of any one
        // language.
        String noNetwork = RuntimeEnvironment.getApplication().getString(R.string.s5143);
        offline();
        for (Class<? extends Activity> screen : List.of(RecommendMallList.class, ShopInfoAndSearchInMall.class, MallRestHome.class, FloorEquipList.class)) {
            // Reset so the latest toast can only come from the screen opened next.
            ShadowToast.reset();
            Screens.open(screen, extras(screen, "80001", "Ginza Six"));
            // Read at once: the offline message is expected as the screen opens, before any
            // request is made.
            assertEquals(screen.getSimpleName(), noNetwork, ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void whenTheServerCantBeReachedTheMallScreensSaySo() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.s2218);
        // Every connection now fails at the proxy; the @After method puts the first selector back.
        unreachable();
        for (Class<? extends Activity> screen : List.of(RecommendMallList.class, RecommendMallInfo2.class, MallRestHome.class, FloorEquipList.class)) {
            ShadowToast.reset();
            Screens.open(screen, extras(screen, "80001", "Ginza Six"));
            // Polled, because this message comes only after the connection attempt has failed.
            Screens.waitUntil(screen.getSimpleName() + "'s message", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    // ---- steps ----

    /** The recommended malls of Tokyo as CityHomeFragment opens them, for a seed user (or a new one). */
    private static RecommendMallList mallList(String email) {
        Screens.device("52471");
        // A null email makes a new user, whose wishes all start empty.
        if (email == null) Screens.newUser();
        else Screens.login(email, "surf1234");
        RecommendMallList list = Screens.open(RecommendMallList.class);
        // Both kinds of user see this mall, so waiting for it proves the list has loaded.
        Screens.waitForText(list, "Kabukicho Tower");
        return list;
    }

    /** Ginza Six's detail, opened from its row in the recommended malls. */
    private static RecommendMallInfo2 mallInfo() {
        RecommendMallList list = mallList("minji.kim@example.kr");
        row(list, "Ginza Six").findViewById(R.id.ll_recommend_mall_list_go_info).performClick();
        RecommendMallInfo2 info = Screens.next(list, RecommendMallInfo2.class);
        // The coupon is waited for because it is among the detail's texts that appear after
        // loading.
        Screens.waitForText(info, "Uniqlo 500 yen off");
        return info;
    }

    /** The shops of Ginza Six, opened from its detail. */
    private static ShopInfoAndSearchInMall shopsInMall() {
        RecommendMallInfo2 info = mallInfo();
        // The shop search opens from the detail, so this path also checks that the detail passes
        // its mall on.
        Screens.click(info, R.id.btn_recommend_shop_info_and_search);
        ShopInfoAndSearchInMall inMall = Screens.next(info, ShopInfoAndSearchInMall.class);
        Screens.waitForText(inMall, "Uniqlo Ginza Six");
        return inMall;
    }

    /** The extras with which the mall detail opens a mall's screen (NO, NAME). */
    static android.content.Intent extras(Class<?> screen, String no, String name) {
        // Built on the application context with the screen class, ready for Screens.open.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("NO", no);
        intent.putExtra("NAME", name);
        return intent;
    }

    /** Chooses brands in SearchBrandList (opened from the finder's search) and brings them back to the finder. */
    private static void pickBrands(MallFinder finder, String... brands) {
        Screens.click(finder, R.id.ib_search_search);
        SearchBrandList search = Screens.next(finder, SearchBrandList.class);
        // brands must not be empty: its first name is what the loaded brand list is waited for.
        Screens.waitForText(search, brands[0]);
        for (String brand : brands) tap(search, brand);
        Screens.click(search, R.id.btn_search_brand_reg);
        result(finder, search);
    }

    /** Types into the screen's search field and presses the keyboard's search key. */
    static void search(Activity activity, int field, String text) {
        // The field is a compound widget; typing goes into its inner edit_text, and onEditorAction
        // with IME_ACTION_SEARCH calls its editor listener as the keyboard's search key would.
        TextView edit = ((com.seldafen.surf.app.widget.ClearSearchEditText) activity.findViewById(field)).edit_text;
        edit.setText(text);
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Runs the work the search posted, so callers can read the updated list at once.
        Screens.idle();
    }

    /** Opens the sort list of the screen and taps its row at pos. */
    static void sort(Activity activity, int sortView, int pos) {
        Screens.click(activity, sortView);
        // The sort choices show in the application's most recent popup window, whose content is
        // taken to be a ListView.
        ListView rows = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The click is given no row view; position and id are both pos, so the row's place in the
        // list is what picks the sort.
        rows.performItemClick(null, pos, pos);
        Screens.idle();
    }

    /** Hands the result of the screen that this one started for a result back to it, as Android does when it finishes. */
    static void result(Activity to, Activity from) {
        // Fails early if the screen did not finish, which would mean no result was set.
        assertTrue(from.getClass().getSimpleName() + " finished", from.isFinishing());
        // The finished screen's own intent is given as the request, which lets Robolectric match
        // it to the startActivityForResult call that started it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        Screens.idle();
    }

    /** The shown text view with exactly this text. */
    static TextView shown(Activity activity, String text) {
        // Only the first match in depth-first order is returned, and only for exact text, so "3F"
        // does not match "3F Fashion (1)".
        List<TextView> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        assertFalse("no \"" + text + "\" on " + activity.getClass().getSimpleName(), found.isEmpty());
        return found.get(0);
    }

    /**
     * False when no shown view has the text, or when none of those that do is selected.
     */
    static boolean marked(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        return found.stream().anyMatch(View::isSelected);
    }

    /**
     * A view that is not shown hides its whole subtree, so the search stops there; parents come
     * before children and earlier siblings before later ones.
     */
    private static void find(View v, String text, List<TextView> found) {
        if (!v.isShown()) return;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) found.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), text, found);
    }

    /** A finger's tap on the text, as the touch screen delivers it (rows' own listeners and RecyclerView item touch listeners). */
    static void tap(Activity activity, String text) {
        // Fails through shown() if no shown view has exactly this text.
        tap(activity, shown(activity, text));
    }

    static void tap(Activity activity, View target) {
        // The centre is taken in window coordinates, which is what the decor view expects; a 300
        // by 60 view at (100, 200) is touched at (250, 230).
        int[] xy = new int[2];
        target.getLocationInWindow(xy);
        float x = xy[0] + target.getWidth() / 2f, y = xy[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        // Down and up at the same point 50 ms apart, well under a long press, so the touch counts
        // as a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    /** The row (a child of a RecyclerView) that shows the text; the last one (below an index row that also shows it). */
    static View row(Activity activity, String text) {
        List<TextView> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        // Reversed so the match found last in depth-first order is tried first: the row under an
        // index header, not the header itself.
        Collections.reverse(found);
        for (View v : found) {
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            // If the climb stopped at the window root, this match lies in no list, and the next
            // match is tried.
            if (v.getParent() instanceof RecyclerView) return v;
        }
        throw new AssertionError("\"" + text + "\" is in no list row of " + activity.getClass().getSimpleName());
    }

    static String rowTexts(View row) {
        List<String> texts = new ArrayList<>();
        // The row's texts are joined with newlines, so contains() can test a single line such as
        // "4F".
        Screens.collect(row, texts);
        return String.join("\n", texts);
    }

    static AlertDialog dialog(FragmentActivity activity, String tag) {
        // The fragment under the tag must be a CDialog; any other type throws ClassCastException.
        CDialog d = (CDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return (AlertDialog) d.getDialog();
    }

    /** Taps the row of the CDialog's list that shows the text. */
    static void choose(FragmentActivity activity, String tag, String text) {
        ListView rows = dialog(activity, tag).getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Adapter items are compared through String.valueOf, so any item whose string form
            // equals the text is chosen.
            if (text.equals(String.valueOf(rows.getAdapter().getItem(i)))) {
                rows.performItemClick(null, i, i);
                Screens.idle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + tag);
    }

    static void assertBefore(Activity activity, String first, String second) {
        String texts = Screens.texts(activity);
        // indexOf finds substrings: with "Ginza Six" and "Uniqlo Ginza Six" both shown, "Ginza
        // Six" is found at its first place in either text.
        int a = texts.indexOf(first), b = texts.indexOf(second);
        assertTrue(first + " and " + second + " in " + texts, a >= 0 && b >= 0);
        assertTrue(first + " before " + second + " in " + texts, a < b);
    }

    /** The network is up but the server can't be reached: every connection goes through a proxy that refuses it. */
    static void unreachable() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is routed through an HTTP proxy at port 9 on loopback, so connections
                // fail before they reach the server.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }
}
