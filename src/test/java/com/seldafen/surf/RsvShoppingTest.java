/*
 * Drives the shopping-reservation screens under Robolectric against the backend, one screen at a
 * time: a step clicks a view, then Screens.next takes the intent that screen started and builds
 * the next screen from it, so screens run one after another and are not stacked. The helpers at
 * the bottom chain into the common route: shops, trip row, pickup date and time, reservable goods,
 * then cart. verifyPhone finishes SMS certification by fetching the sent code from a backend test
 * hook. Each test first sets the city and signs up a new user, so lists read back hold only that
 * test's reservations.
 */
package com.seldafen.surf;

import static com.seldafen.surf.TripsTest.getString;
import static com.seldafen.surf.TripsTest.menu;
import static com.seldafen.surf.TripsTest.ok;
import static com.seldafen.surf.TripsTest.row;
import static com.seldafen.surf.TripsTest.rowWith;
import static com.seldafen.surf.TripsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.reservation_shopping.GoodsListPreview;
import com.seldafen.surf.reservation_shopping.MyRsvShopping;
import com.seldafen.surf.reservation_shopping.PickupDateEdit;
import com.seldafen.surf.reservation_shopping.RsvAvailableGoodsList;
import com.seldafen.surf.reservation_shopping.RsvShoppingApplyInfo;
import com.seldafen.surf.reservation_shopping.RsvShoppingGoodsCart;
import com.seldafen.surf.reservation_shopping.RsvShoppingInfo;
import com.seldafen.surf.reservation_shopping.RsvShoppingIntro;
import com.seldafen.surf.reservation_shopping.RsvShoppingSelectTour;
import com.seldafen.surf.reservation_shopping.RsvShoppingShopList;
import com.seldafen.surf.reservation_shopping.RsvShoppingVoucher;
import com.seldafen.surf.reservation_shopping.SMSCertification2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** 9. Shopping reservation: shop, trip and pickup date, goods, cart, apply with a verified phone, my reservations, voucher, cancel. */
@RunWith(RobolectricTestRunner.class)
public class RsvShoppingTest extends JobTest {

    @Test
    public void reservationGoesFromShopTripAndDateThroughCartAndApplyToMyReservationsAndVoucherAndIsCancelled() {
        // City and a new user come first, because the trips and reservations listed later belong
        // to the logged-in user.
        TripsTest.city("52471");
        Screens.newUser();
        // nanoTime makes the title unique, so row lookups by title find only this test's trip.
        String title = "Trip " + System.nanoTime();
        TripsTest.newTrip(title);
        RsvShoppingGoodsCart cart = cartWith(title, "Eve A Tablets");
        // The row shows the unit price and the discounted line total: 1078 × 0.95 = 1024.1, shown
        // as ¥1,024 for quantity 1.
        rowWith(cart, R.id.recycleView_reservation_shopping_goods_cart, "Eve A Tablets", "¥1078", "Quantity 1", "¥1,024");   // 5% off
        row(cart, R.id.recycleView_reservation_shopping_goods_cart, "Eve A Tablets").findViewById(R.id.ll_rsv_shopping_goods_cart_plus).performClick();
        // After one plus the quantity is 2 and the total doubles: 2 × 1,024 = 2,048.
        rowWith(cart, R.id.recycleView_reservation_shopping_goods_cart, "Eve A Tablets", "Quantity 2", "¥2,048");
        Screens.click(cart, R.id.ll_rsv_step_4);
        RsvShoppingApplyInfo apply = Screens.next(cart, RsvShoppingApplyInfo.class);
        Screens.waitForText(apply, "Matsumoto Kiyoshi Ginza");
        // Confirm is refused without a verified phone and without the caution agreed (see
        // reservationStepsCheckTheirInputs), so the phone, then the caution dialog, come before
        // confirm.
        verifyPhone(apply, "9012345678");
        Screens.click(apply, R.id.btn_reservation_shopping_apply_info_term_and_conditions);
        ok(apply, "CAUTION");
        Screens.click(apply, R.id.btn_reservation_shopping_apply_info_confirm);
        ok(apply, "CONFIRM");
        // The confirm's request is answered asynchronously, so the test waits until the apply
        // screen starts something and then asserts that it is Launcher.
        Screens.waitUntil("the reservation applied", () -> shadowOf(apply).peekNextStartedActivity() != null);
        Screens.started(apply, Launcher.class);

        // My reservations is opened on its own and loads the user's list from the backend.
        MyRsvShopping mine = Screens.open(MyRsvShopping.class);
        View rsv = rowWith(mine, R.id.recycleView_my_reservation_list, title, "Matsumoto Kiyoshi Ginza", "Reservation confirmed");
        // The reservation number is the key for finding this reservation on the voucher, the
        // detail page and the list rows below.
        String rsvNo = ((android.widget.TextView) rsv.findViewById(R.id.tv_my_reservation_shopping_rsv_no)).getText().toString();
        rsv.findViewById(R.id.btn_my_reservation_shopping_voucher).performClick();
        RsvShoppingVoucher voucher = Screens.next(mine, RsvShoppingVoucher.class);
        Screens.waitForText(voucher, rsvNo);
        assertTrue(Screens.texts(voucher).contains("Matsumoto Kiyoshi Ginza"));

        // The row's edit area opens a popup menu, and menu() picks the entry by its id, here the
        // detail page.
        rowWith(mine, R.id.recycleView_my_reservation_list, rsvNo).findViewById(R.id.ll_my_reservation_shopping_edit).performClick();
        menu(R.id.popup_menu_info);
        RsvShoppingInfo detail = Screens.next(mine, RsvShoppingInfo.class);
        Screens.waitForText(detail, rsvNo);
        String shown = Screens.texts(detail);
        // The detail total of 2 × 1,078 = 2,156 differs from the cart's discounted ¥2,048.
        assertTrue(shown, shown.contains(title) && shown.contains("Reservation confirmed") && shown.contains("¥2,156"));   // two at ¥1,078

        rowWith(mine, R.id.recycleView_my_reservation_list, rsvNo).findViewById(R.id.ll_my_reservation_shopping_edit).performClick();
        menu(R.id.popup_menu_rsv_cancel);
        ok(mine, "CANCEL");
        // The empty-list text shows once the cancel is answered; noReservations then checks the
        // result again on a newly opened screen.
        Screens.waitUntil("the reservation cancelled", () -> mine.findViewById(R.id.tv_my_reservation_list_empty).isShown());
        noReservations();                                                              // read back: none left
    }

    @Test
    public void reservationNotAppliedIsContinuedOrDeletedFromMyReservations() {
        TripsTest.city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        TripsTest.newTrip(title);
        // Getting as far as the cart is enough to leave a reservation listed as not applied.
        cartWith(title, "Eve A Tablets");
        MyRsvShopping mine = Screens.open(MyRsvShopping.class);
        rowWith(mine, R.id.recycleView_my_reservation_list, title, "Not applied yet").findViewById(R.id.ll_my_reservation_shopping_edit).performClick();
        menu(R.id.popup_menu_rsv_continue);
        // Continue resumes at the apply screen, which shows the trip title.
        Screens.waitForText(Screens.next(mine, RsvShoppingApplyInfo.class), title);
        rowWith(mine, R.id.recycleView_my_reservation_list, title).findViewById(R.id.ll_my_reservation_shopping_edit).performClick();
        menu(R.id.popup_menu_rsv_delete);
        ok(mine, "DELETE");
        // Delete asks in a DELETE dialog and, once answered, leaves the list empty.
        Screens.waitUntil("the reservation deleted", () -> mine.findViewById(R.id.tv_my_reservation_list_empty).isShown());
        noReservations();                                                              // read back: none left
    }

    @Test
    public void eachReservationShopPreviewsItsOwnReservableGoods() {
        TripsTest.city("52471");
        Screens.newUser();
        RsvShoppingShopList shops = shops();
        // Uses the shop row's goods-preview link rather than the go-to-goods-list button that
        // selectTour uses.
        row(shops, R.id.recycleView_reservation_shopping_shop_list, "Don Quijote Shibuya")
                .findViewById(R.id.ll_reservation_shopping_shop_list_goods_preview).performClick();
        GoodsListPreview preview = Screens.next(shops, GoodsListPreview.class);
        row(preview, R.id.recycleView_goods_list_preview, "Panasonic Nanoe Hair Dryer");
        // The preview's count view reads 4 for this shop.
        assertEquals("4", TipsTest.text(preview, R.id.tv_custom_current_status_list_cnt));
        assertFalse(Screens.texts(preview).contains("Eve A Tablets"));                    // Matsumoto Kiyoshi's only
    }

    @Test
    public void pickupChangedInPickupDateEditIsReadBackOnTheApplyScreen() {
        TripsTest.city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        TripsTest.newTrip(title);
        RsvShoppingGoodsCart cart = cartWith(title, "Eve A Tablets");
        Screens.click(cart, R.id.ll_rsv_step_4);
        RsvShoppingApplyInfo apply = Screens.next(cart, RsvShoppingApplyInfo.class);
        Screens.waitForText(apply, "Matsumoto Kiyoshi Ginza");
        Screens.click(apply, R.id.btn_reservation_shopping_apply_info_pickup_date_edit);
        PickupDateEdit edit = Screens.next(apply, PickupDateEdit.class);
        int list = R.id.RecyclerView_pickup_date_edit;
        // The row must be loaded before the first save, and each save is then refused in turn
        // until a trip, then a date, then a time are given.
        rowWith(edit, list, title);
        change(edit, R.string.s7154);                                                   // a trip chosen
        rowWith(edit, list, title).performClick();
        change(edit, R.string.s7152);                                                   // the date
        // Day 12 is one later than the day 11 that pickTripAndDate chose, so the change can be
        // seen.
        pickupDate(edit, rowWith(edit, list, title), 12);
        change(edit, R.string.s7153);                                                   // the time
        rowWith(edit, list, title).findViewById(R.id.ll_select_tour_list_pickup_time).performClick();
        // Index 1 picks the second time slot, where the first reservation had index 0.
        TripsTest.popupItem(1);
        Screens.click(edit, R.id.ll_top_header_8_complete);
        // A save that passes starts the apply screen again, and that intent is what the test waits
        // for.
        Screens.waitUntil("the pickup changed", () -> shadowOf(edit).peekNextStartedActivity() != null);
        RsvShoppingApplyInfo after = Screens.next(edit, RsvShoppingApplyInfo.class);
        Screens.waitForText(after, TripsTest.dateOf(12) + " 12:00 ~ 15:00");      // was the 11th day's first slot
    }

    @Test
    public void reservationStepsCheckTheirInputs() {
        TripsTest.city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        TripsTest.newTrip(title);
        long saved = System.currentTimeMillis() / 1000;                                 // TourReg's form id tells saves apart by the second
        // Spins until the wall clock reaches the next second, so the second trip is saved in a
        // later second than the first.
        Screens.waitUntil("the next second", () -> System.currentTimeMillis() / 1000 > saved);
        String other = "Trip " + System.nanoTime();
        TripsTest.newTrip(other);
        RsvShoppingSelectTour select = selectTour();
        View trip = tripRow(select, title);
        trip.performClick();
        // Going on before any pickup date or time is set is refused with a toast.
        trip.findViewById(R.id.tv_select_tour_list_step2_go_goods_list).performClick();
        assertEquals(getString(R.string.s7244), toast());                              // pickup date and time
        pickupDate(select, trip, 11);                                                  // given on one trip, then the other chosen
        trip.findViewById(R.id.ll_select_tour_list_pickup_time).performClick();
        TripsTest.popupItem(0);
        // Reset so that the next toast() must come from the second trip's refusal and not from the
        // same message shown earlier.
        ShadowToast.reset();
        View second = tripRow(select, other);
        second.performClick();
        second.findViewById(R.id.tv_select_tour_list_step2_go_goods_list).performClick();
        assertEquals(getString(R.string.s7244), toast());                              // each trip its own pickup
        // No screen was started, so the second trip's refusal kept the user on trip selection.
        assertNull(shadowOf(select).peekNextStartedActivity());
        RsvAvailableGoodsList list = pickTripAndDate(select, title);
        ok(list, "NOTICE");
        row(list, R.id.recycleView_reservation_available_goods_list, "Eve A Tablets");  // the goods loaded
        // Step 3 with nothing in the cart is refused.
        Screens.click(list, R.id.ll_rsv_step_3);
        assertEquals(getString(R.string.s7163), toast());                              // some goods in the cart
        RsvShoppingGoodsCart cart = toCart(list, "Eve A Tablets");
        // Two plus clicks starting at quantity 1: the first reaches 2 and the second hits the
        // limit; idle lets each click's work finish before the next one.
        for (int i = 0; i < 2; i++) {
            row(cart, R.id.recycleView_reservation_shopping_goods_cart, "Eve A Tablets").findViewById(R.id.ll_rsv_shopping_goods_cart_plus).performClick();
            Screens.idle();
        }
        // The message's # is filled with the limit, 2, and the row keeps quantity 2.
        assertEquals(getString(R.string.s7173).replace("#", "2"), toast());            // its purchase limit
        rowWith(cart, R.id.recycleView_reservation_shopping_goods_cart, "Eve A Tablets", "Quantity 2");
        Screens.click(cart, R.id.ll_rsv_step_4);
        RsvShoppingApplyInfo apply = Screens.next(cart, RsvShoppingApplyInfo.class);
        Screens.waitForText(apply, "Matsumoto Kiyoshi Ginza");
        // Confirm with no verified phone is refused first.
        Screens.click(apply, R.id.btn_reservation_shopping_apply_info_confirm);
        assertEquals(getString(R.string.s7215), toast());                              // a verified phone
        verifyPhone(apply, "9012345678");
        // With the phone verified, confirm is still refused because the caution was never agreed,
        // and no CONFIRM dialog opens.
        Screens.click(apply, R.id.btn_reservation_shopping_apply_info_confirm);
        assertEquals(getString(R.string.s7140), toast());                              // the caution agreed
        assertNull(apply.getSupportFragmentManager().findFragmentByTag("CONFIRM"));
    }

    @Test
    public void smsCertificationChecksItsInputsAndAWrongCodeVerifiesNothing() {
        TripsTest.city("52471");
        Screens.newUser();
        SMSCertification2 sms = Screens.open(SMSCertification2.class);
        EditText phone = sms.findViewById(R.id.et_sms_certification_number);
        // With the phone empty and no country chosen, send is refused over the country first.
        phone.setText("");
        Screens.click(sms, R.id.btn_sms_certification_send);
        assertEquals(getString(R.string.s7476), toast());                              // the country
        Screens.click(sms, R.id.ll_sms_certification_select_country);
        // The country-code popup opens asynchronously, so the test waits for its list in the
        // newest window before picking.
        Screens.waitUntil("the country codes", () -> TripsTest.listIn(TripsTest.newestWindow()) != null);
        TripsTest.popupItem(0);
        // With the country set but the phone empty, the refusal is now about the phone.
        Screens.click(sms, R.id.btn_sms_certification_send);
        assertEquals(getString(R.string.s4601), toast());                              // the phone
        phone.setText("9087654321");
        Screens.click(sms, R.id.btn_sms_certification_send);
        // The NOTICE dialog shows once the send is answered.
        Screens.waitUntil("the SMS sent", () -> sms.getSupportFragmentManager().findFragmentByTag("NOTICE") != null);
        // Confirm with an empty code field is refused.
        Screens.click(sms, R.id.btn_sms_certification_confirm);
        assertEquals(getString(R.string.s7189), toast());                              // the SMS code
        ((EditText) sms.findViewById(R.id.et_sms_certification_sms_num)).setText("x");
        Screens.click(sms, R.id.btn_sms_certification_confirm);
        // The progress bar going GONE marks the check of the wrong code as answered.
        Screens.waitUntil("the code checked", () -> sms.findViewById(R.id.vw_progressbar).getVisibility() == View.GONE);
        assertFalse(sms.isFinishing());
        // The screen stays open and the login info holds no phone, null or empty.
        assertTrue(Config.getInstance().getLoginInfo(sms).getPhone() == null || Config.getInstance().getLoginInfo(sms).getPhone().isEmpty());
    }

    // ---- steps shared by the tests ----

    /** RsvShoppingIntro -> the reservation shops -> Matsumoto Kiyoshi Ginza: its trip and pickup screen. */
    static RsvShoppingSelectTour selectTour() {
        // The shop row's go-to-goods-list button leads to trip selection for that shop.
        RsvShoppingShopList shops = shops();
        row(shops, R.id.recycleView_reservation_shopping_shop_list, "Matsumoto Kiyoshi Ginza")
                .findViewById(R.id.btn_reservation_shopping_shop_list_go_goods_list).performClick();
        return Screens.next(shops, RsvShoppingSelectTour.class);
    }

    /** My reservations, opened anew, are empty. */
    static void noReservations() {
        MyRsvShopping again = Screens.open(MyRsvShopping.class);
        // Waits for the list view to be GONE, which this screen shows when the user has no
        // reservations.
        Screens.waitUntil("no reservations", () -> again.findViewById(R.id.recycleView_my_reservation_list).getVisibility() == View.GONE);
    }

    /** RsvShoppingIntro -> the shops that take reservations. */
    static RsvShoppingShopList shops() {
        RsvShoppingIntro intro = Screens.open(RsvShoppingIntro.class);
        Screens.click(intro, R.id.btn_reservation_shopping_intro_go_shop);
        return Screens.next(intro, RsvShoppingShopList.class);
    }

    /** Picks the trip, a pickup day (the trip's second day) and the first time slot, and goes on to the goods. */
    static RsvAvailableGoodsList pickTripAndDate(RsvShoppingSelectTour select, String title) {
        // The row must be clicked to choose the trip before its date and time are set.
        View trip = tripRow(select, title);
        trip.performClick();
        // 11 days from today, set through TripsTest.setDate.
        pickupDate(select, trip, 11);
        trip.findViewById(R.id.ll_select_tour_list_pickup_time).performClick();
        TripsTest.popupItem(0);
        trip.findViewById(R.id.tv_select_tour_list_step2_go_goods_list).performClick();
        // Going on waits for a backend call; a screen is started only after it is answered.
        Screens.waitUntil("the reservation number", () -> shadowOf(select).peekNextStartedActivity() != null);
        return Screens.next(select, RsvAvailableGoodsList.class);
    }

    /** PickupDateEdit's save: shows the check's message and changes nothing. */
    static void change(PickupDateEdit edit, int message) {
        Screens.click(edit, R.id.ll_top_header_8_complete);
        assertEquals(getString(message), toast());
        // A save that passed would have queued an intent, so this assert catches it.
        assertNull(shadowOf(edit).peekNextStartedActivity());
    }

    /** The pickup day that many days from today, set in the date picker the row's date box opens. */
    static void pickupDate(androidx.fragment.app.FragmentActivity a, View row, int days) {
        // idle lets the click show the date picker before setDate looks for it.
        row.findViewById(R.id.ll_select_tour_list_pickup_date).performClick();
        Screens.idle();
        TripsTest.setDate(a, days);
    }

    /** The trip's row of RsvShoppingSelectTour once the trips have loaded. */
    static View tripRow(RsvShoppingSelectTour select, String title) {
        ViewGroup rows = select.findViewById(R.id.ll_reservation_shopping_select_tour_add);
        // Trips load asynchronously, so the test waits until the title appears anywhere in the
        // container.
        Screens.waitUntil("the trip " + title, () -> TripsTest.findText(rows, title) != null);
        // Returns the container's direct child holding the title, so callers get the whole row
        // with its date, time and go-on views.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (TripsTest.findText(rows.getChildAt(i), title) != null) return rows.getChildAt(i);
        throw new AssertionError();
    }

    /** The whole way to the cart with the goods in it. */
    static RsvShoppingGoodsCart cartWith(String title, String goods) {
        RsvAvailableGoodsList list = pickTripAndDate(selectTour(), title);
        // The goods list opens with a NOTICE dialog, which is dismissed before rows are clicked.
        ok(list, "NOTICE");
        return toCart(list, goods);
    }

    /** The goods put in the cart from the reservable goods, and on to the cart. */
    static RsvShoppingGoodsCart toCart(RsvAvailableGoodsList list, String goods) {
        row(list, R.id.recycleView_reservation_available_goods_list, goods).findViewById(R.id.ll_rsv_available_goods_list_main).performClick();
        // Adding is answered asynchronously, and the row's cart icon turning selected marks the
        // goods as in the cart.
        Screens.waitUntil("the goods in the cart", () -> row(list, R.id.recycleView_reservation_available_goods_list, goods)
                .findViewById(R.id.iv_rsv_available_goods_list_cart).isSelected());
        Screens.click(list, R.id.ll_rsv_step_3);
        return Screens.next(list, RsvShoppingGoodsCart.class);
    }

    /** SMSCertification2 from the apply screen: country code, phone, the SMS code the stand-in sent, back with the phone verified. */
    static void verifyPhone(RsvShoppingApplyInfo apply, String phone) {
        // The apply screen's certification button opens SMSCertification2, and these steps run on
        // it.
        TripsTest.pick(apply, R.id.btn_reservation_shopping_apply_info_phone_certi, SMSCertification2.class, sms -> {
            Screens.click(sms, R.id.ll_sms_certification_select_country);
            Screens.waitUntil("the country codes", () -> TripsTest.listIn(TripsTest.newestWindow()) != null);
            TripsTest.popupItem(0);
            ((EditText) sms.findViewById(R.id.et_sms_certification_number)).setText(phone);
            Screens.click(sms, R.id.btn_sms_certification_send);
            // Builds the number the code is fetched by: the shown country code without its first
            // character, a hyphen, then the phone.
            String tel = ((android.widget.TextView) sms.findViewById(R.id.tv_sms_certification_select_country)).getText().toString().substring(1) + "-" + phone;
            // The SMS is sent asynchronously, so the test polls the hook until it returns a
            // non-empty code.
            Screens.waitUntil("the SMS", () -> !smsCode(tel).isEmpty());
            ((EditText) sms.findViewById(R.id.et_sms_certification_sms_num)).setText(smsCode(tel));
            Screens.click(sms, R.id.btn_sms_certification_confirm);
            // The certification screen finishes itself once the code is accepted.
            Screens.waitUntil("the phone verified", sms::isFinishing);
        });
        // The apply screen shows the phone now stored in the login info, which proves the verified
        // number came back.
        Screens.waitForText(apply, Config.getInstance().getLoginInfo(apply).getPhone());
    }

    /** The code the stand-in's SMS sent to the number (its test hook standin_sms.php). */
    static String smsCode(String tel) {
        // A GET to the backend's test hook with the number URL-encoded (the hyphen is kept as is);
        // certi_no is read from the JSON answer.
        try (java.io.InputStream in = new java.net.URL("http://tour-api.example/api/standin_sms.php?tel_no=" + java.net.URLEncoder.encode(tel, "UTF-8")).openStream()) {
            String json = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            return new com.google.gson.Gson().fromJson(json, com.google.gson.JsonObject.class).get("certi_no").getAsString();
        } catch (java.io.IOException e) {
            // A network failure becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
