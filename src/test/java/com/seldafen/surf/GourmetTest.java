/*
 * Robolectric UI tests that drive the app's restaurant screens the way a user would: they set up
 * the device, log in or create a user, open screens through Screens, tap views and check the texts
 * each screen shows. Static helpers build the common paths: the gourmet home, the recommended
 * list, a detail opened by its number, the menu and a full booking. Tests chain these helpers and
 * then assert on what appears. A screen started for a result is run in two steps: forResult peeks
 * the pending start and opens it, the test works in that screen, then giveBack consumes the start
 * and delivers the finished screen's result to its caller. Rows and buttons are found by walking
 * the decor view tree and matching on the text they show, not by position.
 */
package com.seldafen.surf;

import static com.seldafen.surf.ShopsTest.at;
import static com.seldafen.surf.ShopsTest.click;
import static com.seldafen.surf.ShopsTest.done;
import static com.seldafen.surf.ShopsTest.string;
import static com.seldafen.surf.ShopsTest.texts;
import static com.seldafen.surf.ShopsTest.views;
import static com.seldafen.surf.TipsTest.tap;
import static com.seldafen.surf.TripsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.gourmet.GourmetFilter;
import com.seldafen.surf.gourmet.GourmetRegionSetting;
import com.seldafen.surf.gourmet.LastOrderMenu;
import com.seldafen.surf.gourmet.MenuPhotoPopup;
import com.seldafen.surf.gourmet.MyFavorRestList;
import com.seldafen.surf.gourmet.MustEatList;
import com.seldafen.surf.gourmet.MustEatMenuList;
import com.seldafen.surf.gourmet.MyOrderMenu;
import com.seldafen.surf.gourmet.NewRestMenuList;
import com.seldafen.surf.gourmet.OrderMenu;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.RecommendGourmetList;
import com.seldafen.surf.gourmet.RegionRecommendGourmetList;
import com.seldafen.surf.gourmet.RestGalleryInfo;
import com.seldafen.surf.gourmet.RestGalleryList;
import com.seldafen.surf.gourmet.RestMenuPhotoInfo;
import com.seldafen.surf.gourmet.RestMenuPhotoList;
import com.seldafen.surf.gourmet.RestReservationInfo;
import com.seldafen.surf.gourmet.RestReservationList;
import com.seldafen.surf.gourmet.RestReviewRatingsList;
import com.seldafen.surf.gourmet.RestReviewRatingsReg;
import com.seldafen.surf.gourmet.RestRsvInfoEditDialog;
import com.seldafen.surf.gourmet.RestRsvInfoInput2;
import com.seldafen.surf.gourmet.SearchGourmetInfo;
import com.seldafen.surf.gourmet.SelectMemberDialog;
import com.seldafen.surf.map.CustomRestMap;
import com.seldafen.surf.theme.ThemeGourmetList;
import com.seldafen.surf.theme.ThemeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Section 4: restaurants (gourmet home, lists, details, menus and orders, reservations, reviews, photos, themes). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp") // tall enough that every row of a list is laid out
public class GourmetTest extends JobTest {

    // ======== shared steps ========

    /** The gourmet home of Fukuoka: Launcher's gourmet tab, once it shows the city's recommended restaurants. */
    static Launcher home() {
        // The device and the login are set first, so gourmetTab opens the Launcher for that
        // session.
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        return gourmetTab();
    }

    /** Launcher's gourmet tab for the user logged in, once it shows the city's recommended restaurants. */
    static Launcher gourmetTab() {
        // Tapping the tab does not by itself mean the content is there; waiting for a known
        // restaurant name makes sure the recommended data has arrived before callers read the
        // screen.
        Launcher home = Screens.open(Launcher.class);
        Screens.click(home, R.id.ll_custom_top_header_13_tab);
        Screens.waitForText(home, "Motsunabe Rakutenchi Hakata");
        return home;
    }

    /** The recommended restaurants of Fukuoka, opened from the home's "more". */
    static RecommendGourmetList recommended() {
        return recommended(home());
    }

    /**
     * Takes an existing Launcher so a test can prepare its own user first, as the wishes test does
     * with a new user, and still reach the list. The "4/4" counter is awaited so callers read rows
     * only after the list has loaded.
     */
    static RecommendGourmetList recommended(Launcher home) {
        Screens.click(home, R.id.ll_recommend_gourmet_more);
        RecommendGourmetList list = Screens.next(home, RecommendGourmetList.class);
        Screens.waitForText(list, "4/4");
        return list;
    }

    /** The view with this id in the part of the screen that shows the text (a row's button): the one nearest to the text. */
    static View viewShowing(Activity a, int id, String text) {
        View best = null;
        int bestSteps = Integer.MAX_VALUE;
        for (View v : views(a.getWindow().getDecorView(), id)) {
            View row = v;
            int steps = 0;
            // Stops at the root, whose parent is not a View, when no ancestor shows the text; the
            // check below then drops that view.
            while (row.getParent() instanceof View && !texts(row).contains(text)) {
                row = (View) row.getParent();
                steps++;
            }
            // The strict comparison keeps the first of several views tied at the same distance.
            if (texts(row).contains(text) && steps < bestSteps) {
                best = v;
                bestSteps = steps;
            }
        }
        // Fails with the id's resource entry name, so the message says which button was not found.
        if (best == null) throw new AssertionError("no " + a.getResources().getResourceEntryName(id) + " showing " + text);
        return best;
    }

    /** Runs the screen that this one started for a result, and hands its result back. */
    static <T extends Activity> T forResult(Activity from, Class<T> cls) {
        // Only peeks, so the start stays queued for giveBack to consume later.
        ShadowActivity.IntentForResult asked = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull("nothing started for a result", asked);
        // Checks that the start targets the expected class, then opens that class with the same
        // intent so the screen gets the extras its caller sent.
        assertEquals(cls.getName(), asked.intent.getComponent().getClassName());
        return Screens.open(cls, asked.intent);
    }

    /**
     * Must follow forResult for the same start: it takes the queued for-result start, requires the
     * done screen to be finishing, and feeds that screen's result code and intent back to the
     * caller.
     */
    static void giveBack(Activity from, Activity done) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(done.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Drains the plain-start record of this start too, so a later Screens.next or
        // peekNextStartedActivity does not find it again.
        shadowOf(from).getNextStartedActivity(); // the same start, in the list of plain starts
        // Lets the caller handle the result on the main looper before the test reads the screen.
        Screens.idle();
    }

    /** The category box (left or right one of a row of the filter) that shows the name. */
    static View category(Activity a, String name) {
        // Searches both column ids of the filter's rows. The text must match exactly, so a name
        // contained in another category's name does not match it.
        for (int id : new int[] {R.id.ll_category_list_1, R.id.ll_category_list_2})
            for (View v : views(a.getWindow().getDecorView(), id))
                if (texts(v).equals(name)) return v;
        throw new AssertionError("no category " + name);
    }

    /** The row of a list (a RecyclerView's child) that shows the text. */
    static View row(Activity a, String text) {
        // Collects every direct child of every RecyclerView on screen, in tree order, and returns
        // the first whose texts contain the text. On failure the message lists all shown texts.
        List<View> rows = new ArrayList<>();
        rows(a.getWindow().getDecorView(), rows);
        for (View r : rows) if (texts(r).contains(text)) return r;
        throw new AssertionError("no row showing " + text + " in:\n" + Screens.texts(a));
    }

    /**
     * Recurses into all children, including the rows themselves, so lists nested inside rows are
     * collected too. Each row is added before its own descendants.
     */
    static void rows(View v, List<View> out) {
        if (!(v instanceof ViewGroup)) return;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (v instanceof androidx.recyclerview.widget.RecyclerView) out.add(c);
            rows(c, out);
        }
    }

    /** Waits for the text, and shows what the screen shows if it never comes. */
    static void see(Activity a, String text) {
        try {
            Screens.waitForText(a, text);
        } catch (AssertionError e) {
            // Adds the screen's texts and the latest toast to the timeout message, so a failure
            // shows what was on screen instead of the awaited text.
            throw new AssertionError(e.getMessage() + "; shown:\n" + Screens.texts(a) + "\ntoast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** A restaurant's detail as its list opens it. */
    static RecommendGourmetInfo detail(String no, String name) {
        // Builds the extras a list passes when it opens a restaurant, so tests can jump straight
        // to a detail by its number without walking through the lists.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RecommendGourmetInfo.class);
        i.putExtra("NO", no);
        i.putExtra("FLAG", "1");
        i.putExtra("TYPE", 401);
        RecommendGourmetInfo info = Screens.open(RecommendGourmetInfo.class, i);
        // Waits until the name shows so the detail has loaded before it is returned.
        see(info, name);
        return info;
    }

    static CDialog dialog(FragmentActivity a, String tag) {
        // Idles first so a dialog shown by the last tap has been committed to the fragment manager
        // before it is looked up by its tag.
        Screens.idle();
        CDialog d = (CDialog) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, d);
        return d;
    }

    /** Taps the entry of the CDialog's list that shows the text. */
    static void choose(FragmentActivity a, String tag, String text) {
        // Matches each adapter item's string form with contains and taps the first match; for
        // example, "81" picks the first entry whose text includes those digits.
        ListView l = ((AlertDialog) dialog(a, tag).getDialog()).getListView();
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (String.valueOf(l.getAdapter().getItem(i)).contains(text)) {
                // A null view is accepted here; the list's item click listener still gets the
                // position.
                l.performItemClick(null, i, i);
                // Lets the dialog's click handling run before the caller goes on.
                Screens.idle();
                return;
            }
        throw new AssertionError("no " + text + " in " + tag);
    }

    /**
     * Sets the text directly without key events; text watchers on the field still run.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    // ======== 4.1 gourmet home, 4.2 recommended restaurants ========

    @Test
    public void homeShowsTheCitysGourmetAndOpensItsRecommendedRestaurants() {
        Launcher home = home();
        // Checks both what the home must show and what it must not: a restaurant of the city that
        // is not recommended, and one of another city, stay off the home.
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
        // The list holds restaurants of the city both recommended and not, while a branch of the
        // same name in another city is left out.
        assertTrue(shown, shown.contains("Ichiran Tenjin") && shown.contains("Yakiniku Kirin Canal City"));
        assertFalse(shown, shown.contains("Ichiran Shibuya"));

        click(row(list, "Yakiniku Kirin Canal City")); // not recommended: its searched page
        SearchGourmetInfo info = Screens.next(list, SearchGourmetInfo.class);
        see(info, "Yakiniku Kirin Canal City");
        shown = Screens.texts(info);
        // The phone number and the mall on the searched page confirm that the row opened the right
        // restaurant.
        assertTrue(shown, shown.contains("+81-92-000-2104") && shown.contains("Canal City Hakata"));
    }

    @Test
    public void recommendedRestaurantsSortByDistanceOrRankAndFilterByCategoryAndService() {
        RecommendGourmetList list = recommended();
        assertTrue(at(list, "Ichiran Tenjin") < at(list, "Motsunabe Rakutenchi Hakata")); // nearest first

        tap(list, R.id.ll_recommend_gourmet_list_order_by);
        ShopsTest.choose(0); // by rank: the best scored first
        // The first check keeps a name that is not shown yet from passing the order comparison
        // while the list reloads.
        Screens.waitUntil("the list by rank", () -> at(list, "Motsunabe Rakutenchi Hakata") >= 0
                && at(list, "Motsunabe Rakutenchi Hakata") < at(list, "Ichiran Tenjin"));

        tap(list, R.id.ll_recommend_gourmet_list_filter);
        GourmetFilter filter = forResult(list, GourmetFilter.class);
        click(category(filter, "Ramen"));
        Screens.click(filter, R.id.ll_gourmet_filter_service_card);
        // Completing must finish the filter, as giveBack asserts, and its result carries the
        // chosen category and service back to the list.
        Screens.click(filter, R.id.ll_top_header_8_complete);
        giveBack(list, filter);
        Screens.waitForText(list, "1/1"); // ramen that takes cards: Shin-Shin is cash only
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Ichiran Tenjin"));
        assertFalse(shown, shown.contains("Shin-Shin Ramen Tenjin") || shown.contains("Motsunabe Rakutenchi Hakata"));
    }

    // ======== 4.3 restaurant detail, wishes ========

    @Test
    public void aRestaurantWishedFromTheListOrItsDetailIsInMyFavourites() {
        // A fresh user starts with no wishes; recommended(gourmetTab()) is used instead of
        // recommended() because home() would log in as the shared user.
        Screens.device("52473");
        Screens.newUser();
        RecommendGourmetList list = recommended(gourmetTab());
        // The tap goes to the row's wish box, while the selected state is read from its icon,
        // found by the same nearest-row rule.
        click(viewShowing(list, R.id.ll_recommend_gourmet_list_favor_rest, "Ichiran Tenjin"));
        Screens.waitUntil("the wish shown", () -> viewShowing(list, R.id.iv_recommend_gourmet_list_favor_rest, "Ichiran Tenjin").isSelected());

        click(row(list, "Motsunabe Rakutenchi Hakata"));
        RecommendGourmetInfo info = Screens.next(list, RecommendGourmetInfo.class);
        see(info, "RAKUTENCHI"); // its Wi-Fi, on the info tab
        String shown = Screens.texts(info);
        assertTrue(shown, shown.contains("+81-92-000-2103") && shown.contains("Hot pot"));
        // Wishing from the detail uses the header's own button, a second way into the same
        // favourites list.
        tap(info, R.id.ll_top_info_tour_favor);
        Screens.waitUntil("the wish shown", () -> info.findViewById(R.id.iv_top_info_tour_favor).isSelected());

        // Opened fresh so the favourites are read after both wishes; both must appear, and a
        // restaurant never wished must not.
        MyFavorRestList mine = Screens.open(MyFavorRestList.class);
        see(mine, "Motsunabe Rakutenchi Hakata");
        shown = Screens.texts(mine);
        assertTrue(shown, shown.contains("Ichiran Tenjin"));
        assertFalse(shown, shown.contains("Shin-Shin Ramen Tenjin"));
    }

    @Test
    public void aRestaurantsMapFromItsInfoShowsItWhereItIs() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendGourmetInfo info = detail("82104", "Yakiniku Kirin Canal City");
        see(info, "CANALCITY_FREE"); // the info tab bound
        Screens.click(info, R.id.iv_go_to_static_map);
        CustomRestMap map = Screens.next(info, CustomRestMap.class);
        // The map screen shows the restaurant under its local name, not the English one.
        see(map, "焼肉 キリン キャナルシティ店");
        com.google.android.gms.maps.GoogleMap m = ShopsTest.map(map);
        // Exactly one marker is expected, the restaurant's; its latitude is compared within 1e-6
        // degrees.
        Screens.waitUntil("its marker", () -> m.getMarkers().size() == 1);
        assertEquals(33.5898, m.getMarkers().get(0).getPosition().latitude, 1e-6);
    }

    // ======== 4.4 restaurant reviews ========

    @Test
    public void aReviewWrittenFromTheReviewTabIsInTheRestaurantsReviews() {
        Screens.device("52473");
        Screens.newUser();
        RecommendGourmetInfo info = detail("82102", "Shin-Shin Ramen Tenjin");
        // The third tab of the detail holds the reviews and their write button.
        Screens.click(info, R.id.ll_custom_tab9_3);
        Screens.click(info, R.id.ll_custom_shop_evaluate_list_write);
        RestReviewRatingsReg reg = Screens.next(info, RestReviewRatingsReg.class);
        // Taste, service and price, in the order score() sets them.
        score(reg, 5, 4, 3);
        type(reg, R.id.et_custom_memo, "Thin noodles, rich tonkotsu broth.");
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // Sending is finished once the review screen starts another screen, which is the detail
        // opened again.
        Screens.waitUntil("the review sent", () -> shadowOf(reg).peekNextStartedActivity() != null);
        RecommendGourmetInfo again = Screens.next(reg, RecommendGourmetInfo.class); // the detail reopened to show it
        see(again, "Shin-Shin Ramen Tenjin");
        Screens.click(again, R.id.ll_custom_tab9_3);
        see(again, "Thin noodles, rich tonkotsu broth.");
        // Opens the full review list directly with the extras its "more" passes, to check the
        // review there as well as on the tab.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RestReviewRatingsList.class);
        i.putExtra("TYPE", 406); // as the review tab's "more" opens the reviews
        i.putExtra("NO", "82102");
        i.putExtra("GUBUN", "");
        see(Screens.open(RestReviewRatingsList.class, i), "Thin noodles, rich tonkotsu broth.");
    }

    /**
     * Sets the three rating bars directly. A score of 0 counts as not given, as the validation
     * test relies on.
     */
    static void score(Activity reg, float taste, float clerk, float price) {
        ((android.widget.RatingBar) reg.findViewById(R.id.ratingbar_review_ratings_food_taste_score)).setRating(taste);
        ((android.widget.RatingBar) reg.findViewById(R.id.ratingbar_review_ratings_clerk_service_score)).setRating(clerk);
        ((android.widget.RatingBar) reg.findViewById(R.id.ratingbar_review_ratings_price_score)).setRating(price);
    }

    @Test
    public void aRestaurantReviewNeedsItsThreeScoresAndAComment() {
        Screens.device("52473");
        Screens.newUser();
        RecommendGourmetInfo info = detail("82101", "Ichiran Tenjin");
        Screens.click(info, R.id.ll_custom_tab9_3);
        Screens.click(info, R.id.ll_custom_shop_evaluate_list_write);
        RestReviewRatingsReg reg = Screens.next(info, RestReviewRatingsReg.class);
        // With no scores at all the first score's message is expected. Each later step fills one
        // more score and expects the message for the next missing item, ending with the comment's.
        assertEquals(string(R.string.s7263), done(reg));
        score(reg, 4, 0, 0);
        assertEquals(string(R.string.s7262), done(reg));
        score(reg, 4, 4, 0);
        assertEquals(string(R.string.s7261), done(reg));
        score(reg, 4, 4, 4);
        assertEquals(string(R.string.s7264), done(reg));
    }

    // ======== 4.6 menu and order sheet ========

    /** Rakutenchi's menu, opened from its detail's menu tab. */
    static NewRestMenuList menu() {
        // The detail's second tab starts the menu screen; waiting for a known dish makes sure the
        // menu has loaded.
        RecommendGourmetInfo info = detail("82103", "Motsunabe Rakutenchi Hakata");
        Screens.click(info, R.id.ll_custom_tab9_2);
        NewRestMenuList menu = Screens.next(info, NewRestMenuList.class);
        see(menu, "Champon noodles to finish");
        return menu;
    }

    @Test
    public void dishesPutInTheOrderSheetAreInMyOrdersOnceOrdered() {
        Screens.device("52473");
        Screens.newUser();
        NewRestMenuList menu = menu();
        // Each dish row has its own order button; viewShowing picks the one in this dish's row.
        click(viewShowing(menu, R.id.ll_rest_menu_price_list_order, "Champon noodles to finish"));
        // The order bar's counter rises by one for each dish put in.
        see(menu, "My order (1)");
        Screens.click(menu, R.id.ll_new_rest_menu_list_order);
        OrderMenu order = Screens.next(menu, OrderMenu.class);
        see(order, "Champon noodles to finish");
        // The dish starts at one, so one plus tap makes two, which the past order later shows as
        // twice its price.
        click(viewShowing(order, R.id.ll_rest_menu_list_plus, "Champon noodles to finish"));
        Screens.click(order, R.id.ll_order_menu_complete_order);
        // Confirms the dialog tagged CONFIRM that the complete button shows.
        ok(order, "CONFIRM");
        Screens.waitUntil("the order made", () -> shadowOf(order).peekNextStartedActivity() != null);

        // Opened fresh so the order list is fetched after the order was made.
        MyOrderMenu mine = Screens.open(MyOrderMenu.class);
        see(mine, "Motsunabe Rakutenchi Hakata");
        click(row(mine, "Motsunabe Rakutenchi Hakata"));
        LastOrderMenu last = Screens.next(mine, LastOrderMenu.class);
        see(last, "Champon noodles to finish");
        assertTrue(Screens.texts(last), Screens.texts(last).contains("JPY 600")); // two of them at JPY 300
    }

    @Test
    public void aDishsPhotoOpensAloneAndSeveralPhotosAsAListOneByOne() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        NewRestMenuList menu = menu();
        // A dish with one photo opens the single-photo popup; a dish with several opens the photo
        // list instead.
        click(viewShowing(menu, R.id.ll_rest_menu_list_thumbnail, "Motsunabe (soy sauce)"));
        see(Screens.next(menu, MenuPhotoPopup.class), "Motsunabe (soy sauce)");

        click(viewShowing(menu, R.id.ll_rest_menu_list_thumbnail, "Motsunabe (miso)"));
        RestMenuPhotoList photos = Screens.next(menu, RestMenuPhotoList.class);
        androidx.recyclerview.widget.RecyclerView list = photos.findViewById(R.id.recyclerview_photo_gallery_grid);
        // Waits until both photo rows are laid out before tapping the second one's image.
        Screens.waitUntil("the dish's two photos", () -> list.getChildCount() == 2);
        click(views(list.getChildAt(1), R.id.iv_photo_galley_grid).get(0));
        RestMenuPhotoInfo one = Screens.next(photos, RestMenuPhotoInfo.class);
        // The header counts from 1, so the second of two photos shows 2 and 2.
        assertEquals("2", ((android.widget.TextView) one.findViewById(R.id.tv_top_header_10_curr_index)).getText().toString());
        assertEquals("2", ((android.widget.TextView) one.findViewById(R.id.tv_top_header_10_total_cnt)).getText().toString());
    }

    @Test
    public void anOrderedDishStopsAtAHundred() {
        Screens.device("52473");
        Screens.newUser();
        NewRestMenuList menu = menu();
        click(viewShowing(menu, R.id.ll_rest_menu_price_list_order, "Draft beer"));
        see(menu, "My order (1)");
        Screens.click(menu, R.id.ll_new_rest_menu_list_order);
        OrderMenu order = Screens.next(menu, OrderMenu.class);
        see(order, "Draft beer");
        View plus = viewShowing(order, R.id.ll_rest_menu_list_plus, "Draft beer");
        // The dish starts at one, and 99 more taps bring it to 100. Toasts are reset before the
        // next tap so that only its message is checked.
        for (int i = 1; i < 100; i++) plus.performClick();
        ShadowToast.reset();
        plus.performClick();
        // The message template's # is filled with the limit, 100.
        assertTrue(ShadowToast.showedToast(string(R.string.s7173).replace("#", "100")));
        Screens.idle();
        assertTrue(Screens.texts(order), Screens.texts(order).contains("JPY 58,000")); // 100 at JPY 580
    }

    @Test
    public void dishesAreTakenOutOfTheOrderSheetOneByOneOrAll() {
        Screens.device("52473");
        Screens.newUser();
        NewRestMenuList menu = menu();
        click(viewShowing(menu, R.id.ll_rest_menu_price_list_order, "Draft beer"));
        see(menu, "My order (1)");
        click(viewShowing(menu, R.id.ll_rest_menu_price_list_order, "Mentaiko (spicy cod roe)"));
        see(menu, "My order (2)");
        Screens.click(menu, R.id.ll_new_rest_menu_list_order);
        OrderMenu order = Screens.next(menu, OrderMenu.class);
        see(order, "Draft beer");
        // The row's order button in the sheet takes the dish out, after the confirm dialog tagged
        // GOODS_CART.
        click(viewShowing(order, R.id.ll_rest_menu_list_order, "Draft beer"));
        ok(order, "GOODS_CART");
        Screens.waitUntil("the beer taken out", () -> !Screens.texts(order).contains("Draft beer"));
        assertTrue(Screens.texts(order), Screens.texts(order).contains("Mentaiko (spicy cod roe)"));
        Screens.click(order, R.id.ll_order_menu_cancel_all);
        ok(order, "CANCEL");
        // Cancelling all leaves the sheet and goes back to the menu, whose counter is then 0.
        Screens.waitUntil("back to the menu", () -> shadowOf(order).peekNextStartedActivity() != null);
        see(Screens.next(order, NewRestMenuList.class), "My order (0)");
    }

    // ======== 4.8 reservation ========

    /** The reservation form of Motsunabe Rakutenchi (instant reservation) opened from its detail's "Book now". */
    static RestRsvInfoInput2 reservationForm() {
        RecommendGourmetInfo info = detail("82103", "Motsunabe Rakutenchi Hakata");
        // Waits for the booking text before tapping, so the detail has shown its bottom menu.
        see(info, "Book now");
        Screens.click(info, R.id.ll_custom_bottom_menu_reservation);
        RestRsvInfoInput2 rsv = Screens.next(info, RestRsvInfoInput2.class);
        // The form is ready once it shows its party size range.
        see(rsv, "2 to 10 people");
        return rsv;
    }

    /** The visit day of the tests: the next Thursday at least a week away (Rakutenchi closes on Wednesdays). */
    static Calendar visitDay() {
        // Adds a week, then steps one day at a time to a Thursday, so the day is 7 to 13 days
        // ahead. Example: from a Thursday, +7 is already a Thursday, 7 days ahead; from a Friday,
        // +7 is a Friday and six more steps reach the Thursday 13 days ahead.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.THURSDAY) c.add(Calendar.DATE, 1);
        return c;
    }

    /** Picks the visit day in the form's date picker. */
    static void pickDate(RestRsvInfoInput2 rsv) {
        // The tap shows a date picker dialog fragment tagged DATE. Its listener is called directly
        // with the visit day instead of going through the calendar.
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_date);
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog d =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) rsv.getSupportFragmentManager().findFragmentByTag("DATE");
        assertNotNull("no date picker", d);
        Calendar c = visitDay();
        // Calendar.MONTH is zero-based, as onDateSet expects, so it is passed unchanged.
        d.getOnDateSetListener().onDateSet(d, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Screens.idle();
    }

    /** Books Rakutenchi for 4 at 19:00 on the visit day as Kim Tester; the reservation's page, opened from my reservations. */
    static RestReservationInfo book() {
        // Fills every field the form checks, in the order the validation test finds them missing.
        // The party size comes from a dialog started for a result; the time, messenger and country
        // code come from CDialog lists.
        RestRsvInfoInput2 rsv = reservationForm();
        pickDate(rsv);
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_time);
        choose(rsv, "TIME", "19:00");
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_adult);
        SelectMemberDialog party = forResult(rsv, SelectMemberDialog.class);
        click(row(party, "4 person(s)"));
        giveBack(rsv, party);
        type(rsv, R.id.et_rest_rsv_info_input2_user_name, "Kim Tester");
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_sns);
        // The messenger list can appear after a delay, so the test waits for its fragment before
        // choosing.
        Screens.waitUntil("the messenger apps", () -> rsv.getSupportFragmentManager().findFragmentByTag("SNS") != null);
        choose(rsv, "SNS", "LINE");
        type(rsv, R.id.et_rest_rsv_info_input2_sns_id, "kimtester");
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_country_code);
        choose(rsv, "PHONE", "81");
        type(rsv, R.id.et_rest_rsv_info_input2_phone, "9012345678");
        ((android.widget.CheckBox) rsv.findViewById(R.id.cb_rest_rsv_info_input2_agree)).setChecked(true);
        Screens.click(rsv, R.id.btn_rest_rsv_info_input2_send);
        // The form has sent once it starts the reservation list, which is handed on to open the
        // booking's page.
        Screens.waitUntil("the reservation sent", () -> shadowOf(rsv).peekNextStartedActivity() != null);
        return reservation(Screens.next(rsv, RestReservationList.class));
    }

    /**
     * Opens my reservations' row for this restaurant; when it has several bookings, the first row
     * in tree order is taken.
     */
    static RestReservationInfo reservation(RestReservationList list) {
        see(list, "Motsunabe Rakutenchi Hakata");
        click(row(list, "Motsunabe Rakutenchi Hakata"));
        return Screens.next(list, RestReservationInfo.class);
    }

    @Test
    public void aReservationMadeIsInMyReservationsAndCanBeCancelled() {
        Screens.device("52473");
        Screens.newUser();
        RestReservationInfo info = book();
        String shown = Screens.texts(info);
        // The page shows the day as a four-digit year, then two-digit month and day, joined by
        // dots.
        String day = String.format(java.util.Locale.US, "%tY.%<tm.%<td", visitDay());
        assertTrue(shown, shown.contains(day) && shown.contains("19:00") && shown.contains("Kim Tester") && shown.contains("4 person(s)"));
        Screens.click(info, R.id.btn_rest_reservation_info_cancel);
        ok(info, "CANCEL");
        // Waits until the cancel button is hidden, then reads the status the page now shows, so
        // the list can be checked for that same status.
        Screens.waitUntil("the reservation cancelled", () -> !info.findViewById(R.id.btn_rest_reservation_info_cancel).isShown());
        String status = ((android.widget.TextView) info.findViewById(R.id.tv_rest_reservation_info_status)).getText().toString();

        RestReservationList after = Screens.open(RestReservationList.class);
        see(after, status);
    }

    /** Taps "confirm" of the contact editor and returns the message shown. */
    static String confirm(RestRsvInfoEditDialog edit) {
        // Toasts are reset so the text returned is the one this tap shows.
        ShadowToast.reset();
        tap(edit, R.id.btn_rest_rsv_info_edit_confirm);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The contact fields are ClearEditText widgets, so the text goes into their inner edit_text.
     */
    static void edit(RestRsvInfoEditDialog edit, int id, String text) {
        ((com.seldafen.surf.app.widget.ClearEditText) edit.findViewById(id)).edit_text.setText(text);
    }

    @Test
    public void aReservationsContactIsChangedOnlyWithANameMessengerIdAndValidPhone() {
        Screens.device("52473");
        Screens.newUser();
        RestReservationInfo info = book();
        Screens.click(info, R.id.btn_rest_reservation_info_edit);
        RestRsvInfoEditDialog edit = Screens.next(info, RestRsvInfoEditDialog.class);
        // Each field is emptied or given a bad value in turn, and its message is expected. It is
        // then set right before the next field is tested.
        edit(edit, R.id.ClearEditText_rest_rsv_info_edit_user_name, "");
        assertEquals(string(R.string.s7374), confirm(edit));
        edit(edit, R.id.ClearEditText_rest_rsv_info_edit_user_name, "Lee Tester");
        edit(edit, R.id.ClearEditText_rest_rsv_info_edit_sns_id, "");
        assertEquals(string(R.string.s7395), confirm(edit));
        edit(edit, R.id.ClearEditText_rest_rsv_info_edit_sns_id, "leetester");
        edit(edit, R.id.ClearEditText_rest_rsv_info_edit_phone, "12");
        assertEquals(string(R.string.s4995), confirm(edit));
        assertEquals(null, shadowOf(edit).getNextStartedActivity()); // nothing sent so far
        edit(edit, R.id.ClearEditText_rest_rsv_info_edit_phone, "8012345678");
        confirm(edit);
        // With every field valid, the confirm sends and starts the reservation list, where the new
        // contact is checked.
        Screens.waitUntil("the contact sent", () -> shadowOf(edit).peekNextStartedActivity() != null);

        String shown = Screens.texts(reservation(Screens.next(edit, RestReservationList.class)));
        assertTrue(shown, shown.contains("Lee Tester") && shown.contains("leetester") && shown.contains("8012345678"));
    }

    /** Taps "send" and returns the message shown (nothing sent: no screen follows). */
    static String send(RestRsvInfoInput2 rsv) {
        // Asserts that no screen started, so each call is a refused send, and returns the toast it
        // showed.
        ShadowToast.reset();
        Screens.click(rsv, R.id.btn_rest_rsv_info_input2_send);
        Screens.idle();
        assertEquals(null, shadowOf(rsv).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aReservationNeedsDateTimeNameMessengerPhoneAndTheTerms() {
        Screens.device("52473");
        Screens.newUser();
        RestRsvInfoInput2 rsv = reservationForm();
        // An empty form fails on the date first. Each later step supplies one field and expects
        // the message for the next missing one, ending with the terms.
        assertEquals(string(R.string.s7152), send(rsv));
        pickDate(rsv);
        assertEquals(string(R.string.s7153), send(rsv));
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_time);
        choose(rsv, "TIME", "18:00");
        // The name is set empty so that its check is reached whatever the form starts with.
        type(rsv, R.id.et_rest_rsv_info_input2_user_name, "");
        assertEquals(string(R.string.s7374), send(rsv));
        type(rsv, R.id.et_rest_rsv_info_input2_user_name, "Kim Tester");
        assertEquals(string(R.string.s7383), send(rsv));
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_sns);
        Screens.waitUntil("the messenger apps", () -> rsv.getSupportFragmentManager().findFragmentByTag("SNS") != null);
        choose(rsv, "SNS", "LINE");
        assertEquals(string(R.string.s7395), send(rsv));
        type(rsv, R.id.et_rest_rsv_info_input2_sns_id, "kimtester");
        assertEquals(string(R.string.s7476), send(rsv));
        Screens.click(rsv, R.id.ll_rest_rsv_info_input2_country_code);
        choose(rsv, "PHONE", "81");
        type(rsv, R.id.et_rest_rsv_info_input2_phone, "12");
        assertEquals(string(R.string.s4995), send(rsv));
        type(rsv, R.id.et_rest_rsv_info_input2_phone, "9012345678");
        assertEquals(string(R.string.s7140), send(rsv));
    }

    // ======== 4.2 an area's restaurants, 4.5 must-eat dishes, 4.9 special themes ========

    @Test
    public void aRecommendedAreaOfTheHomeShowsItsRestaurants() {
        Launcher home = home();
        // Areas are text views in the home's area strip; tapText climbs to the box that takes the
        // tap.
        tapText(home, R.id.tv_recommend_area_name, "Hakata");
        RegionRecommendGourmetList list = Screens.next(home, RegionRecommendGourmetList.class);
        // The area's list holds only that area's restaurants, so one from another area must be
        // absent.
        see(list, "Motsunabe Rakutenchi Hakata");
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Yakiniku Kirin Canal City"));
        assertFalse(shown, shown.contains("Ichiran Tenjin"));
    }

    @Test
    public void aMustEatDishShowsTheRestaurantsThatServeIt() {
        Launcher home = home();
        Screens.click(home, R.id.ll_must_eat_more);
        MustEatList dishes = Screens.next(home, MustEatList.class);
        see(dishes, "Motsunabe");
        click(row(dishes, "Motsunabe"));
        MustEatMenuList menus = Screens.next(dishes, MustEatMenuList.class);
        see(menus, "Motsunabe (soy sauce)");
        assertFalse(Screens.texts(menus), Screens.texts(menus).contains("Champon noodles")); // a dish of the same restaurant, not a motsunabe
    }

    @Test
    public void aSpecialThemeShowsItsRestaurants() {
        Launcher home = home();
        Screens.click(home, R.id.ll_special_theme_more);
        ThemeList themes = Screens.next(home, ThemeList.class);
        see(themes, "Hakata ramen");
        click(row(themes, "Hakata ramen"));
        ThemeGourmetList list = Screens.next(themes, ThemeGourmetList.class);
        see(list, "Shin-Shin Ramen Tenjin");
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Ichiran Tenjin"));
        assertFalse(shown, shown.contains("Motsunabe Rakutenchi Hakata"));
    }

    /** Taps the view that shows the text, or the nearest box around it that takes taps. */
    static void tapText(Activity a, int id, String text) {
        // The text view may have no listener itself; climbing to the first ancestor that has one
        // taps the box that handles the tap.
        View v = viewShowing(a, id, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
    }

    @Test
    public void recommendedRestaurantsOfTheAreaSetInTheAreaSetting() {
        RecommendGourmetList list = recommended();
        // The list's title opens the area setting for a result. Choosing an area and completing
        // reloads the list with that area's two restaurants.
        tap(list, R.id.ll_top_header_11_title);
        GourmetRegionSetting area = forResult(list, GourmetRegionSetting.class);
        tapText(area, R.id.tv_custom_list_name, "Hakata");
        Screens.click(area, R.id.ll_top_header_8_complete);
        giveBack(list, area);
        see(list, "2/2");
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("Motsunabe Rakutenchi Hakata") && shown.contains("Yakiniku Kirin Canal City"));
        assertFalse(shown, shown.contains("Ichiran Tenjin"));
    }

    // ======== rules: comparators, failures ========

    static com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem order(String no, String date) {
        // Gson fills only the number and date fields of the item; the dates are twelve-digit year,
        // month, day, hour and minute strings, so comparing them orders them by time.
        return new com.google.gson.Gson().fromJson("{order_no: '" + no + "', order_date: '" + date + "'}",
                com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem.class);
    }

    @Test
    public void pastOrdersAreListedNewestFirst() {
        Screens.device("52473");
        List<com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem> orders = new ArrayList<>(List.of(
                order("A", "202612011830"), order("B", "202612101200"), order("C", "202611301900")));
        // B has the latest date and C the earliest, so newest first gives BAC.
        orders.sort(new com.seldafen.surf.app.common.SortLastOrder(RuntimeEnvironment.getApplication()));
        StringBuilder seq = new StringBuilder();
        for (com.seldafen.surf.gourmet.adapter.item.MenuOrderListItem o : orders) seq.append(o.getOrder_no());
        assertEquals("BAC", seq.toString());
    }

    @Test
    public void withoutNetworkARestaurantSaysSoAndAnUnreachableServerGivesItsMessage() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // The network is switched off only while favourites open. It is restored in finally, so
        // the next check runs with a network again.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            Screens.open(MyFavorRestList.class);
            assertEquals(string(R.string.s5143), ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        // The same message is expected when the server cannot be reached.
        assertEquals(string(R.string.s5143), ShopsTest.unreachable(() -> Screens.open(RestReservationList.class)));
    }

    // ======== 4.7 photos ========

    @Test
    public void aRestaurantsPhotosOpenFromItsDetailOneByOne() {
        Screens.device("52473");
        Screens.login("minji.kim@example.kr", "surf1234");
        RecommendGourmetInfo info = detail("82103", "Motsunabe Rakutenchi Hakata");
        // The gallery button may not react until the detail has loaded, so the tap is repeated
        // until a screen starts.
        Screens.waitUntil("the photos", () -> {
            Screens.click(info, R.id.ib_top_info_skin_photo_gallery);
            return shadowOf(info).peekNextStartedActivity() != null;
        });
        RestGalleryList photos = Screens.next(info, RestGalleryList.class);
        // The title shows the gallery label followed by the photo count, 3.
        see(photos, string(R.string.s241) + " 3");
        androidx.recyclerview.widget.RecyclerView grid = photos.findViewById(R.id.recyclerview_photo_gallery_grid);
        View second = grid.getChildAt(1);
        // The photo is tapped through the grid's touch events: a down and an up 5 pixels inside
        // the second cell's top-left corner.
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, second.getLeft() + 5, second.getTop() + 5, 0));
        RestGalleryInfo one = Screens.next(photos, RestGalleryInfo.class);
        // The header counts from 1, so the second photo shows 2 of 3.
        assertEquals("2", ((android.widget.TextView) one.findViewById(R.id.tv_top_header_10_curr_index)).getText().toString());
        assertEquals("3", ((android.widget.TextView) one.findViewById(R.id.tv_top_header_10_total_cnt)).getText().toString());
    }
}
