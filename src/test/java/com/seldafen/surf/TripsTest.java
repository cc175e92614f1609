/*
 * Walks the trip screens under Robolectric against the test backend: creating a trip in TourReg
 * and reading it back in MyTour and TourInfo, editing and deleting it, putting goods and shops
 * into it, marking goods bought, filtering the community's trips, and the trip form's checks. Most
 * tests first call city and create a user, then build a trip through newTrip, which drives TourReg
 * and its pickers and returns the MyTour it opens. Pickers run through pick, which opens the
 * started screen from its intent, lets the test act on it and feeds its result back by hand, since
 * Robolectric does not carry activity results between screens by itself. Lists are read through
 * rows and rowWith, which lay a RecyclerView out on a tall surface so every row is bound. The
 * static helpers are shared with TipsTest.
 */
package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.adapter.item.CityInfoItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.app.widget.ClearEditText;
import com.seldafen.surf.dialog.adapter.item.CityItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.Main.activity.InsertInTourPopup;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.goods.BestGoodsList;
import com.seldafen.surf.goods.BuyPriceReg;
import com.seldafen.surf.goods.DirectGoodsReg;
import com.seldafen.surf.shop.BuyShop;
import com.seldafen.surf.tour.ShoppingTour;
import com.seldafen.surf.tour.TourFilter;
import com.seldafen.surf.goods.ShoppingList;
import com.seldafen.surf.shop.MyFavorShop;
import com.seldafen.surf.shop.ShoppingShop;
import com.seldafen.surf.tour.MyFavorTour;
import com.seldafen.surf.tour.MyTour;
import com.seldafen.surf.tour.SelectCity;
import com.seldafen.surf.tour.SelectCurrency;
import com.seldafen.surf.tour.ShoppingType;
import com.seldafen.surf.tour.TourInfo;
import com.seldafen.surf.tour.TourReg;
import com.seldafen.surf.tour.TourTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** 8. Trips: make, show, edit and delete a trip (MyTour, TourInfo, TourReg and its pickers). */
@RunWith(RobolectricTestRunner.class)
public class TripsTest extends JobTest {

    @Test
    public void tripMadeInTourRegShowsInMyTourAndTourInfo() {
        city("52471");
        Screens.newUser();
        // A nanoTime suffix keeps the title unique, so rows from earlier runs on the same backend
        // are never matched.
        String title = "Trip " + System.nanoTime();
        MyTour myTour = newTrip(title);
        View row = row(myTour, R.id.recycleView, title);
        String shown = Screens.texts(myTour);
        // The themes show joined by a comma in the order they were ticked, and the budget typed as
        // 120000 shows as ¥120,000.
        assertTrue(shown, shown.contains("Tokyo") && shown.contains("Sightseeing, Family trip") && shown.contains("¥120,000"));
        row.performClick();
        TourInfo info = Screens.next(myTour, TourInfo.class);
        Screens.waitForText(info, "Tokyo(Sightseeing, Family trip)");
        assertTrue(Screens.texts(info).contains(title));
        // dateOf(10) and dateOf(13) match the start and end days that newTrip set, in the
        // yyyy-MM-dd form of %tF.
        assertTrue(Screens.texts(info).contains(dateOf(10) + " ~ " + dateOf(13)));

        TourListItem trip = info.getIntent().getParcelableExtra("TOUR_INFO");     // on a device the next screen gets it from a parcel
        // Writing and reading back through a Parcel reproduces what the next screen gets on a
        // device; setDataPosition(0) is needed because writing leaves the position at the end,
        // where reading would find nothing.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        trip.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TourListItem handed = TourListItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1, trip.getShop_type().size());                                  // Fashion
        assertEquals(1, handed.getShop_type().size());
        // The single shop type must keep its number across the parcel, not only its count.
        assertEquals(trip.getShop_type().get(0).getNo_shoptype(), handed.getShop_type().get(0).getNo_shoptype());
    }

    @Test
    public void tripDeletedInTourInfoIsGoneFromMyTour() {
        String title = "Trip " + System.nanoTime();
        TourInfo info = newTripEditMenu(title);
        menu(R.id.popup_menu_tour_delete);
        // TOUR_DELETE is the tag of the confirmation dialog that the delete item opens.
        ok(info, "TOUR_DELETE");
        // After the deletion TourInfo starts MyTour, so the test waits for that start rather than
        // for TourInfo to finish.
        Screens.waitUntil("back to my trips", () -> shadowOf(info).peekNextStartedActivity() != null);
        MyTour after = Screens.next(info, MyTour.class);
        // The new user had only this trip, so the empty view showing proves the list reloaded
        // without it.
        Screens.waitUntil("the empty list", () -> after.findViewById(R.id.ll_mytour_list_new_tour_empty).isShown());
        assertFalse(Screens.texts(after).contains(title));
    }

    @Test
    public void tripDeletedFromItsRowInMyTourIsGone() {
        city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        MyTour myTour = newTrip(title);
        // The row's more button opens the popup menu whose delete item is clicked next.
        row(myTour, R.id.recycleView, title).findViewById(R.id.ib_tour_list_more).performClick();
        menu(R.id.popup_menu_tour_delete);
        ok(myTour, "TOUR_DELETE");
        Screens.waitUntil("the empty list", () -> myTour.findViewById(R.id.ll_mytour_list_new_tour_empty).isShown());
        assertFalse(Screens.texts(myTour).contains(title));
    }

    @Test
    public void tripEditedInTourRegKeepsItsNumber() {
        String title = "Trip " + System.nanoTime();
        TourInfo info = newTripEditMenu(title);
        menu(R.id.popup_menu_tour_edit);
        TourReg reg = Screens.next(info, TourReg.class);
        // The edit form opens filled with the saved title, showing it was loaded from the trip.
        assertEquals(title, edit(reg, R.id.cet_tour_register_title).getText().toString());
        edit(reg, R.id.cet_tour_register_title).setText(title + " edited");
        Screens.click(reg, R.id.ll_top_header_8_complete);
        Screens.waitUntil("saved", reg::isFinishing);
        MyTour after = Screens.next(reg, MyTour.class);
        row(after, R.id.recycleView, title + " edited");
        // One row after saving shows the edit changed the trip instead of adding a second one.
        assertEquals(1, rows(after, R.id.recycleView).size());
    }

    @Test
    public void pastTripsAreInTheSecondTab() {
        city("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MyTour myTour = Screens.open(MyTour.class);
        row(myTour, R.id.recycleView, "Ginza cosmetics run");
        // The second tab must list the past trip and drop the coming one shown on the first tab.
        Screens.click(myTour, R.id.btn_custom_tab3_2);
        row(myTour, R.id.recycleView, "Fukuoka food weekend");
        assertFalse(Screens.texts(myTour).contains("Ginza cosmetics run"));
    }

    @Test
    public void goodsAndShopsPutInATripShowInItsShoppingListAndShops() {
        city("52471");
        LoginItem me = Screens.newUser();
        String title = "Trip " + System.nanoTime();
        newTrip(title);
        // a goods from a shop's best goods, put in the trip through InsertInTourPopup
        Intent best = new Intent(RuntimeEnvironment.getApplication(), BestGoodsList.class);
        best.putExtra("NO", "81002");
        BestGoodsList goods = Screens.open(BestGoodsList.class, best);
        // The row's trip button starts InsertInTourPopup; pick gets id 0 below because this click
        // already started it.
        row(goods, R.id.recycleView_goods_list_by_shop, "Eve A Tablets").findViewById(R.id.ll_goods_list_by_shop_tour_favor).performClick();
        pick(goods, 0, InsertInTourPopup.class, popup -> {
            // The new trip is chosen in the popup before confirming, since confirming without a
            // chosen trip is refused.
            row(popup, R.id.recyclerview_insert_in_tour_list, title).findViewById(R.id.ll_tour_list).performClick();
            Screens.click(popup, R.id.btn_insert_in_tour_confirm);
            Screens.waitUntil("the goods put in the trip", popup::isFinishing);
        });
        // MOVE_TOUR_INFO asks whether to open the trip; OK starts TourInfo, taken with
        // Screens.next from the goods screen.
        ok(goods, "MOVE_TOUR_INFO");
        TourInfo info = Screens.next(goods, TourInfo.class);
        Screens.waitForText(info, "¥1,078");
        // a wished shop put in the trip from the trip's shops (ShoppingShop -> MyFavorShop)
        wishShop(me, "81004");
        Screens.click(info, R.id.btn_tour_info_tour_shop);
        ShoppingShop shops = Screens.next(info, ShoppingShop.class);
        Screens.click(shops, R.id.ll_shopping_shop_my_favor_shop);
        MyFavorShop favor = Screens.next(shops, MyFavorShop.class);
        row(favor, R.id.recycleView_my_favor_shop_list, "Don Quijote Shibuya").findViewById(R.id.ll_my_favor_shop_tour_favor).performClick();
        // The s7267 toast is the only sign here that the shop went into the trip.
        Screens.waitUntil("the shop put in the trip", () -> getString(R.string.s7267).equals(toast()));

        // Each click on info starts another screen, read by Screens.next from info's started
        // activities, so the trip's list and shops are reached from the same TourInfo.
        Screens.click(info, R.id.btn_tour_info_shopping_list);
        ShoppingList list = Screens.next(info, ShoppingList.class);
        row(list, R.id.recyclerview_shopping_list, "Eve A Tablets");
        Screens.click(info, R.id.btn_tour_info_tour_shop);
        row(Screens.next(info, ShoppingShop.class), R.id.recycleView_shopping_shop, "Don Quijote Shibuya");
    }

    @Test
    public void goodsMarkedBoughtWithItsPriceMoveToTheBoughtTab() {
        ShoppingList list = boughtWithPriceTyped("1000");
        // The bought price shows without a thousands separator, as ¥1000.
        rowWith(list, R.id.recyclerview_shopping_list, "Eve A Tablets", "¥1000");
        // The second tab lists goods still to buy, which must now be empty; the third lists bought
        // goods.
        Screens.click(list, R.id.ll_custom_tab8_2);
        Screens.waitUntil("nothing left to buy", () -> list.findViewById(R.id.tv_shopping_list_empty).getVisibility() == View.VISIBLE);
        Screens.click(list, R.id.ll_custom_tab8_3);
        rowWith(list, R.id.recyclerview_shopping_list, "Eve A Tablets", "¥1000");
    }

    @Test
    public void aBoughtPriceTypedThenClearedIsNotKept() {
        // The last text typed wins, so the price field is empty when done is clicked.
        ShoppingList list = boughtWithPriceTyped("1000", "");
        Screens.idle();
        // The wait is skipped here because the absence of a text cannot be waited for; the looper
        // is run instead so any reload has finished.
        assertFalse(Screens.texts(list).contains("¥1000"));
    }

    @Test
    public void shopChosenByLowestPriceInBuyShopIsKeptForTheGoods() {
        city("52471");
        Screens.newUser();
        ShoppingList list = listWithGoods("Lululun Face Mask");
        View goods = row(list, R.id.recyclerview_shopping_list, "Lululun Face Mask");
        goods.findViewById(R.id.ll_shopping_list_poi_name).performClick();
        // Option 0 of the RADIO_BUTTON dialog starts BuyShop, which pick opens with id 0 as the
        // dialog already started it.
        choose(list, "RADIO_BUTTON", 0);
        pick(list, 0, BuyShop.class, buy -> {
            // Exactly 3 rows are waited for, so the order is checked only on the full list.
            Screens.waitUntil("the shops selling it", () -> rows(buy, R.id.RecyclerView_buy_shop).size() == 3);
            List<View> shops = rows(buy, R.id.RecyclerView_buy_shop);
            assertTrue(text(shops.get(0)).contains("Don Quijote Shibuya"));   // 1,580 yen, then Matsumoto Kiyoshi 1,650, Shiseido 1,700
            assertTrue(text(shops.get(2)).contains("Shiseido Ginza Six"));
            // This list only reacts to touches, so tap sends a down and an up event instead of
            // calling performClick.
            tap(buy.findViewById(R.id.RecyclerView_buy_shop), shops.get(0));
        });
        Screens.click(list, R.id.ll_custom_tab8_2);
        // The goods row must now name the shop picked in BuyShop.
        rowWith(list, R.id.recyclerview_shopping_list, "Lululun Face Mask", "Don Quijote Shibuya");
    }

    @Test
    public void ownGoodsAddedInDirectGoodsRegShowInTheShoppingList() {
        city("52471");
        Screens.newUser();
        ShoppingList list = listWithGoods("Eve A Tablets");
        // The plus button shows a menu whose direct-goods item starts DirectGoodsReg.
        Screens.click(list, R.id.ib_shopping_list_plus);
        Screens.click(list, R.id.ll_shopping_list_direct_goods_reg);
        DirectGoodsReg reg = Screens.next(list, DirectGoodsReg.class);
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // Completing with no goods name shows s6582 and keeps the screen open.
        assertEquals(getString(R.string.s6582), toast());
        ((com.seldafen.surf.app.widget.CustomEditText) reg.findViewById(R.id.cet_direct_goods_reg_goods_name)).setText("Tokyo Banana");
        Screens.click(reg, R.id.ll_top_header_8_complete);
        Screens.waitUntil("the goods saved", reg::isFinishing);
        ShoppingList after = Screens.next(reg, ShoppingList.class);
        row(after, R.id.recyclerview_shopping_list, "Tokyo Banana");
        // The new goods and the goods already in the trip must both be listed.
        row(after, R.id.recyclerview_shopping_list, "Eve A Tablets");
    }

    @Test
    public void tripFormChecksEachFieldBeforeSending() {
        city("52471");
        Screens.newUser();
        TourReg reg = Screens.open(TourReg.class);
        // The end date cannot be picked before a start date, so clicking it only shows s5877.
        Screens.click(reg, R.id.ll_tour_register_end_date);
        assertEquals(getString(R.string.s5877), toast());                 // the end date needs the start date
        save(reg, R.string.s6567);                                        // title
        edit(reg, R.id.cet_tour_register_title).setText("Checks");
        pick(reg, R.id.ll_tour_register_city_name, SelectCity.class, c -> {
            cityView(c, "Tokyo").performClick();                          // unticks the trip's city
            assertNull(findText(c.findViewById(R.id.ll_select_city_nara_add), "Busan")); // in preparation
            Screens.click(c, R.id.ll_top_header_8_complete);
            assertEquals(getString(R.string.s5880), toast());             // a city must be chosen
            assertFalse(c.isFinishing());
            // Back finishes SelectCity without a result set, so pick hands back the default
            // cancelled result and the trip keeps no city.
            c.onBackPressed();
        });
        save(reg, R.string.s6568);                                        // city
        pick(reg, R.id.ll_tour_register_city_name, SelectCity.class, c -> {
            cityView(c, "Osaka").performClick();
            Screens.click(c, R.id.ll_top_header_8_complete);
        });
        assertEquals("Osaka", ((TextView) reg.findViewById(R.id.tv_tour_register_city_name)).getText().toString());
        save(reg, R.string.s6570);                                        // budget
        edit(reg, R.id.cet_tour_register_plan).setText("5000");
        // Cancelling the currency picker leaves the currency unset for the check below.
        pick(reg, R.id.ll_tour_register_currency, SelectCurrency.class, c -> Screens.click(c, R.id.ll_top_header_8_cancel));
        save(reg, R.string.s3612);                                        // currency
        pick(reg, R.id.ll_tour_register_currency, SelectCurrency.class, c -> {
            // row only waits for the currency to be listed; no row is clicked before completing.
            row(c, R.id.recycleView_currency, "JPY(¥)");
            Screens.click(c, R.id.ll_top_header_8_complete);
        });
        pick(reg, R.id.ll_tour_register_trip_theme, TourTheme.class, t -> {
            // row only waits for the list to load; with nothing ticked, completing shows s6752,
            // and cancel leaves the theme empty.
            row(t, R.id.recycleView_shopping_type, "Shopping");
            Screens.click(t, R.id.ll_top_header_8_complete);
            assertEquals(getString(R.string.s6752), toast());             // at least one theme
            Screens.click(t, R.id.ll_top_header_8_cancel);
        });
        save(reg, R.string.s6752);                                        // theme
        pick(reg, R.id.ll_tour_register_trip_theme, TourTheme.class, t -> {
            // check ticks the row's box; completing then carries the theme back to the form.
            check(t, R.id.recycleView_shopping_type, "Shopping");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        pick(reg, R.id.ll_tour_register_shoppping_type, ShoppingType.class, t -> {
            // As with the themes, nothing is ticked, so completing is refused and cancel leaves
            // the shopping type empty.
            row(t, R.id.recycleView_shopping_type, "Cosmetics");
            Screens.click(t, R.id.ll_top_header_8_complete);
            assertEquals(getString(R.string.s6701), toast());             // at least one shopping type
            Screens.click(t, R.id.ll_top_header_8_cancel);
        });
        save(reg, R.string.s6701);                                        // shopping type
    }

    @Test
    public void insertInTourPopupNeedsATripChosen() {
        city("52471");
        Screens.login("emma.jones@example.com", "surf1234");             // two trips in Tokyo still ahead
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsertInTourPopup.class);
        intent.putExtra("NO", "90004");
        intent.putExtra("TYPE", 0);
        InsertInTourPopup popup = Screens.open(InsertInTourPopup.class, intent);
        row(popup, R.id.recyclerview_insert_in_tour_list, "Private Tokyo plans");
        row(popup, R.id.recyclerview_insert_in_tour_list, "Shibuya fashion hunt");
        // Nothing is chosen in the list, so confirming shows s6834 and the popup stays open.
        Screens.click(popup, R.id.btn_insert_in_tour_confirm);
        assertEquals(getString(R.string.s6834), toast());
        assertFalse(popup.isFinishing());
    }

    @Test
    public void shoppingToursOfTheCitySortByDaysAndFilterByCountryAgeAndType() {
        city("52471");
        Screens.login("wei.chen@example.cn", "surf1234");
        ShoppingTour tours = Screens.open(ShoppingTour.class);
        row(tours, R.id.recycleView_shopping_tour, "Ginza cosmetics run");
        // tourNames reads the names in row order, so the list's order is part of the check.
        assertEquals(List.of("Shibuya fashion hunt", "Electronics and snacks in Tokyo", "Ginza cosmetics run"), tourNames(tours));  // newest first
        Screens.click(tours, R.id.rl_tourceo_sort);
        // Item 1 of the sort popup orders the trips by their number of days.
        popupItem(1);                                                   // by days: 3, 4, 5
        assertEquals(List.of("Shibuya fashion hunt", "Ginza cosmetics run", "Electronics and snacks in Tokyo"), tourNames(tours));
        pick(tours, R.id.rl_tourceo_filter, TourFilter.class, f -> {
            Screens.click(f, R.id.ll_trip_filter_select_country);
            Screens.waitUntil("the countries", () -> f.getSupportFragmentManager().findFragmentByTag("BIRTHDAY_LIST") != null);
            choose(f, "BIRTHDAY_LIST", 5);                             // South Korea
            Screens.click(f, R.id.ll_trip_filter_select_age);
            menu(R.id.popup_menu_age_3);                               // 26 to 30
            pick(f, R.id.ll_trip_filter_select_shopping_type, ShoppingType.class, t -> {
                // Both types are ticked, so a trip having either one passes that part of the
                // filter.
                check(t, R.id.recycleView_shopping_type, "Electronics", "Medicine");
                Screens.click(t, R.id.ll_top_header_8_complete);
            });
            Screens.click(f, R.id.ll_top_header_8_complete);
        });
        assertEquals(List.of("Ginza cosmetics run"), tourNames(tours)); // Minji (South Korea, 28), Medicine among its types
        filter(tours, R.id.rl_tourceo_filter, 4, 0);                    // China alone
        assertEquals(List.of("Electronics and snacks in Tokyo"), tourNames(tours));
        filter(tours, R.id.rl_tourceo_filter, 4, R.id.popup_menu_age_1); // China, 20 and under: none
        assertEquals(List.of(), tourNames(tours));
        filter(tours, R.id.rl_tourceo_filter, 3, R.id.popup_menu_age_7); // United States, 51 and over
        assertEquals(List.of("Shibuya fashion hunt"), tourNames(tours)); // Emma, 54
    }

    @Test
    public void likedShoppingToursInMyFavorTourPlannedAndPast() {
        city("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MyFavorTour liked = Screens.open(MyFavorTour.class);
        row(liked, R.id.recycleView_shopping_tour, "Electronics and snacks in Tokyo");
        assertEquals(List.of("Electronics and snacks in Tokyo"), tourNames(liked));
        filter(liked, R.id.btn_tour_filter, 4, 0);                      // China alone: Wei's trip stays
        assertEquals(List.of("Electronics and snacks in Tokyo"), tourNames(liked));
        // This button switches the list to past liked trips, replacing the planned one.
        Screens.click(liked, R.id.btn_shopping_tour_pre_tour);
        row(liked, R.id.recycleView_shopping_tour, "Tokyo in autumn");
        assertEquals(List.of("Tokyo in autumn"), tourNames(liked));
    }

    @Test
    public void noNetworkOrServerDownShowTheirMessages() {
        city("52471");
        Screens.newUser();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network MyTour shows s5143 when it opens; the saved NetworkInfo is put
        // back before TourReg opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.open(MyTour.class);
        assertEquals(getString(R.string.s5143), toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        TourReg reg = Screens.open(TourReg.class);
        edit(reg, R.id.cet_tour_register_title).setText("Offline");
        edit(reg, R.id.cet_tour_register_plan).setText("1000");
        pick(reg, R.id.ll_tour_register_trip_theme, TourTheme.class, t -> {
            check(t, R.id.recycleView_shopping_type, "Shopping");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        pick(reg, R.id.ll_tour_register_shoppping_type, ShoppingType.class, t -> {
            check(t, R.id.recycleView_shopping_type, "Cosmetics");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        // Only reg's Retrofit is replaced, so saving fails with s2218 and TourReg stays open.
        serverDown(reg);
        Screens.click(reg, R.id.ll_top_header_8_complete);
        Screens.waitUntil("the failure", () -> getString(R.string.s2218).equals(toast()));
        assertFalse(reg.isFinishing());
    }

    // ---- steps shared by the tests ----

    /** The device as CitySettings leaves it once the city was chosen (its number and its info). */
    static void city(String no) {
        // Screens.device stores the city number; the loop then stores the info of each city with
        // that number from the API's list, so an unknown number leaves the info unset and a
        // repeated one keeps the last.
        Screens.device(no);
        try {
            for (CityItem c : api().city().execute().body())
                if (c.getCity_no().equals(no))
                    Config.getInstance().setCityInfo(RuntimeEnvironment.getApplication(), new CityInfoItem(c.getCity_no(), c.getCity_name(),
                            c.getCity_name_en(), c.getCity_name_jp(), c.getCity_name_cn(), c.getCity_name_cn2(), c.getNara_no(), c.getTax(),
                            c.getCity_curr(), c.getImg_url(), c.getMenu_set()));
        } catch (java.io.IOException e) {
            // An IOException from the synchronous call is rethrown as an AssertionError, so a
            // setup failure fails the test.
            throw new AssertionError(e);
        }
    }

    /** A new user's new trip of this title opened in TourInfo from MyTour, with its edit menu shown. */
    static TourInfo newTripEditMenu(String title) {
        city("52471");
        Screens.newUser();
        MyTour myTour = newTrip(title);
        // A click on the row opens TourInfo, taken from MyTour's started activities.
        row(myTour, R.id.recycleView, title).performClick();
        TourInfo info = Screens.next(myTour, TourInfo.class);
        // The edit button is clicked only once the trip's title shows, so the menu belongs to a
        // loaded trip.
        Screens.waitForText(info, title);
        Screens.click(info, R.id.ib_tour_info_edit);
        return info;
    }

    /** MyTour's write button, TourReg filled as a traveller does (dates, themes, shopping types), saved: the MyTour it opens. */
    static MyTour newTrip(String title) {
        MyTour myTour = Screens.open(MyTour.class);
        Screens.click(myTour, R.id.ib_my_trip_write);
        TourReg reg = Screens.next(myTour, TourReg.class);
        edit(reg, R.id.cet_tour_register_title).setText(title);
        // The start is 10 days ahead and the end 13, so the trip counts as coming and shows on
        // MyTour's first tab.
        date(reg, R.id.ll_tour_register_start_date, 10);
        date(reg, R.id.ll_tour_register_end_date, 13);
        edit(reg, R.id.cet_tour_register_plan).setText("120000");
        Screens.click(reg, R.id.tv_tour_register_no);                    // not shown to the community (ShoppingTour)
        pick(reg, R.id.ll_tour_register_trip_theme, TourTheme.class, t -> {
            check(t, R.id.recycleView_shopping_type, "Sightseeing", "Family trip");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        pick(reg, R.id.ll_tour_register_shoppping_type, ShoppingType.class, t -> {
            check(t, R.id.recycleView_shopping_type, "Fashion");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // Saving finishes TourReg and starts a new MyTour, which Screens.next reads from reg.
        Screens.waitUntil("the trip saved", reg::isFinishing);
        MyTour after = Screens.next(reg, MyTour.class);
        // Waiting for the row here means callers always get a list that has loaded the new trip.
        row(after, R.id.recycleView, title);
        return after;
    }

    /** A new user's list with Eve A Tablets marked bought: BuyPriceReg's goods price typed as each text in turn, then done. */
    static ShoppingList boughtWithPriceTyped(String... typed) {
        city("52471");
        Screens.newUser();
        ShoppingList list = listWithGoods("Eve A Tablets");
        // The row's bought button starts BuyPriceReg, which pick opens with id 0 as the click
        // already started it.
        row(list, R.id.recyclerview_shopping_list, "Eve A Tablets").findViewById(R.id.ll_shopping_list_buy_y).performClick();
        pick(list, 0, BuyPriceReg.class, reg -> {
            // Each text replaces the one before it, so only the last one is in the field when done
            // is clicked.
            for (String text : typed) ((android.widget.EditText) reg.findViewById(R.id.et_buy_price_reg_goods_price)).setText(text);
            Screens.click(reg, R.id.ll_top_header_8_complete);
        });
        return list;
    }

    /** A new trip with one goods of Matsumoto Kiyoshi Ginza put in it from the shop's best goods: its ShoppingList, reached from TourInfo. */
    static ShoppingList listWithGoods(String goods) {
        String title = "Trip " + System.nanoTime();
        newTrip(title);
        Intent best = new Intent(RuntimeEnvironment.getApplication(), BestGoodsList.class);
        best.putExtra("NO", "81002");
        BestGoodsList shop = Screens.open(BestGoodsList.class, best);
        // The row's trip button starts InsertInTourPopup with this goods.
        row(shop, R.id.recycleView_goods_list_by_shop, goods).findViewById(R.id.ll_goods_list_by_shop_tour_favor).performClick();
        pick(shop, 0, InsertInTourPopup.class, popup -> {
            row(popup, R.id.recyclerview_insert_in_tour_list, title);
            Screens.click(popup, R.id.btn_insert_in_tour_confirm);       // the only trip is chosen already
            Screens.waitUntil("the goods put in the trip", popup::isFinishing);
        });
        // OK on MOVE_TOUR_INFO opens the trip, from which its shopping list is reached.
        ok(shop, "MOVE_TOUR_INFO");
        TourInfo info = Screens.next(shop, TourInfo.class);
        Screens.waitForText(info, title);
        Screens.click(info, R.id.btn_tour_info_shopping_list);
        ShoppingList list = Screens.next(info, ShoppingList.class);
        // The goods must be listed before the list is returned, so callers start from a loaded
        // list.
        row(list, R.id.recyclerview_shopping_list, goods);
        return list;
    }

    /** TourReg's save: shows the check's message and sends nothing. */
    static void save(TourReg reg, int message) {
        // Unlike TipsTest.save, no started activity is checked; a finished TourReg is the only way
        // out checked here.
        Screens.click(reg, R.id.ll_top_header_8_complete);
        assertEquals(getString(message), toast());
        assertFalse(reg.isFinishing());
    }

    /** SelectCity's city, once the cities have loaded. */
    static View cityView(Activity a, String name) {
        // The city is looked up again after the wait, so the view returned is the one found on a
        // loaded list.
        Screens.waitUntil("the city " + name, () -> findText(a.findViewById(R.id.ll_select_city_nara_add), name) != null);
        return findText(a.findViewById(R.id.ll_select_city_nara_add), name);
    }

    /**
     * Depth-first search for the first view, in child order, whose whole text equals the given
     * one; EditText is a TextView too, so typed text can match, and null means no match.
     */
    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** TourFilter from the tour list: a country of its list and, unless 0, an age of its menu. */
    static void filter(Activity tours, int button, int country, int age) {
        // The country list is a CDialog tagged BIRTHDAY_LIST; age 0 skips the age menu, so only
        // the country is set.
        pick(tours, button, TourFilter.class, f -> {
            Screens.click(f, R.id.ll_trip_filter_select_country);
            Screens.waitUntil("the countries", () -> f.getSupportFragmentManager().findFragmentByTag("BIRTHDAY_LIST") != null);
            choose(f, "BIRTHDAY_LIST", country);
            if (age != 0) {
                Screens.click(f, R.id.ll_trip_filter_select_age);
                menu(age);
            }
            Screens.click(f, R.id.ll_top_header_8_complete);
        });
    }

    static List<String> tourNames(Activity a) {
        List<String> names = new ArrayList<>();
        // A hidden list gives no names, so a filter that matches nothing compares equal to
        // List.of().
        if (a.findViewById(R.id.recycleView_shopping_tour).getVisibility() != View.VISIBLE) return names;
        for (View r : rows(a, R.id.recycleView_shopping_tour)) {
            TextView t = r.findViewById(R.id.tv_tour_list_tour_name);
            // Rows without a name view are skipped instead of adding null.
            if (t != null) names.add(t.getText().toString());
        }
        return names;
    }

    /** Taps a row of a list whose clicks come from RecyclerViewOnItemClickListener (a touch, not a click). */
    static void tap(RecyclerView rv, View row) {
        // Down and up are sent 50 ms apart, 10 px inside the row's top-left corner; getLeft and
        // getTop are relative to the RecyclerView, which is where the events are dispatched.
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 10, y = row.getTop() + 10;
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    /** Chooses the item of the shown CDialog's list. */
    static void choose(FragmentActivity a, String tag, int index) {
        // Running the looper first lets a dialog that was just requested be added before it is
        // looked up by its tag.
        Screens.idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        ListView l = ((AlertDialog) f.getDialog()).getListView();
        // The row view is passed as null because only the position and the adapter's id are needed
        // by the list's item click handler.
        l.performItemClick(null, index, l.getAdapter().getItemId(index));
        Screens.idle();
    }

    static android.widget.EditText edit(Activity a, int id) {
        // The input is the EditText that ClearEditText holds, not the ClearEditText itself.
        return ((ClearEditText) a.findViewById(id)).edit_text;
    }

    /** Opens the date picker from the view and sets the date that many days from today. */
    static void date(FragmentActivity a, int id, int days) {
        Screens.click(a, id);
        setDate(a, days);
    }

    /** Sets the date that many days from today in the date picker that is shown. */
    static void setDate(FragmentActivity a, int days) {
        // The picker is the dialog of the fragment tagged datePicker, shown by the click that date
        // made.
        DatePickerDialog d = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        Calendar c = Calendar.getInstance();
        // Adding days rolls the month and year when needed; with 10 days, January 25 gives
        // February 4.
        c.add(Calendar.DATE, days);
        // Calendar's months start at 0, as DatePickerDialog's do, so the month is passed through
        // unchanged.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    static String dateOf(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // %tF gives yyyy-MM-dd, and Locale.ROOT keeps the digits ASCII whatever the test's locale.
        return String.format(java.util.Locale.ROOT, "%tF", c);
    }

    /** Clicks the view that opens a picker, lets the picker's screen act, and hands its result back. */
    static <T extends Activity> T pick(Activity from, int id, Class<T> cls, Consumer<T> action) {
        // id 0 means an earlier click or dialog item already started the picker.
        if (id != 0) Screens.click(from, id);
        Intent request = Screens.started(from, cls);
        // The picker opens with the very intent its caller started, so it sees the same extras it
        // would on a device.
        T picker = Screens.open(cls, request);
        action.accept(picker);
        // The result goes back only when the picker finished; a picker the action left open
        // returns nothing, so the caller's form is unchanged.
        if (picker.isFinishing()) {
            // Passing the request intent lets Robolectric match the request code, so the caller's
            // onActivityResult runs as after a real picker.
            shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Screens.idle();
        }
        return picker;
    }

    /** Ticks the rows (ll_check, onClickHandler) of a checkbox list by their names. */
    static void check(Activity a, int rv, String... names) {
        // row waits for each name's row before its check area is clicked; a missing name fails the
        // wait.
        for (String name : names) row(a, rv, name).findViewById(R.id.ll_check).performClick();
        Screens.idle();
    }

    /** The rows of a list once it has loaded, laid out on a tall screen so that every row is bound. */
    static List<View> rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        assertNotNull(rv);
        // An exact 1080 by 40000 pixel layout binds every row that fits in 40000 pixels, which the
        // screen's own smaller layout would recycle.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<View> out = new ArrayList<>();
        // The RecyclerView's children are only the bound rows, so this is every loaded row after
        // the tall layout.
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** Waits until the list shows a row with the text and gives that row. */
    static View row(Activity a, int id, String text) {
        return rowWith(a, id, text);
    }

    /** Waits until the list shows a row with all the texts. */
    static View rowWith(Activity a, int id, String... texts) {
        // The one-slot array lets the lambda store the row; once set it stays set, so later polls
        // succeed at once.
        View[] found = new View[1];
        Screens.waitUntil("a row " + String.join(", ", texts) + " on " + a.getClass().getSimpleName(), () -> {
            for (View r : rows(a, id)) {
                String t = text(r);
                boolean all = true;
                // Each text is tested with contains, so a row passes if every text is somewhere in
                // it, and with no texts every row passes.
                for (String x : texts) all &= t.contains(x);
                // The loop does not stop at the first match, so the last matching row is the one
                // returned.
                if (all) found[0] = r;
            }
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View v) {
        List<String> t = new ArrayList<>();
        Screens.collect(v, t);
        // Joining with a newline keeps the end of one text and the start of the next from forming
        // a match by accident.
        return String.join("\n", t);
    }

    /** Clicks the item of BaseActivity's popup window (setPopupWindow) shown last. */
    static void popupItem(int index) {
        ListView list = listIn(newestWindow());
        assertNotNull("no popup window", list);
        // The position is also passed as the id, as no adapter id is read here.
        list.performItemClick(null, index, index);
        Screens.idle();
    }

    @SuppressWarnings("unchecked")
    static View newestWindow() {
        Screens.idle();
        try {
            // WindowManagerGlobal keeps the root view of every window that was added; this reads
            // its private list by reflection.
            Object wm = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = wm.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> windows = (List<View>) f.get(wm);
            // The last root is the newest window, where a popup just shown lives; an empty list
            // throws IndexOutOfBoundsException.
            return windows.get(windows.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the item of the popup menu (androidx PopupMenu) shown last: its list is in the newest window. */
    static void menu(int itemId) {
        ListView list = listIn(newestWindow());
        assertNotNull("no popup menu", list);
        // Items are matched by menu id, not position, so hidden or reordered items do not change
        // which one is clicked; entries that are not a MenuItem are skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof MenuItem && ((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                Screens.idle();
                return;
            }
        throw new AssertionError("no such item in the popup menu");
    }

    static ListView listIn(View v) {
        // Depth-first, the first ListView in child order is returned, or null when the window
        // holds none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Answers the shown CDialog with OK. */
    static void ok(FragmentActivity a, String tag) {
        // Running the looper first lets a dialog that was just requested be shown before its
        // button is looked up.
        Screens.idle();
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** The screen's backend goes away: its Retrofit (BaseActivity.retrofit) points at a port where nothing answers. */
    static void serverDown(Activity screen) {
        try {
            // The field is read from BaseActivity itself, so this works for any screen that
            // extends it; calls the screen makes through this field afterwards go to an address
            // where nothing answers.
            java.lang.reflect.Field f = com.seldafen.surf.Main.activity.BaseActivity.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            f.set(screen, new Retrofit.Builder().baseUrl("http://127.0.0.1:9/").addConverterFactory(GsonConverterFactory.create()).build());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Messages are read from the application's resources, so they follow the test's configured
     * locale.
     */
    static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The shop wished as the shop screens wish it (setTourShop without a trip). */
    static void wishShop(LoginItem me, String poiNo) {
        // An empty no_tour wishes the shop without a trip; the call is synchronous, and any code
        // but 200 fails the test.
        java.util.HashMap<String, String> req = new java.util.HashMap<>();
        req.put("no_tour", "");
        req.put("user_no", me.getNo());
        req.put("region", "52471");
        req.put("poi_no", poiNo);
        req.put("gubun", "S");
        req.put("lang", "EN");
        req.put("mode", "");
        try {
            assertEquals("200", api().setTourShop(req).execute().body().getCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static APIService api() {
        // A new Retrofit is built on each call; its calls are run synchronously with execute by
        // the helpers here.
        return new Retrofit.Builder().baseUrl("http://tour-api.example/api/").addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
    }

    static String toast() {
        // Gives the text of the latest toast shown, or null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
