/*
 * Drives the brand and coupon screens under Robolectric. Each test sets a device code and a new or
 * logged-in user through the shared Screens helpers, opens an activity, waits for text loaded from
 * the server, and then taps rows or controls inside rows to reach the next screen. Repeated steps
 * live in private helpers at the bottom: opening the coupon list, liking a coupon, pressing a
 * control in a row, and building an intent with a "NO" extra. Row lookup, sorting and order checks
 * come from MallsTest, and the trip steps come from TripsTest. The process-wide ProxySelector is
 * captured once and put back after each test, so a test that makes the server unreachable cannot
 * leak into the next one.
 */
package com.seldafen.surf;

import static com.seldafen.surf.MallsTest.assertBefore;
import static com.seldafen.surf.MallsTest.row;
import static com.seldafen.surf.MallsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.seldafen.surf.Main.activity.InsertInTourPopup;
import com.seldafen.surf.brand.BrandFoodList;
import com.seldafen.surf.brand.BrandFoodShopList;
import com.seldafen.surf.brand.BrandList2;
import com.seldafen.surf.brand.BrandShopList;
import com.seldafen.surf.coupon.CouponShopView;
import com.seldafen.surf.coupon.CouponView;
import com.seldafen.surf.coupon.CustomCouponList;
import com.seldafen.surf.coupon.MyFavorCouponList;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.coupon.TourCouponList;
import com.seldafen.surf.shop.CategoryList;
import com.seldafen.surf.shop.CouponUseShopList;
import com.seldafen.surf.tour.TourInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.ProxySelector;
import java.util.List;

/** 6. Brands: the shops and restaurants of a brand. 7. Coupons: the list, a coupon's detail and its shops, liked coupons, a trip's coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h9000dp")
public class CouponsTest extends JobTest {
    /**
     * Read during class initialisation, before any test here can swap the selector, so it holds
     * the selector that was active at that moment.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /**
     * JUnit runs this after every test, including failing ones, so a selector installed by
     * MallsTest.unreachable is always replaced before the next test starts.
     */
    @After
    public void reachable() {
        ProxySelector.setDefault(DIRECT);
    }

    @Test
    public void brandListOpensTheShopsOfALikedBrandWithItsCoupon() {
        Screens.device("52471");
        Screens.newUser();
        BrandList2 brands = Screens.open(BrandList2.class);
        Screens.waitForText(brands, "Uniqlo");
        // Taps the like control inside the brand's row rather than the row itself, because tapping
        // the row opens the brand's shops.
        tap(brands, row(brands, "Uniqlo").findViewById(R.id.ll_brand_list_tour_favor));
        // The icon's selected state changes only after the server answers, so the test polls for
        // it instead of checking at once.
        Screens.waitUntil("the brand liked", () -> row(brands, "Uniqlo").findViewById(R.id.iv_brand_list_tour_favor).isSelected());
        tap(brands, "Uniqlo");
        BrandShopList shops = Screens.next(brands, BrandShopList.class);
        Screens.waitForText(shops, "Uniqlo Ginza Six");
        String texts = Screens.texts(shops);
        // The whole screen text is passed as the message, so a failure shows what was listed. One
        // shop of the same brand must be absent from this list.
        assertTrue(texts, texts.contains("Uniqlo Ginza") && texts.contains("500 yen OFF") && !texts.contains("Uniqlo Canal City"));
        assertTrue(shops.findViewById(R.id.iv_brand_shop_list_brand_tour_favor).isSelected());   // read back
    }

    @Test
    public void brandShopsSortByDistanceOrByPopularity() {
        Screens.device("52471");
        Screens.newUser();
        BrandList2 brands = Screens.open(BrandList2.class);
        Screens.waitForText(brands, "Uniqlo");
        tap(brands, "Uniqlo");
        BrandShopList shops = Screens.next(brands, BrandShopList.class);
        Screens.waitForText(shops, "Uniqlo Ginza Six");
        tap(shops, row(shops, "Uniqlo Ginza Six").findViewById(R.id.ll_brand_shop_list_tour_favor)); // a wish: the more popular
        Screens.waitUntil("the shop wished", () -> row(shops, "Uniqlo Ginza Six").findViewById(R.id.iv_brand_shop_list_tour_favor).isSelected());
        // Opens a fresh list with the same intent, so the order is computed from data that already
        // includes the new wish.
        BrandShopList again = Screens.open(BrandShopList.class, shops.getIntent());
        Screens.waitForText(again, "Uniqlo Ginza Six");
        assertTrue(place(again, "Uniqlo Ginza") < place(again, "Uniqlo Ginza Six"));   // the nearer first
        // Picks the second entry (index 1) of the sort menu. After that, the wished shop, now the
        // more popular one, has to come before the nearer shop.
        MallsTest.sort(again, R.id.quickLinkShopSort, 1);
        assertTrue(place(again, "Uniqlo Ginza Six") < place(again, "Uniqlo Ginza"));
    }

    /**
     * Returns the row's adapter position through its parent RecyclerView. The row must be a direct
     * child of a RecyclerView, or the cast throws ClassCastException. The 9000dp screen height set
     * on the class gives room for every row to be laid out.
     */
    static int place(Activity activity, String shop) {
        android.view.View r = row(activity, shop);
        return ((androidx.recyclerview.widget.RecyclerView) r.getParent()).getChildAdapterPosition(r);
    }

    @Test
    public void foodBrandListOpensTheBrandsRestaurantsOfTheCity() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        BrandFoodList brands = Screens.open(BrandFoodList.class);
        Screens.waitForText(brands, "Ichiran");
        tap(brands, "Ichiran");
        BrandFoodShopList shops = Screens.next(brands, BrandFoodShopList.class);
        Screens.waitForText(shops, "Ichiran Shibuya");
        // The listed restaurants are limited to the current device's code, so one of the brand's
        // restaurants must not appear.
        assertFalse(Screens.texts(shops).contains("Ichiran Tenjin"));
    }

    @Test
    public void couponsByPopularityOrExpiryAndByCategory() {
        // The logged-in account gives the order checked below: recommended coupons first, then
        // coupons ranked by hits.
        CustomCouponList list = coupons("minji.kim@example.kr");
        assertBefore(list, "Matsumoto Kiyoshi Ginza", "Don Quijote Shibuya");    // the recommended first, then by hits
        assertBefore(list, "Don Quijote Shibuya", "Uniqlo Ginza");
        // The second entry of this control switches the list to expiry order, which the next two
        // checks rely on.
        MallsTest.sort(list, R.id.linearLayout_coupon_list_popup_doller_popular, 1);
        assertBefore(list, "Matsumoto Kiyoshi Ginza", "Uniqlo Ginza");
        assertBefore(list, "Uniqlo Ginza", "Don Quijote Shibuya");              // the nearest expiry first

        // CategoryList is started for a result. MallsTest.result hands the picker's answer back to
        // the list, and the list then keeps only the chosen category.
        Screens.click(list, R.id.linearLayout_coupon_list_popup_doller_category);
        CategoryList category = Screens.next(list, CategoryList.class);
        tap(category, "Fashion");
        Screens.click(category, R.id.ll_top_header_8_complete);
        MallsTest.result(list, category);
        assertTrue(Screens.texts(list).contains("Uniqlo Ginza"));
        assertFalse(Screens.texts(list).contains("Don Quijote Shibuya"));
    }

    @Test
    public void aLikedCouponIsInMyCouponsUntilUnliked() {
        // like() works with a new user, so the coupon liked here is the one this test added.
        like("Uniqlo Ginza");
        MyFavorCouponList mine = Screens.open(MyFavorCouponList.class);
        Screens.waitForText(mine, "500 yen OFF");
        press(mine, "Uniqlo Ginza", R.id.ll_coupon_list_favor);
        TripsTest.ok(mine, "WISH_COUPON");
        Screens.waitUntil("the coupon unliked", () -> !Screens.texts(mine).contains("Uniqlo Ginza"));
        // The expected state is the absence of the row, which waitForText cannot wait for. The new
        // instance is therefore idled until its load has run and then checked.
        MyFavorCouponList again = Screens.open(MyFavorCouponList.class);
        Screens.idle();
        assertFalse(Screens.texts(again).contains("Uniqlo Ginza"));
    }

    @Test
    public void aLikedCouponPutInATripIsInTheTripsCouponsUntilRemoved() {
        TripsTest.city("52471");
        like("Uniqlo Ginza");
        // System.nanoTime makes the title unique, so the waits for the title cannot match a trip
        // left in the server data by another test.
        String title = "Trip " + System.nanoTime();
        TripsTest.newTrip(title);
        MyFavorCouponList mine = Screens.open(MyFavorCouponList.class);
        Screens.waitForText(mine, "500 yen OFF");
        press(mine, "Uniqlo Ginza", R.id.ll_coupon_list_tour_favor);
        TripsTest.pick(mine, 0, InsertInTourPopup.class, popup -> {
            Screens.waitForText(popup, title);
            Screens.click(popup, R.id.btn_insert_in_tour_confirm);       // the only trip is chosen already
            // The popup finishing is taken as the sign that the insert went through.
            Screens.waitUntil("the coupon put in the trip", popup::isFinishing);
        });
        assertEquals(TripsTest.getString(R.string.s7283), ShadowToast.getTextOfLatestToast());
        // Accepting the "MOVE_TOUR_INFO" prompt is what leads on to TourInfo.
        TripsTest.ok(mine, "MOVE_TOUR_INFO");
        TourInfo info = Screens.next(mine, TourInfo.class);
        Screens.waitForText(info, title);
        Screens.click(info, R.id.btn_tour_info_tour_coupon);
        TourCouponList tripCoupons = Screens.next(info, TourCouponList.class);
        Screens.waitForText(tripCoupons, "Uniqlo Ginza");
        // The same control in the trip's coupon list removes the coupon from the trip once the
        // "DELETE" prompt is accepted.
        press(tripCoupons, "Uniqlo Ginza", R.id.ll_coupon_list_tour_favor);
        TripsTest.ok(tripCoupons, "DELETE");
        Screens.waitUntil("the coupon taken out", () -> !Screens.texts(tripCoupons).contains("Uniqlo Ginza"));
    }

    @Test
    public void aLikedCouponAddedFromTheTripsCouponsIsInTheTrip() {
        TripsTest.city("52471");
        like("Uniqlo Ginza");
        String title = "Trip " + System.nanoTime();
        com.seldafen.surf.tour.MyTour myTour = TripsTest.newTrip(title);
        // Clicks the new trip's row in the list that TripsTest.newTrip left open.
        TripsTest.row(myTour, R.id.recycleView, title).performClick();
        TourInfo info = Screens.next(myTour, TourInfo.class);
        Screens.waitForText(info, title);
        Screens.click(info, R.id.btn_tour_info_tour_coupon);
        TourCouponList tripCoupons = Screens.next(info, TourCouponList.class);
        // The plus control opens the user's liked coupons, where a coupon is chosen for this trip.
        Screens.click(tripCoupons, R.id.ll_tour_coupon_plus);
        MyFavorCouponList mine = Screens.next(tripCoupons, MyFavorCouponList.class);
        Screens.waitForText(mine, "500 yen OFF");
        press(mine, "Uniqlo Ginza", R.id.ll_coupon_list_tour_favor);
        Screens.answered();
        // A new TourCouponList with the original intent reloads from the server, so it shows the
        // coupon added from the picker.
        TourCouponList again = Screens.open(TourCouponList.class, tripCoupons.getIntent());
        Screens.waitForText(again, "Uniqlo Ginza");
    }

    @Test
    public void couponDetailShowsItsBenefitsCautionsAndTheShopsThatTakeIt() {
        CustomCouponList list = coupons("minji.kim@example.kr");
        tap(list, "Don Quijote Shibuya");
        CouponView view = Screens.next(list, CouponView.class);
        // The "· " prefix matches a caution line, which only appears after the detail has loaded.
        Screens.waitForText(view, "· Passport needed");
        assertTrue(Screens.texts(view).contains("5% off over 10,000 yen"));
        Screens.click(view, R.id.btn_coupon_view_use_shop);
        // The shops that take the coupon are shown inside the same CouponView, so the wait targets
        // view and not a new screen.
        Screens.waitForText(view, "ドン・キホーテ 渋谷店");

        // The coupon list is still alive behind the detail in Robolectric, so it can be tapped
        // again to open a second coupon.
        tap(list, "Uniqlo Ginza");
        CouponView managed = Screens.next(list, CouponView.class);
        Screens.waitForText(managed, "· One per day");
        Screens.click(managed, R.id.btn_coupon_view_go_link);
        CouponShopView staff = Screens.next(managed, CouponShopView.class); // the coupon as shown to a shop's staff
        Screens.waitForText(staff, "500 yen off over 5,000 yen");

        // Creates a second staff view from the same intent and destroys it straight after create,
        // so its pending answer arrives after destruction. No assertion follows, so the test
        // checks only that delivering that late answer raises no exception.
        org.robolectric.android.controller.ActivityController<CouponShopView> left =
                org.robolectric.Robolectric.buildActivity(CouponShopView.class, staff.getIntent()).create();
        left.destroy();    // closed before the coupon came
        Screens.answered();
    }

    @Test
    public void recommendedCouponIsLikedAndListsTheShopsThatTakeIt() {
        // A new user, so the recommended coupon starts unliked.
        CustomCouponList list = coupons(null);
        tap(list, "Matsumoto Kiyoshi Ginza");
        RecommendCouponView view = Screens.next(list, RecommendCouponView.class);
        Screens.waitForText(view, "5% off at Matsumoto Kiyoshi");
        Screens.click(view, R.id.ib_recommend_coupon_view_tour_favor);
        Screens.waitUntil("the coupon liked", () -> view.findViewById(R.id.ib_recommend_coupon_view_tour_favor).isSelected());
        Screens.click(view, R.id.ll_recommend_coupon_view_use_shop);
        CouponUseShopList shops = Screens.next(view, CouponUseShopList.class);
        Screens.waitForText(shops, "マツモトキヨシ 銀座店");
        Screens.click(shops, R.id.btn_custom_bottom_map);
        com.google.android.gms.maps.GoogleMap map = ShopsTest.map(Screens.next(shops, com.seldafen.surf.map.CustomShopMap.class));
        // Exactly one marker is expected, one per shop listed.
        Screens.waitUntil("the shop's marker", () -> map.getMarkers().size() == 1);
        // A fresh liked-coupon list has to include the coupon liked above.
        MyFavorCouponList mine = Screens.open(MyFavorCouponList.class);
        Screens.waitForText(mine, "5% OFF");
    }

    // ---- error paths ----

    @Test
    public void withoutNetworkOrServerTheBrandAndCouponScreensSaySo() {
        // Tests two failure modes in turn, each against every screen in failing(): first an
        // unreachable server, then no network.
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MallsTest.unreachable();
        failing(R.string.s2218);
        // Restores the selector between the passes, so the offline pass fails for lack of a
        // network and not because of the proxy.
        ProxySelector.setDefault(DIRECT);
        AccountTest.offline();
        failing(R.string.s5143);
    }

    // ---- steps ----

    private static void failing(int message) {
        // Resolves the expected message once. Each screen must then show exactly this toast.
        String text = RuntimeEnvironment.getApplication().getString(message);
        for (Class<? extends Activity> screen : List.of(BrandList2.class, BrandShopList.class, BrandFoodShopList.class, CustomCouponList.class,
                CouponView.class, RecommendCouponView.class, TourCouponList.class)) {
            // Clears earlier toasts, so a toast left by the previous screen cannot satisfy this
            // screen's wait.
            ShadowToast.reset();
            // BrandShopList and BrandFoodShopList each get their own "NO" value, and every other
            // screen gets the same one.
            Screens.open(screen, no(screen, screen == BrandShopList.class ? "70001" : screen == BrandFoodShopList.class ? "70101" : "85005"));
            Screens.waitUntil(screen.getSimpleName() + " says " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** Clicks the view of the list row that shows the text. */
    private static void press(Activity activity, String text, int id) {
        row(activity, text).findViewById(id).performClick();
        // Idling lets the click's posted work and any answers run before the caller looks at the
        // screen.
        Screens.idle();
    }

    private static Intent no(Class<?> screen, String no) {
        // Every screen opened by failing() reads the record it loads from the "NO" extra.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("NO", no);
    }

    /** Tokyo's coupons as the city home opens them, for a seed user (or a new one). */
    private static CustomCouponList coupons(String email) {
        // A null email means a new user, otherwise the account is logged in. In both cases the
        // list is returned only after one of its rows has loaded.
        Screens.device("52471");
        if (email == null) Screens.newUser();
        else Screens.login(email, "surf1234");
        CustomCouponList list = Screens.open(CustomCouponList.class);
        Screens.waitForText(list, "Uniqlo Ginza");
        return list;
    }

    /** A new user likes the coupon of the shop in the coupon list. */
    private static void like(String shop) {
        CustomCouponList list = coupons(null);
        press(list, shop, R.id.ll_coupon_list_favor);
        // Waits for the like to be stored, so callers that reopen screens see it.
        Screens.waitUntil("the coupon liked", () -> row(list, shop).findViewById(R.id.iv_coupon_list_favor).isSelected());
    }
}
