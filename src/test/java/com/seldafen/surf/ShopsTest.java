/*
 * Robolectric tests for the city shopping section: the shopping home, recommended and regional
 * shop lists, search, detail screens, the filter screen, the shop map, wishes, reviews and
 * drugstores, plus plain unit checks of ShopFilterResult and the shop comparators. Most UI tests
 * first set the device and then log in or create a new user, because home() and the screens it
 * opens show data for that user. Shared helpers walk view trees, click views and idle, and pick
 * entries from the latest PopupWindow, so each test can read a screen's text and act on one row at
 * a time. Two tests change process-wide state: the active network and the default ProxySelector.
 * Each puts the old value back in a finally block.
 */
package com.seldafen.surf;

import static com.seldafen.surf.TripsTest.ok;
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

import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.shop.RecommendShopList;
import com.seldafen.surf.shop.ShopFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Section 2: the city's shopping home and its shops (lists, search, details, filter, map, wishes, reviews, drugstores). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp") // tall enough that every row of a list is laid out
public class ShopsTest extends JobTest {

    // ======== shared steps ========

    /** The shopping home of Tokyo (Launcher's first tab) for the logged-in user, chosen in CitySettings, once it shows the city's shops. */
    static Launcher home() {
        Screens.device("");
        com.seldafen.surf.Main.activity.CitySettings cities = Screens.open(com.seldafen.surf.Main.activity.CitySettings.class);
        // The shopping home comes up only after this city button is tapped, so Screens.next must
        // look for the Launcher started by the CitySettings screen.
        click(HubTest.cityButton(cities, "Tokyo", R.id.btn_city_setting_shopping));
        Launcher home = Screens.next(cities, Launcher.class);
        // Waiting for a shop name that is known to load means callers read a home that already
        // holds the city's shops, not an empty one.
        Screens.waitForText(home, "Uniqlo Ginza");
        return home;
    }

    /** The views with this id under the screen, in the order they are shown. */
    static List<View> views(View root, int id) {
        // This is a depth-first pre-order walk: a view is added before its descendants, and
        // children follow their child index. A button in row 0 and a button in row 1 therefore
        // come back as [row 0's, row 1's]. When nothing matches the result is an empty list, never
        // null.
        List<View> out = new ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), id));
        return out;
    }

    /** The view with this id whose part of the screen shows the text (e.g. a row's button). */
    static View viewShowing(Activity a, int id, String text) {
        for (View v : views(a.getWindow().getDecorView(), id)) {
            View row = v;
            // The climb stops at the view whose parent is a RecyclerView, which is the row itself.
            // Without that stop, every candidate would climb to the list, which holds all rows'
            // text, and the first button would always match. For example, searching for row B's
            // text: row A's button climbs to row A, lacks the text, and is skipped. Row B's button
            // then matches.
            while (row.getParent() instanceof View && !texts(row).contains(text) && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView))
                row = (View) row.getParent();
            // The check is needed again because the loop also ends at the root or at a row without
            // the text, and those candidates must be skipped.
            if (texts(row).contains(text)) return v;
        }
        // The resource entry name of the id goes in the message, so a failure names the view that
        // was looked for.
        throw new AssertionError("no " + a.getResources().getResourceEntryName(id) + " showing " + text);
    }

    static String texts(View v) {
        List<String> l = new ArrayList<>();
        Screens.collect(v, l);
        // The texts are joined with newlines, so contains() finds text inside any single view,
        // while equals() matches only when exactly one text was collected.
        return String.join("\n", l);
    }

    static void click(View v) {
        // The click is followed by an idle so that work the click posted has run before the next
        // step reads the screen.
        v.performClick();
        Screens.idle();
    }

    /** Chooses an entry of the drop-down (PopupWindow with a list) that the screen shows. */
    static void choose(int position) {
        // Only the latest popup of the application is used. The click that should open the
        // drop-down has to come right before this call.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no drop-down shown", popup);
        ListView list = (ListView) popup.getContentView();
        // No row view is passed, and the position doubles as the item id. The position is the
        // index in the list's adapter.
        list.performItemClick(null, position, position);
        Screens.idle();
    }

    /** Chooses the item of the pop-up menu (androidx PopupMenu: a list in a PopupWindow) that the screen shows. */
    static void chooseMenuItem(int itemId) {
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no menu shown", popup);
        List<ListView> lists = new ArrayList<>();
        // An androidx PopupMenu can nest its list inside other views, so every ListView under the
        // popup is collected, not only the content view.
        findLists(popup.getContentView(), lists);
        for (ListView list : lists)
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof android.view.MenuItem && ((android.view.MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    // Unlike choose(), this passes the adapter's own item id, and it returns after
                    // the first item whose MenuItem id matches.
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    Screens.idle();
                    return;
                }
        throw new AssertionError("no such menu item");
    }

    static void findLists(View v, List<ListView> out) {
        // A ListView is itself a ViewGroup, so its children are also searched after it is added.
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findLists(((ViewGroup) v).getChildAt(i), out);
    }

    /** Where the text is on the screen (-1: not shown). */
    static int at(Activity a, String text) {
        // A smaller index means the text comes earlier on the screen, so order checks compare two
        // indexes. A missing text gives -1, which sorts before everything; for that reason the
        // rank check below also requires an index of at least 0.
        return Screens.texts(a).indexOf(text);
    }

    /** The recommended shops of the city, opened from the home's "more" of its recommended shops. */
    static RecommendShopList recommendedShops() {
        // Each call opens a new home and a new list, so a later call reads state back from the
        // server side and does not reuse an old screen.
        Launcher home = home();
        View menu = home.findViewById(R.id.view_recommend_shop);
        click(menu.findViewById(R.id.ll_recommend_mall_shop_more));
        RecommendShopList list = Screens.next(home, RecommendShopList.class);
        Screens.waitForText(list, "Don Quijote Shibuya");
        return list;
    }

    // ======== 2.1 - 2.2 ========

    @Test
    public void homeShowsTheCitysShoppingAndOpensItsRecommendedShops() {
        // The device and the login must come before home(), because the home opened for this user
        // is the one checked.
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        Launcher home = home();
        String shown = Screens.texts(home);
        assertTrue(shown, shown.contains("Shiseido Elixir Lotion")); // the must-buy goods of Tokyo
        assertTrue(shown, shown.contains("Ginza Six"));             // its recommended mall
        // This shop belongs to another city, so finding it would mean the home did not stay on the
        // chosen city.
        assertFalse(shown, shown.contains("Uniqlo Myeongdong"));     // not Seoul's

        RecommendShopList list = recommendedShops();
        shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Matsumoto Kiyoshi Ginza") && shown.contains("Uniqlo Ginza"));
        assertFalse(shown, shown.contains("Bic Camera Shinjuku East")); // a shop of Tokyo, but not recommended
        // This count matches the three shops that the map test later counts as markers.
        assertTrue(shown, shown.contains("3 / 3"));
    }

    @Test
    public void recommendedShopsSortByRankAndFilterByCategory() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendShopList list = recommendedShops();
        // Distance is the default order: the nearer shop has the smaller index.
        assertTrue(at(list, "Matsumoto Kiyoshi Ginza") < at(list, "Uniqlo Ginza")); // nearest first

        Screens.click(list, R.id.ll_current_status_filter);
        choose(1);
        // Drop-down entry 1 switches the order to rank. The >= 0 guard keeps a missing shop, with
        // its -1 index, from passing the comparison.
        Screens.waitUntil("the list by rank", () -> at(list, "Uniqlo Ginza") >= 0 && at(list, "Uniqlo Ginza") < at(list, "Matsumoto Kiyoshi Ginza"));

        Screens.click(list, R.id.ll_current_status_option);
        // The list asks for the filter screen with startActivityForResult. The test reads that
        // request and starts ShopFilter itself with the same intent.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ShopFilter.class.getName(), asked.intent.getComponent().getClassName());
        ShopFilter filter = Screens.open(ShopFilter.class, asked.intent);
        click(categoryRow(filter, "Fashion"));
        Screens.click(filter, R.id.ll_top_header_8_complete);
        assertTrue(filter.isFinishing());
        // Robolectric does not pass the result between these two separately opened activities, so
        // the filter's result intent is handed to the list by hand.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The count text shrinks to one of one once the Fashion category applies.
        Screens.waitUntil("only fashion shops", () -> Screens.texts(list).contains("1 / 1"));
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Uniqlo Ginza"));
        assertFalse(shown, shown.contains("Matsumoto Kiyoshi Ginza"));
    }

    /** The category box (left or right one of a row of the filter) that shows the name. */
    static View categoryRow(Activity a, String name) {
        // All left-column boxes of every row are checked before the right-column ones. equals()
        // makes sure a box whose text only contains the name is not picked.
        for (int id : new int[] {R.id.ll_category_list_1, R.id.ll_category_list_2})
            for (View v : views(a.getWindow().getDecorView(), id))
                if (texts(v).equals(name)) return v;
        throw new AssertionError("no category " + name);
    }

    /** The map of the screen (the stand-in's GoogleMap of its map fragment) once it is ready. */
    static com.google.android.gms.maps.GoogleMap map(androidx.fragment.app.FragmentActivity a) {
        com.google.android.gms.maps.SupportMapFragment f = mapFragment(a.getSupportFragmentManager());
        assertNotNull("no map on " + a.getClass().getSimpleName(), f);
        // A one-element array holds the callback's map, because the lambda may only capture
        // effectively final locals.
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        f.getMapAsync(m -> map[0] = m);
        // getMapAsync may deliver the map later, so the test waits until the callback has stored
        // it.
        Screens.waitUntil("the map", () -> map[0] != null);
        return map[0];
    }

    static com.google.android.gms.maps.SupportMapFragment mapFragment(androidx.fragment.app.FragmentManager fm) {
        // The search is depth-first through each fragment and its child fragments. It returns the
        // first SupportMapFragment it finds, or null when there is none.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof com.google.android.gms.maps.SupportMapFragment) return (com.google.android.gms.maps.SupportMapFragment) f;
            com.google.android.gms.maps.SupportMapFragment in = mapFragment(f.getChildFragmentManager());
            if (in != null) return in;
        }
        return null;
    }

    @Test
    public void theMapButtonShowsOneMarkerPerShop() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendShopList list = recommendedShops();
        Screens.click(list, R.id.btn_custom_bottom_map);
        com.seldafen.surf.map.CustomShopMap mapScreen = Screens.next(list, com.seldafen.surf.map.CustomShopMap.class);
        com.google.android.gms.maps.GoogleMap map = map(mapScreen);
        // Markers may be added after the map is ready, so the test waits for at least one before
        // counting them.
        Screens.waitUntil("the markers", () -> map.getMarkers().size() > 0);
        List<String> titles = new ArrayList<>();
        for (com.google.android.gms.maps.model.Marker m : map.getMarkers()) titles.add(m.getTitle());
        // Exactly three titles means one marker for each recommended shop, with no duplicates.
        assertEquals(titles.toString(), 3, titles.size());
        assertTrue(titles.toString(), titles.contains("Uniqlo Ginza") && titles.contains("Don Quijote Shibuya"));
    }

    // ======== 2.3 - 2.5 ========

    @Test
    public void aRegionOfTheHomeListsEveryShopOfThatRegion() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        Launcher home = home();
        View ginza = null;
        for (int id : new int[] {R.id.fl_region_list_main_1, R.id.fl_region_list_main_2})
            for (View v : views(home.getWindow().getDecorView(), id)) if (texts(v).contains("Ginza")) ginza = v;
        assertNotNull("no Ginza on the home", ginza);
        click(ginza);
        com.seldafen.surf.shop.RegionRecommendShopList region = Screens.next(home, com.seldafen.surf.shop.RegionRecommendShopList.class);
        Screens.waitForText(region, "Uniqlo Ginza Six");
        String shown = Screens.texts(region);
        // A shop that is not recommended appears here too, so the region list is not limited to
        // recommended shops.
        assertTrue(shown, shown.contains("Shiseido Ginza Six")); // not recommended, but in Ginza
        assertFalse(shown, shown.contains("Don Quijote Shibuya"));
        com.seldafen.surf.app.widget.ClearSearchEditText search = region.findViewById(R.id.ClearSearchEditText_recommend_shop_list);
        // The search field's edit_text and ib_search members are used directly; the search goes
        // through its button and not through the keyboard.
        search.edit_text.setText("Shiseido");
        click(search.ib_search);
        Screens.waitForText(Screens.next(region, com.seldafen.surf.shop.ShopSearchList.class), "Shiseido Ginza Six");
    }

    @Test
    public void aKeywordSearchFindsTheShopsAndOpensTheirDetails() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendShopList list = recommendedShops();
        com.seldafen.surf.app.widget.ClearSearchEditText search = list.findViewById(R.id.ClearSearchEditText_recommend_shop_list);
        search.edit_text.setText("Bic Camera");
        click(search.ib_search);
        com.seldafen.surf.shop.ShopSearchList found = Screens.next(list, com.seldafen.surf.shop.ShopSearchList.class);
        Screens.waitForText(found, "Bic Camera Shinjuku East");
        assertFalse(Screens.texts(found).contains("Uniqlo Ginza"));

        // a general (not recommended) shop opens the general detail
        click(rowOf(found, R.id.recycleView_shop_search_list, "Bic Camera Shinjuku East"));
        com.seldafen.surf.shop.ShopInfo info = Screens.next(found, com.seldafen.surf.shop.ShopInfo.class);
        Screens.waitForText(info, "Cameras, appliances and toys on eight floors.");
        String shown = Screens.texts(info);
        assertTrue(shown, shown.contains("+81-3-0000-1003") && shown.contains("Panasonic Nanoe Hair Dryer")); // phone, best goods
    }

    /** The row of the list that shows the text. */
    static View rowOf(Activity a, int listId, String text) {
        ViewGroup list = a.findViewById(listId);
        // Only the list's direct children, the laid-out rows, are searched. The first row whose
        // text contains the given string wins, so an earlier row with a longer name that includes
        // it would be picked.
        for (int i = 0; i < list.getChildCount(); i++) if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        throw new AssertionError("no row showing " + text);
    }

    @Test
    public void aRecommendedShopShowsItsDetail() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendShopList list = recommendedShops();
        click(rowOf(list, R.id.recycleView_recommend_shop_list, "Uniqlo Ginza"));
        com.seldafen.surf.shop.RecommendShopInfo info = Screens.next(list, com.seldafen.surf.shop.RecommendShopInfo.class);
        Screens.waitForText(info, "Basic wear, Heattech and Airism; tax-free counter on the 1st floor.");
        String shown = Screens.texts(info);
        assertTrue(shown, shown.contains("Uniqlo 500 yen off")); // its coupon
        assertTrue(shown, shown.contains("Ginza Line"));         // the stations near it
        assertTrue(shown, shown.contains("+81-3-0000-1001"));
    }

    static boolean wished(Activity list, String shop) {
        // The wish state is read from the icon's selected flag in the row showing the shop, while
        // tests click the surrounding container with a different id.
        return viewShowing(list, R.id.iv_recommend_shop_list_tour_favor, shop).isSelected();
    }

    // ======== 2.8 wishes ========

    @Test
    public void aWishedShopIsInMyFavouritesUntilItIsTakenOut() {
        Screens.device("52471");
        // A new user starts with no wishes, so the first assertion can expect none.
        Screens.newUser();
        RecommendShopList list = recommendedShops();
        assertFalse(wished(list, "Uniqlo Ginza"));
        click(viewShowing(list, R.id.ll_recommend_shop_list_tour_favor, "Uniqlo Ginza"));
        Screens.waitUntil("the wish", () -> wished(list, "Uniqlo Ginza"));
        assertFalse(wished(list, "Matsumoto Kiyoshi Ginza"));

        // A second list opened from a new home shows whether the wish was kept, not just drawn on
        // the screen that was clicked.
        RecommendShopList again = recommendedShops(); // read back: the list shows it wished
        assertTrue(wished(again, "Uniqlo Ginza"));

        com.seldafen.surf.shop.MyFavorShop mine = Screens.open(com.seldafen.surf.shop.MyFavorShop.class);
        Screens.waitForText(mine, "Uniqlo Ginza");
        assertFalse(Screens.texts(mine).contains("Matsumoto Kiyoshi Ginza"));
        click(viewShowing(mine, R.id.ll_my_favor_shop_favor, "Uniqlo Ginza"));
        // Taking a shop out needs a confirmation dialog, which TripsTest.ok accepts with its
        // DELETE button.
        ok(mine, "DELETE");
        Screens.waitUntil("the shop taken out", () -> !Screens.texts(mine).contains("Uniqlo Ginza"));

        com.seldafen.surf.shop.MyFavorShop after = Screens.open(com.seldafen.surf.shop.MyFavorShop.class);
        // A freshly opened favourites screen shows its empty view, so the removal was kept and not
        // only hidden on the screen above.
        Screens.waitUntil("my favourites read back", () -> after.findViewById(R.id.tv_my_favor_shop_list_empty).isShown());
        assertFalse(Screens.texts(after).contains("Uniqlo Ginza"));
        // The wish icon in the recommended list is cleared too, so both screens read the same wish
        // data.
        assertFalse(wished(recommendedShops(), "Uniqlo Ginza"));
    }

    // ======== 2.11 drugstores ========

    @Test
    public void theDrugstoreBannerListsTheCitysDrugstores() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        Launcher home = home();
        Screens.click(home, R.id.iv_drugstore_banner_drugstore);
        com.seldafen.surf.drugstore.DrugstoreList drugstores = Screens.next(home, com.seldafen.surf.drugstore.DrugstoreList.class);
        Screens.waitForText(drugstores, "Shiseido Ginza Six");
        String shown = Screens.texts(drugstores);
        // This discount store is listed with the drugstores as well, so the list is not limited to
        // shops whose only trade is drugs.
        assertTrue(shown, shown.contains("Matsumoto Kiyoshi Ginza") && shown.contains("Don Quijote Shibuya")); // also a discount store with a drugstore corner
        assertFalse(shown, shown.contains("Uniqlo Ginza"));
        assertTrue(shown, shown.contains("5% OFF")); // their coupon
    }

    // ======== 2.9 reviews ========

    /** A recommended shop's detail as its list opens it. */
    static com.seldafen.surf.shop.RecommendShopInfo shop(String poiNo, String text) {
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.seldafen.surf.shop.RecommendShopInfo.class);
        // The extras are passed as strings under the keys the detail screen reads. The value "1"
        // for FLAG sets up the screen the way a list would.
        i.putExtra("NO", poiNo);
        i.putExtra("FLAG", "1");
        com.seldafen.surf.shop.RecommendShopInfo info = Screens.open(com.seldafen.surf.shop.RecommendShopInfo.class, i);
        Screens.waitForText(info, text);
        return info;
    }

    /** The review screen opened from the shop's "write a review". */
    static com.seldafen.surf.shop.ShopEvaluateReg writeReview(com.seldafen.surf.shop.RecommendShopInfo info) {
        // The write button is on the shop detail, so the review screen is the next activity
        // started by that detail.
        Screens.click(info, R.id.ll_shop_info_shop_evaluate_write);
        return Screens.next(info, com.seldafen.surf.shop.ShopEvaluateReg.class);
    }

    static void score(Activity a, int id, float stars) {
        ((android.widget.RatingBar) a.findViewById(id)).setRating(stars);
    }

    @Test
    public void aReviewSentFromAShopIsShownThereAndInItsReviewsUntilDeleted() {
        Screens.device("52471");
        // A new user has no earlier review, so the review written here is the only one with this
        // text.
        Screens.newUser();
        com.seldafen.surf.shop.RecommendShopInfo info = shop("81001", "Uniqlo Ginza");
        com.seldafen.surf.shop.ShopEvaluateReg reg = writeReview(info);
        // All three scores and the memo are filled, which is what the review screen asks for
        // before it sends.
        score(reg, R.id.ratingbar_shop_evaluate_reg_goods_score, 5);
        score(reg, R.id.ratingbar_shop_evaluate_reg_clerk_score, 4);
        score(reg, R.id.ratingbar_shop_evaluate_reg_interior_score, 3);
        ((android.widget.EditText) reg.findViewById(R.id.et_custom_memo)).setText("Heattech in every size, quick tax-free counter.");
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // Sending is finished once the review screen starts its next activity; the thank-you toast
        // comes at that point.
        Screens.waitUntil("the review sent", () -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals("Thank you for your review.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // After sending, the shop detail opens again and shows the new review.
        com.seldafen.surf.shop.RecommendShopInfo shown = Screens.next(reg, com.seldafen.surf.shop.RecommendShopInfo.class);
        Screens.waitForText(shown, "Heattech in every size, quick tax-free counter.");

        Screens.click(shown, R.id.ll_shop_info_shop_evaluate_more);
        com.seldafen.surf.shop.ShopEvaluateList reviews = Screens.next(shown, com.seldafen.surf.shop.ShopEvaluateList.class);
        Screens.waitForText(reviews, "Heattech in every size, quick tax-free counter.");
        click(viewShowing(reviews, R.id.ll_shop_evaluate_list_more, "Heattech in every size, quick tax-free counter."));
        // The delete item lives in the row's pop-up menu, so the row's more button must be clicked
        // first to show it.
        chooseMenuItem(R.id.popup_menu_more_delete);
        ok(reviews, "DELETE");
        Screens.waitUntil("the review deleted", () -> !Screens.texts(reviews).contains("Heattech in every size"));

        // The detail is opened anew so it reloads its reviews, and the deleted one must be gone
        // from it.
        com.seldafen.surf.shop.RecommendShopInfo after = shop("81001", "Uniqlo Ginza");
        assertFalse(Screens.texts(after).contains("Heattech in every size"));
    }

    static String string(int id) {
        // Expected messages come from the app's resources, so they match whatever text the build
        // and locale use.
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps "done" on the review screen and returns the message it shows (nothing sent: no screen follows). */
    static String done(Activity reg) {
        // The toast is reset first, so the message returned comes from this tap and not from an
        // earlier one.
        org.robolectric.shadows.ShadowToast.reset();
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // getNextStartedActivity also takes the started intent off the queue. Null here means the
        // tap did not move on to another screen.
        assertEquals(null, shadowOf(reg).getNextStartedActivity());
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aReviewNeedsTheThreeScoresAndAComment() {
        Screens.device("52471");
        Screens.newUser();
        com.seldafen.surf.shop.ShopEvaluateReg reg = writeReview(shop("81002", "Matsumoto Kiyoshi Ginza"));
        // The checks run in a fixed order: goods, clerk, interior, then comment. Each tap reports
        // the first item still missing.
        assertEquals(string(R.string.s7263), done(reg)); // goods
        score(reg, R.id.ratingbar_shop_evaluate_reg_goods_score, 4);
        assertEquals(string(R.string.s7262), done(reg)); // clerk
        score(reg, R.id.ratingbar_shop_evaluate_reg_clerk_score, 4);
        assertEquals(string(R.string.s7261), done(reg)); // interior
        score(reg, R.id.ratingbar_shop_evaluate_reg_interior_score, 4);
        assertEquals(string(R.string.s7264), done(reg)); // comment

        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.seldafen.surf.shop.ShopEvaluateList.class);
        i.putExtra("TYPE", 130);
        i.putExtra("NO", "81002");
        i.putExtra("GUBUN", "");
        // The shop's review list is opened with the extras its screen reads; its empty view shows
        // that none of the taps sent a review.
        com.seldafen.surf.shop.ShopEvaluateList reviews = Screens.open(com.seldafen.surf.shop.ShopEvaluateList.class, i);
        Screens.waitUntil("the reviews read back", () -> reviews.findViewById(R.id.tv_shop_evaluate_empty).isShown());
    }

    // ======== rules: the shop filter, the comparators, failures ========

    static com.seldafen.surf.shop.adapter.item.CommShopListItem place(String name, String km, String region, String payments) {
        com.seldafen.surf.shop.adapter.item.CommShopListItem s = new com.seldafen.surf.shop.adapter.item.CommShopListItem();
        s.setPoi_name(name);
        s.setDistance(km);
        s.setCity_de(region);
        // Each payment letter turns one flag on: T tax-free, C card, A Alipay, U UnionPay, W
        // WeChat Pay. For example, "TC" sets tax and card to "1" and the other three to "0".
        s.setUse_tax(payments.contains("T") ? "1" : "0");
        s.setUse_card(payments.contains("C") ? "1" : "0");
        s.setUse_alipay(payments.contains("A") ? "1" : "0");
        s.setUse_unionpay(payments.contains("U") ? "1" : "0");
        s.setUse_wechatpay(payments.contains("W") ? "1" : "0");
        // An empty coupon, "0" for the favourite flag and an empty brand mean a plain place
        // matches no coupon, favourite or brand filter until a test sets one.
        s.setCoupon_no("");
        s.setIs_tour_shop("0");
        s.setBrand_no("");
        return s;
    }

    static List<String> filtered(com.seldafen.surf.shop.adapter.item.ShopFilterItem f, boolean coupons, com.seldafen.surf.shop.adapter.item.CommShopListItem... shops) {
        ArrayList<com.seldafen.surf.shop.adapter.item.CommShopListItem> all = new ArrayList<>(java.util.Arrays.asList(shops)), out = new ArrayList<>();
        // The coupon-list rule (setShopFilterResult2) or the plain rule is chosen. The returned
        // list is used, and names are collected in the order it keeps.
        out = coupons ? com.seldafen.surf.shop.ShopFilterResult.setShopFilterResult2(out, all, f) : com.seldafen.surf.shop.ShopFilterResult.setShopFilterResult(out, all, f);
        List<String> names = new ArrayList<>();
        for (com.seldafen.surf.shop.adapter.item.CommShopListItem x : out) names.add(x.getPoi_name());
        return names;
    }

    static com.seldafen.surf.shop.adapter.item.ShopFilterItem filter(String region, String category, String brand, String payments, String couponReg, String allShop, double metres) {
        // The arguments are positional. The payment flags go in the order T, C, A, W, U, which
        // differs from place(). An empty couponReg puts "1" in the slot before it, and an empty
        // allShop puts "1" in the slot after it.
        return new com.seldafen.surf.shop.adapter.item.ShopFilterItem(region, "", category, "", brand, "",
                payments.contains("T") ? "1" : "0", payments.contains("C") ? "1" : "0", payments.contains("A") ? "1" : "0",
                payments.contains("W") ? "1" : "0", payments.contains("U") ? "1" : "0", couponReg.isEmpty() ? "1" : "", couponReg,
                allShop, allShop.isEmpty() ? "1" : "", metres);
    }

    @Test
    public void theShopFilterKeepsTheShopsOfTheAreaOrDistanceWithEveryChosenPayment() {
        com.seldafen.surf.shop.adapter.item.CommShopListItem ginza = place("Ginza", "0.4", "60101", "TC"),
                shibuya = place("Shibuya", "6.6", "60103", "TCAUW"), ginzaCash = place("Ginza cash", "0.2", "60101", "");
        // Area "1" keeps every place, in the order given.
        assertEquals(List.of("Ginza", "Shibuya", "Ginza cash"), filtered(filter("1", "", "", "", "", "1", 0), false, ginza, shibuya, ginzaCash)); // all areas
        assertEquals(List.of("Ginza", "Ginza cash"), filtered(filter("60101", "", "", "", "", "1", 0), false, ginza, shibuya, ginzaCash));
        // Area "0" means no area was chosen, and nothing is kept.
        assertEquals(List.of(), filtered(filter("0", "", "", "", "", "1", 0), false, ginza, shibuya, ginzaCash)); // no area chosen
        // With 500 metres set, the area 60103 is ignored: the places 0.4 km and 0.2 km away are
        // kept, and the one 6.6 km away is dropped.
        assertEquals(List.of("Ginza", "Ginza cash"), filtered(filter("60103", "", "", "", "", "1", 500), false, ginza, shibuya, ginzaCash)); // a distance wins over the area
        // Every chosen payment must be accepted: the place with T and C and the place with all
        // five pass, and the cash-only place fails.
        assertEquals(List.of("Ginza", "Shibuya"), filtered(filter("1", "", "", "TC", "", "1", 0), false, ginza, shibuya, ginzaCash));
        // A needs Alipay, which only Shibuya has.
        assertEquals(List.of("Shibuya"), filtered(filter("1", "", "", "TA", "", "1", 0), false, ginza, shibuya, ginzaCash));

        // the coupon lists (malls, drugstores, shops of a goods): categories, brand, coupon-registered and favourite shops
        ginza.setCategory_md_no("50231");
        shibuya.setCategory_md_no("50234");
        ginzaCash.setCategory_md_no("50232");
        shibuya.setCoupon_no("85003");
        ginzaCash.setIs_tour_shop("1");
        ginza.setBrand_no("70002");
        // Categories are a comma-led list of codes. Ginza and Shibuya carry listed codes; Ginza
        // cash carries an unlisted one.
        assertEquals(List.of("Ginza", "Shibuya"), filtered(filter("1", ",50231,50234", "", "", "", "1", 0), true, ginza, shibuya, ginzaCash));
        assertEquals(List.of("Ginza", "Shibuya", "Ginza cash"), filtered(filter("1", ",1", "", "", "", "1", 0), true, ginza, shibuya, ginzaCash)); // "all"
        // A coupon-registered filter keeps only the place with a coupon number, which is Shibuya.
        assertEquals(List.of("Shibuya"), filtered(filter("1", "", "", "", "1", "1", 0), true, ginza, shibuya, ginzaCash));
        assertEquals(List.of("Ginza"), filtered(filter("1", "", "70002", "", "", "1", 0), true, ginza, shibuya, ginzaCash));
        // An empty allShop restricts the list to favourite places, so only the one with
        // is_tour_shop "1" is left.
        assertEquals(List.of("Ginza cash"), filtered(filter("1", "", "", "", "", "", 0), true, ginza, shibuya, ginzaCash));

        // my favourite shops (MyFavorShop): the chosen categories, or all of them
        ArrayList<com.seldafen.surf.shop.adapter.item.CommShopListItem> mine = new ArrayList<>(List.of(ginza, shibuya, ginzaCash));
        assertEquals(List.of(ginza), com.seldafen.surf.shop.ShopFilterResult.setMyFavorShopFilterResult(new ArrayList<>(), mine, filter("1", ",50231", "", "", "", "1", 0)));
        // Category ",1" stands for all categories and returns every favourite, equal element by
        // element to the input.
        assertEquals(mine, com.seldafen.surf.shop.ShopFilterResult.setMyFavorShopFilterResult(new ArrayList<>(), mine, filter("1", ",1", "", "", "", "1", 0)));
    }

    @Test
    public void theShopComparatorsOrderByDistanceRankPriceAndDate() {
        com.seldafen.surf.shop.adapter.item.CommShopListItem a = place("A", "1.5", "", ""), b = place("B", "0.3", "", ""), c = place("C", "12", "", "");
        // Ranks, prices and dates differ so that each comparator gives its own order, and B's
        // empty rank and C's empty price test the missing-value rules.
        a.setRank("2");
        b.setRank("");
        c.setRank("1");
        a.setGoods_price("3300");
        b.setGoods_price("3180");
        c.setGoods_price("");
        a.setReg_date("2026-11-02 10:00:00");
        b.setReg_date("2026-12-01 09:00:00");
        c.setReg_date("2026-10-30 18:00:00");
        // Distances 0.3, 1.5 and 12 give B, A, C.
        assertEquals("BAC", sorted(new com.seldafen.surf.app.common.SortDistance(), a, b, c));
        assertEquals("BAC", sorted(new com.seldafen.surf.app.common.SortMyFavorShopDistance(), a, b, c));
        // Rank 1 comes before rank 2, and B's empty rank goes last.
        assertEquals("CAB", sorted(new com.seldafen.surf.app.common.SortShopRank(), a, b, c));        // no rank: last
        // C's empty price counts as 0, so the order is 0, 3180, 3300.
        assertEquals("CBA", sorted(new com.seldafen.surf.app.common.SortGoodsPrice(), a, b, c));      // no price counts as 0
        // B has the newest date, then A, and C has the oldest.
        assertEquals("BAC", sorted(new com.seldafen.surf.app.common.SortMyFavorShopRegDateAsc(), a, b, c)); // newest first
    }

    static String sorted(java.util.Comparator<com.seldafen.surf.shop.adapter.item.CommShopListItem> by, com.seldafen.surf.shop.adapter.item.CommShopListItem... items) {
        // The varargs are copied into a new list, and that copy is sorted and read.
        List<com.seldafen.surf.shop.adapter.item.CommShopListItem> l = new ArrayList<>(java.util.Arrays.asList(items));
        l.sort(by);
        StringBuilder sb = new StringBuilder();
        for (com.seldafen.surf.shop.adapter.item.CommShopListItem x : l) sb.append(x.getPoi_name());
        return sb.toString();
    }

    @Test
    public void withoutNetworkTheShopListSaysSoAndAnUnreachableServerGivesItsMessage() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The original network info is kept so that it can be put back. Without an active network
        // the list should show its message instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecommendShopList.class);
            i.putExtra("TYPE", 100);
            Screens.open(RecommendShopList.class, i);
            assertEquals(string(R.string.s5143), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            // The network is put back in finally, so the second half of this test and later tests
            // run online even if the assertion fails.
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        // The same list, opened with the network on but the server out of reach, should show a
        // different message.
        assertEquals(string(R.string.s2218), unreachable(() -> {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecommendShopList.class);
            i.putExtra("TYPE", 100);
            Screens.open(RecommendShopList.class, i);
        }));
    }

    /** Opens screens while every connection goes to a closed port (a server that does not answer); the message then shown. */
    static String unreachable(Runnable open) {
        java.net.ProxySelector direct = java.net.ProxySelector.getDefault();
        java.net.ProxySelector.setDefault(new java.net.ProxySelector() {
            @Override public List<java.net.Proxy> select(java.net.URI uri) {
                return List.of(new java.net.Proxy(java.net.Proxy.Type.HTTP, new java.net.InetSocketAddress("127.0.0.1", 9)));
            }
            // Failed connects are ignored here, because the test reads only the message the app
            // shows.
            @Override public void connectFailed(java.net.URI uri, java.net.SocketAddress sa, java.io.IOException e) {}
        });
        try {
            org.robolectric.shadows.ShadowToast.reset();
            open.run();
            // The failure arrives after the screen opens, so the test waits until a toast appears.
            Screens.waitUntil("the failure", () -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        } finally {
            // The old selector is put back in finally, so later tests reach their server even if
            // waiting fails.
            java.net.ProxySelector.setDefault(direct);
        }
    }
}
