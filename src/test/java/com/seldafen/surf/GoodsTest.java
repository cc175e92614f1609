/*
 * Tests the goods screens end to end under Robolectric, and also checks the goods filter and
 * comparators directly on items built from JSON. The screen tests reach each screen the way a user
 * would (home, then list, then row) through helpers such as mustBuy, whereToBuy, drugstoreGoods
 * and register, wait for text from the server, and assert on the screen's combined text. Screens
 * opened for a result, such as filters, category and brand pickers and the gallery, are handled in
 * four steps: take the pending intent from the caller's shadow, open that screen with it, tap
 * done, and return its result intent through receiveResult. This is needed because Robolectric
 * does not start those activities itself. Wishes, prices and reports are confirmed by reopening
 * screens from scratch.
 */
package com.seldafen.surf;

import static com.seldafen.surf.ShopsTest.choose;
import static com.seldafen.surf.ShopsTest.click;
import static com.seldafen.surf.ShopsTest.rowOf;
import static com.seldafen.surf.ShopsTest.viewShowing;
import static com.seldafen.surf.ShopsTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.goods.GoodsFilter;
import com.seldafen.surf.goods.GoodsList;
import com.seldafen.surf.shop.ShopListByGoods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Section 3: goods (the city's must-buy list, its filter and sort, where to buy, price reports, goods of a shop, best and related goods, detail, category picker, legacy goods registration). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class GoodsTest extends JobTest {

    /** The must-buy goods of Tokyo, opened from the home's "more" of its goods. */
    static GoodsList mustBuy() {
        // Opens the home through ShopsTest, then its goods "more". The list is returned only once
        // a known item has loaded.
        Launcher home = ShopsTest.home();
        Screens.click(home, R.id.ll_goods_more);
        GoodsList goods = Screens.next(home, GoodsList.class);
        Screens.waitForText(goods, "Panasonic Nanoe Hair Dryer");
        return goods;
    }

    /**
     * Checks every adjacent pair of texts. The earlier text must be present (a non-negative
     * position), and its position must not exceed the later one. A missing later text makes its
     * position negative, so the check fails. Example: positions 0, 2, 1 fail at the pair (2, 1).
     * Equal positions pass.
     */
    static boolean inOrder(Activity a, String... texts) {
        for (int i = 1; i < texts.length; i++) if (at(a, texts[i - 1]) < 0 || at(a, texts[i - 1]) > at(a, texts[i])) return false;
        return true;
    }

    /** Opens the filter with the tap the user makes, lets it be set, taps done and gives its answer to the list. */
    static GoodsFilter filter(GoodsList goods) {
        // Tapping the second tab starts GoodsFilter for a result. peek leaves the request queued,
        // so applyFilter can take it later with get, and no other activity may be started in
        // between.
        Screens.click(goods, R.id.ll_custom_tab_2);
        return Screens.open(GoodsFilter.class, shadowOf(goods).peekNextStartedActivityForResult().intent);
    }

    static void applyFilter(GoodsList goods, GoodsFilter filter) {
        // Takes the request that filter() left queued before tapping done, because the done tap
        // sets the filter's result intent.
        ShadowActivity.IntentForResult asked = shadowOf(goods).getNextStartedActivityForResult();
        Screens.click(filter, R.id.ll_top_header_8_complete);
        // Delivers RESULT_OK with the filter's result to the list as if the filter had closed. The
        // idle then runs the list's reload.
        shadowOf(goods).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.idle();
    }

    // ======== 3.1 - 3.2 ========

    @Test
    public void theHomesMoreShowsTheMustBuyGoodsInEachView() {
        Screens.login("minji.kim@example.kr", "surf1234");
        GoodsList goods = mustBuy();
        String shown = Screens.texts(goods);
        assertTrue(shown, shown.contains("Shiseido Elixir Lotion") && shown.contains("Royce' Nama Chocolate") && shown.contains("Ichiran Instant Ramen"));
        assertFalse(shown, shown.contains("Lululun Face Mask")); // Tokyo's other must-buy menu
        assertFalse(shown, shown.contains("Karashi Mentaiko"));  // Fukuoka's
        androidx.recyclerview.widget.RecyclerView list = goods.findViewById(R.id.recycleView_goods_list);
        // The view-type menu entry with index n gives a grid of n columns, checked from 3 down to
        // 1. With each layout, all four goods must still be laid out.
        for (int view = 3; view >= 1; view--) {
            Screens.click(goods, R.id.ib_custom_tab_sort_type);
            choose(view);
            assertEquals(view, ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
            Screens.waitUntil("four goods", () -> list.getChildCount() == 4);
        }
    }

    @Test
    public void theGoodsSortByPriceAndFilterByCategory() {
        Screens.login("minji.kim@example.kr", "surf1234");
        GoodsList goods = mustBuy();
        Screens.click(goods, R.id.ll_custom_tab_1);
        // The second entry of the sort menu gives the four-item order checked next.
        choose(1);
        Screens.idle();
        assertTrue(Screens.texts(goods), inOrder(goods, "Royce' Nama Chocolate", "Ichiran Instant Ramen", "Shiseido Elixir Lotion", "Panasonic Nanoe Hair Dryer"));

        GoodsFilter filter = filter(goods);
        click(ShopsTest.categoryRow(filter, "Sweets"));
        applyFilter(goods, filter);
        String shown = Screens.texts(goods);
        assertTrue(shown, shown.contains("Royce' Nama Chocolate"));
        assertFalse(shown, shown.contains("Shiseido Elixir Lotion") || shown.contains("Ichiran Instant Ramen"));
    }

    static boolean wished(Activity goods, String name) {
        return viewShowing(goods, R.id.iv_goods_list_tour_favor, name).isSelected();
    }

    @Test
    public void aWishedGoodsStaysWishedAndTheWishedFilterKeepsOnlyIt() {
        // A new user, so no goods starts out wished.
        Screens.newUser();
        GoodsList goods = mustBuy();
        assertFalse(wished(goods, "Shiseido Elixir Lotion"));
        click(viewShowing(goods, R.id.ll_goods_list_tour_favor, "Shiseido Elixir Lotion"));
        Screens.waitUntil("the wish", () -> wished(goods, "Shiseido Elixir Lotion"));

        // A second list opened from home reads the wish back from the server instead of using the
        // first list's state.
        GoodsList again = mustBuy();
        assertTrue(wished(again, "Shiseido Elixir Lotion"));
        assertFalse(wished(again, "Royce' Nama Chocolate"));
        GoodsFilter filter = filter(again);
        // Turns on the filter option that keeps only wished goods.
        Screens.click(filter, R.id.ll_goods_filter_tour_reg_goods);
        applyFilter(again, filter);
        String shown = Screens.texts(again);
        assertTrue(shown, shown.contains("Shiseido Elixir Lotion"));
        assertFalse(shown, shown.contains("Royce' Nama Chocolate"));

        click(viewShowing(again, R.id.ll_goods_list_tour_favor, "Shiseido Elixir Lotion"));
        Screens.waitUntil("the wish taken back", () -> !wished(again, "Shiseido Elixir Lotion"));
        // The unwish must also persist, so a third list opened from home has to show the goods
        // unwished.
        assertFalse(wished(mustBuy(), "Shiseido Elixir Lotion"));
    }

    // ======== 3.3 where to buy, price reports ========

    /** Where to buy the goods, opened from its row of the must-buy list. */
    static ShopListByGoods whereToBuy(GoodsList goods, String name) {
        click(rowOf(goods, R.id.recycleView_goods_list, name));
        ShopListByGoods shops = Screens.next(goods, ShopListByGoods.class);
        // "Update " is awaited as the sign that the shop rows have loaded.
        Screens.waitForText(shops, "Update ");
        return shops;
    }

    @Test
    public void whereToBuyListsTheShopsWithTheirPricesSortsFiltersAndMapsThem() {
        Screens.login("minji.kim@example.kr", "surf1234");
        ShopListByGoods shops = whereToBuy(mustBuy(), "Shiseido Elixir Lotion");
        String shown = Screens.texts(shops);
        assertTrue(shown, shown.contains("Matsumoto Kiyoshi Ginza") && shown.contains("Shiseido Ginza Six") && shown.contains("Don Quijote Shibuya"));
        // Different shops show their own prices for the same goods.
        assertTrue(shown, shown.contains("JPY¥3,180") && shown.contains("JPY¥3,300"));
        assertFalse(shown, shown.contains("Bic Camera Shinjuku East"));

        Screens.click(shops, R.id.ll_get_shop_list_sort);
        choose(1);
        // The second sort entry has to put the first shop before the second.
        assertTrue(Screens.texts(shops), inOrder(shops, "Don Quijote Shibuya", "Matsumoto Kiyoshi Ginza"));

        // Same result hand-off as in applyFilter, written out because the filter here is
        // ShopFilter.
        Screens.click(shops, R.id.ibtn_get_shop_list_filter);
        ShadowActivity.IntentForResult asked = shadowOf(shops).getNextStartedActivityForResult();
        com.seldafen.surf.shop.ShopFilter filter = Screens.open(com.seldafen.surf.shop.ShopFilter.class, asked.intent);
        Screens.click(filter, R.id.ll_shop_filter_shop_service_wechatpay);
        Screens.click(filter, R.id.ll_top_header_8_complete);
        shadowOf(shops).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.idle();
        shown = Screens.texts(shops);
        assertTrue(shown, shown.contains("Don Quijote Shibuya") && shown.contains("Shiseido Ginza Six"));
        assertFalse(shown, shown.contains("Matsumoto Kiyoshi Ginza")); // takes no WeChat Pay

        Screens.click(shops, R.id.btn_custom_bottom_map);
        com.seldafen.surf.map.ShopListByGoodsMap map = Screens.next(shops, com.seldafen.surf.map.ShopListByGoodsMap.class);
        com.google.android.gms.maps.GoogleMap m = ShopsTest.map(map);
        Screens.waitUntil("the markers", () -> m.getMarkers().size() > 0);
        // Two markers, matching the two shops the filter left.
        assertEquals(2, m.getMarkers().size()); // the shops shown
    }

    @Test
    public void aFilterThatNoShopMatchesLeavesTheMapShut() {
        Screens.login("minji.kim@example.kr", "surf1234");
        ShopListByGoods shops = whereToBuy(mustBuy(), "Shiseido Elixir Lotion");
        Screens.click(shops, R.id.ibtn_get_shop_list_filter);
        ShadowActivity.IntentForResult asked = shadowOf(shops).getNextStartedActivityForResult();
        com.seldafen.surf.shop.ShopFilter filter = Screens.open(com.seldafen.surf.shop.ShopFilter.class, asked.intent);
        // Opens the region picker, where a region with none of the listed shops is chosen.
        Screens.click(filter, R.id.ll_shop_filter_region_list);
        AccountTest.choose(filter, "LIST", "Shinjuku");   // none of its shops is there
        Screens.click(filter, R.id.ll_top_header_8_complete);
        shadowOf(shops).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.idle();
        assertFalse(Screens.texts(shops).contains("Don Quijote Shibuya"));
        // Clears whatever is still queued, so the null check after the map tap sees only what that
        // tap started.
        shadowOf(shops).clearNextStartedActivities();
        Screens.click(shops, R.id.btn_custom_bottom_map);
        // With no shops left, the map tap starts no activity.
        org.junit.Assert.assertNull(shadowOf(shops).getNextStartedActivity());
    }

    static boolean shopWished(Activity shops, String shop) {
        return viewShowing(shops, R.id.iv_shop_list_tour_favor, shop).isSelected();
    }

    @Test
    public void aShopWishedInWhereToBuyStaysWished() {
        Screens.newUser();
        ShopListByGoods shops = whereToBuy(mustBuy(), "Shiseido Elixir Lotion");
        assertFalse(shopWished(shops, "Don Quijote Shibuya"));
        click(viewShowing(shops, R.id.ll_shop_list_tour_favor, "Don Quijote Shibuya"));
        Screens.waitUntil("the wish", () -> shopWished(shops, "Don Quijote Shibuya"));
        // A list reopened from home must read the wish from the server: one shop wished, another
        // not.
        ShopListByGoods again = whereToBuy(mustBuy(), "Shiseido Elixir Lotion");
        assertTrue(shopWished(again, "Don Quijote Shibuya"));
        assertFalse(shopWished(again, "Matsumoto Kiyoshi Ginza"));
    }

    /** The price report of the goods at the shop, opened from the shop's row of where to buy. */
    static com.seldafen.surf.shop.ReportPriceError report(ShopListByGoods shops, String shop) {
        // Taps the report control inside the shop's row, then waits for the report screen to show
        // the shop.
        click(viewShowing(shops, R.id.ll_shop_list_report_price_error, shop));
        com.seldafen.surf.shop.ReportPriceError report = Screens.next(shops, com.seldafen.surf.shop.ReportPriceError.class);
        Screens.waitForText(report, shop);
        return report;
    }

    @Test
    public void aReportedPriceBecomesTheShopsPrice() {
        Screens.newUser();
        ShopListByGoods shops = whereToBuy(mustBuy(), "Ichiran Instant Ramen");
        // The price shown before the report, which must be gone afterwards.
        assertTrue(Screens.texts(shops).contains("JPY¥2,100"));
        com.seldafen.surf.shop.ReportPriceError report = report(shops, "Matsumoto Kiyoshi Ginza");
        assertTrue(Screens.texts(report).contains("Ichiran Instant Ramen"));
        ((android.widget.EditText) report.findViewById(R.id.et_report_price_error_goods_price)).setText("1980");
        Screens.click(report, R.id.ll_top_header_8_complete);
        // The report screen finishes only after it has sent the report.
        Screens.waitUntil("the report sent", report::isFinishing);
        // Compares the exact confirmation toast text.
        assertEquals("가격오류 신고가 등록되었습니다.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Opening where-to-buy again from home shows the reported 1980 formatted as the shop's
        // price.
        String shown = Screens.texts(whereToBuy(mustBuy(), "Ichiran Instant Ramen"));
        assertTrue(shown, shown.contains("JPY¥1,980"));
        assertFalse(shown, shown.contains("JPY¥2,100"));
    }

    @Test
    public void aPriceReportNeedsAPrice() {
        Screens.newUser();
        com.seldafen.surf.shop.ReportPriceError report = report(whereToBuy(mustBuy(), "Royce' Nama Chocolate"), "Matsumoto Kiyoshi Ginza");
        // Submits with the price field left empty.
        Screens.click(report, R.id.ll_top_header_8_complete);
        // The s7260 toast is shown, and the screen stays open.
        assertEquals(report.getString(R.string.s7260), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        assertTrue(Screens.texts(whereToBuy(mustBuy(), "Royce' Nama Chocolate")).contains("JPY¥880")); // nothing sent
    }

    // ======== 3.4 - 3.8 ========

    /** The goods of Don Quijote Shibuya, opened from its row of the home's drugstores. */
    static com.seldafen.surf.shop.GoodsListByShop drugstoreGoods() {
        Launcher home = ShopsTest.home();
        // Reaches the drugstore list through the home's banner, then the goods of one drugstore
        // through its row.
        Screens.click(home, R.id.iv_drugstore_banner_drugstore);
        com.seldafen.surf.drugstore.DrugstoreList drugstores = Screens.next(home, com.seldafen.surf.drugstore.DrugstoreList.class);
        Screens.waitForText(drugstores, "Don Quijote Shibuya");
        click(rowOf(drugstores, R.id.recycleView_drugstore_list, "Don Quijote Shibuya"));
        com.seldafen.surf.shop.GoodsListByShop goods = Screens.next(drugstores, com.seldafen.surf.shop.GoodsListByShop.class);
        Screens.waitForText(goods, "Lululun Face Mask");
        return goods;
    }

    @Test
    public void aDrugstoreShowsItsGoodsWithItsPricesMapsItAndFiltersThem() {
        Screens.login("minji.kim@example.kr", "surf1234");
        com.seldafen.surf.shop.GoodsListByShop goods = drugstoreGoods();
        String shown = Screens.texts(goods);
        assertTrue(shown, shown.contains("JPY¥3,180") && shown.contains("Panasonic Nanoe Hair Dryer")); // its price of the Elixir
        assertFalse(shown, shown.contains("Eve A Tablets")); // sold only at Matsumoto Kiyoshi
        // The map opened from a shop's goods must show the single marker for that shop.
        Screens.click(goods, R.id.btn_goods_list_by_shop_show_map);
        com.google.android.gms.maps.GoogleMap m = ShopsTest.map(Screens.next(goods, com.seldafen.surf.map.CustomShopMap.class));
        Screens.waitUntil("the shop's marker", () -> m.getMarkers().size() == 1);

        // The same filter round trip as filter and applyFilter, done inline because this list is a
        // GoodsListByShop.
        Screens.click(goods, R.id.ll_custom_tab_2);
        ShadowActivity.IntentForResult asked = shadowOf(goods).getNextStartedActivityForResult();
        GoodsFilter filter = Screens.open(GoodsFilter.class, asked.intent);
        click(ShopsTest.categoryRow(filter, "Skincare"));
        Screens.click(filter, R.id.ll_top_header_8_complete);
        shadowOf(goods).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        Screens.idle();
        shown = Screens.texts(goods);
        assertTrue(shown, shown.contains("Lululun Face Mask") && shown.contains("Shiseido Elixir Lotion"));
        assertFalse(shown, shown.contains("Panasonic Nanoe Hair Dryer") || shown.contains("Royce' Nama Chocolate"));
    }

    static boolean wishedAtShop(Activity goods, String name) {
        return viewShowing(goods, R.id.iv_goods_list_by_shop_tour_favor, name).isSelected();
    }

    @Test
    public void aShopsGoodsIsWishedAndItsPriceReportedThere() {
        Screens.newUser();
        com.seldafen.surf.shop.GoodsListByShop goods = drugstoreGoods();
        assertFalse(wishedAtShop(goods, "Lululun Face Mask"));
        click(viewShowing(goods, R.id.ll_goods_list_by_shop_tour_favor, "Lululun Face Mask"));
        Screens.waitUntil("the wish", () -> wishedAtShop(goods, "Lululun Face Mask"));
        // The report opened from this list is already bound to this drugstore and the tapped
        // goods.
        click(viewShowing(goods, R.id.ll_goods_list_by_shop_report_price_error, "Panasonic Nanoe Hair Dryer"));
        com.seldafen.surf.shop.ReportPriceError report = Screens.next(goods, com.seldafen.surf.shop.ReportPriceError.class);
        Screens.waitForText(report, "Don Quijote Shibuya");
        assertTrue(Screens.texts(report).contains("Panasonic Nanoe Hair Dryer"));
        ((android.widget.EditText) report.findViewById(R.id.et_report_price_error_goods_price)).setText("24800");
        Screens.click(report, R.id.ll_top_header_8_complete);
        Screens.waitUntil("the report sent", report::isFinishing);

        com.seldafen.surf.shop.GoodsListByShop again = drugstoreGoods();
        assertTrue(wishedAtShop(again, "Lululun Face Mask"));
        assertFalse(wishedAtShop(again, "Shiseido Elixir Lotion"));
        // A list reloaded from home shows the reported 24800 as 24,800.
        assertTrue(Screens.texts(again), Screens.texts(again).contains("JPY¥24,800"));
    }

    @Test
    public void aShopsBestGoodsOpenTheirDetailAndTheirListPicksACategory() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        com.seldafen.surf.shop.RecommendShopInfo shop = ShopsTest.shop("81002", "Matsumoto Kiyoshi Ginza");
        Screens.waitForText(shop, "Eve A Tablets"); // among its best goods
        // The best goods are not rows, so viewShowingAny climbs from the text to the nearest
        // clickable ancestor.
        click(viewShowingAny(shop, "Eve A Tablets"));
        com.seldafen.surf.goods.GoodsInfo info = Screens.next(shop, com.seldafen.surf.goods.GoodsInfo.class);
        Screens.waitForText(info, "Headache and pain relief tablets.");
        assertTrue(Screens.texts(info), Screens.texts(info).contains("¥1,078"));

        // Opens the full best-goods list, whose category tab then uses the same for-result
        // hand-off.
        Screens.click(shop, R.id.ll_best_goods_more);
        com.seldafen.surf.goods.BestGoodsList best = Screens.next(shop, com.seldafen.surf.goods.BestGoodsList.class);
        Screens.waitForText(best, "Royce' Nama Chocolate");
        assertTrue(Screens.texts(best).contains("Eve A Tablets"));
        Screens.click(best, R.id.ll_custom_tab_1);
        ShadowActivity.IntentForResult asked = shadowOf(best).getNextStartedActivityForResult();
        com.seldafen.surf.shop.CategoryList categories = Screens.open(com.seldafen.surf.shop.CategoryList.class, asked.intent);
        Screens.waitForText(categories, "Sweets");
        click(rowOf(categories, R.id.recycleView_category_list, "Sweets"));
        Screens.click(categories, R.id.ll_top_header_8_complete);
        shadowOf(best).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        Screens.idle();
        String shown = Screens.texts(best);
        assertTrue(shown, shown.contains("Royce' Nama Chocolate"));
        assertFalse(shown, shown.contains("Eve A Tablets") || shown.contains("Shiseido Elixir Lotion"));
    }

    /** The clickable view around the shown text (e.g. a best item of a pager). */
    static android.view.View viewShowingAny(Activity a, String text) {
        // Depth-first search for a shown TextView whose text equals the given text, followed by a
        // climb to the nearest ancestor that has click listeners. If the climb reaches a parent
        // that is not a View (the window root), found becomes null and the call fails with an
        // AssertionError.
        android.view.View found = find(a.getWindow().getDecorView(), text);
        while (found != null && !found.hasOnClickListeners())
            found = found.getParent() instanceof android.view.View ? (android.view.View) found.getParent() : null;
        if (found == null) throw new AssertionError("nothing to tap shows " + text);
        return found;
    }

    /**
     * Pre-order search in child order, returning the first match. Matching is by exact equality,
     * not containment. isShown skips views hidden by their own visibility or an ancestor's.
     */
    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View in = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (in != null) return in;
            }
        return null;
    }

    @Test
    public void theRelatedGoodsOfAGoodsPickACategory() {
        Screens.login("minji.kim@example.kr", "surf1234");
        GoodsList goods = mustBuy();
        // Taps the related-goods button inside the row of the given goods.
        click(viewShowing(goods, R.id.btn_custom_list_bottom_menu_relation_goods, "Shiseido Elixir Lotion"));
        com.seldafen.surf.goods.GoodsByRelation related = Screens.next(goods, com.seldafen.surf.goods.GoodsByRelation.class);
        Screens.waitForText(related, "Lululun Face Mask");
        String shown = Screens.texts(related);
        assertTrue(shown, shown.contains("Eve A Tablets") && shown.contains("Royce' Nama Chocolate"));
        assertFalse(shown, shown.contains("Karashi Mentaiko")); // Fukuoka's

        // Picks a category for the related goods with the same for-result hand-off, after which
        // only goods of that category remain.
        Screens.click(related, R.id.ll_custom_tab_1);
        ShadowActivity.IntentForResult asked = shadowOf(related).getNextStartedActivityForResult();
        com.seldafen.surf.shop.CategoryList categories = Screens.open(com.seldafen.surf.shop.CategoryList.class, asked.intent);
        Screens.waitForText(categories, "Pain relief");
        click(rowOf(categories, R.id.recycleView_category_list, "Pain relief"));
        Screens.click(categories, R.id.ll_top_header_8_complete);
        shadowOf(related).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());
        Screens.idle();
        shown = Screens.texts(related);
        assertTrue(shown, shown.contains("Eve A Tablets"));
        assertFalse(shown, shown.contains("Lululun Face Mask"));
    }

    // ======== 3.9 register a purchased goods (legacy) ========

    /** GoodsRegister as the legacy hub opens it for a page's reg_goods: link of the trip. */
    static com.seldafen.surf.goods.GoodsRegister register(String tourNo) {
        // Asks the legacy screen's WebView client to handle a reg_goods link for the trip number.
        // assertTrue requires the client to claim that link, and the register screen is then taken
        // from the activity that handling started.
        com.seldafen.surf.Main.activity.Launcher2 web = Screens.open(com.seldafen.surf.Main.activity.Launcher2.class);
        android.webkit.WebView view = web.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://www.tourguide.example/surf/reg_goods:" + tourNo));
        Screens.idle();
        return Screens.next(web, com.seldafen.surf.goods.GoodsRegister.class);
    }

    /** Taps a category box: its list is loaded (Volley) and shown as a drop-down; the first entry is chosen. */
    static void category(com.seldafen.surf.goods.GoodsRegister reg, int box, int textId) {
        // Keeps the last popup shown before the tap. The wait ends only when a different popup
        // window object has been shown, that is, after the list has loaded.
        android.widget.PopupWindow before = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.click(reg, box);
        Screens.waitUntil("the categories", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        choose(0);
        // A non-empty text box confirms the chosen entry was written back.
        assertFalse(((android.widget.TextView) reg.findViewById(textId)).getText().toString().isEmpty());
    }

    static String confirm(Activity reg) {
        // Resets toasts first, so a null return means this tap raised no toast.
        org.robolectric.shadows.ShadowToast.reset();
        Screens.click(reg, R.id.ll_custom_toolbar_confirm);
        // peek does not consume, and a null result shows validation stopped the send before any
        // screen was started.
        assertEquals(null, shadowOf(reg).peekNextStartedActivity());
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPurchasedGoodsIsRegisteredWithItsBrandAndPhotoInTheTripAndTheLegacyPageComesBack() throws Exception {
        TripsTest.city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        com.seldafen.surf.tour.MyTour trips = TripsTest.newTrip(title);
        click(TripsTest.row(trips, R.id.recycleView, title));
        // Keeps the TourInfo intent, both for its trip number and to reopen the trip at the end.
        Intent trip = Screens.started(trips, com.seldafen.surf.tour.TourInfo.class);
        com.seldafen.surf.goods.GoodsRegister reg = register(((com.seldafen.surf.fragment.adapter.item.TourListItem) trip.getParcelableExtra("TOUR_INFO")).getNo_tour());
        ((android.widget.EditText) reg.findViewById(R.id.et_goods_register_goods_name)).setText("Tokyo Banana");
        ((android.widget.EditText) reg.findViewById(R.id.et_goods_register_brand_name)).setText("shise");
        // Searches brands by the typed prefix. Only matching brands are listed, as the next check
        // confirms.
        Screens.click(reg, R.id.ib_goods_register_brand_search);
        ShadowActivity.IntentForResult asked = shadowOf(reg).getNextStartedActivityForResult();
        com.seldafen.surf.goods.BrandSearch brands = Screens.next(reg, com.seldafen.surf.goods.BrandSearch.class);
        Screens.waitForText(brands, "Shiseido");
        assertFalse(Screens.texts(brands).contains("Uniqlo"));
        click(viewShowing(brands, R.id.ll_brand_search, "Shiseido"));
        Screens.click(brands, R.id.ll_custom_toolbar_confirm);
        shadowOf(reg).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        // The chosen brand's full name replaces the typed prefix.
        assertEquals("Shiseido", ((android.widget.TextView) reg.findViewById(R.id.et_goods_register_brand_name)).getText().toString());
        // The large category is chosen before the medium one, because the medium list needs it
        // (see the validation test below).
        category(reg, R.id.ll_goods_register_goods_lg_category, R.id.tv_goods_register_goods_lg_category);
        category(reg, R.id.ll_goods_register_goods_md_category, R.id.tv_goods_register_goods_md_category);
        Screens.click(reg, R.id.ib_goods_register_plus);
        // The quantity starts at 1, so one plus gives 2.
        assertEquals("2", ((android.widget.TextView) reg.findViewById(R.id.tv_goods_register_goods_count)).getText().toString());

        Screens.click(reg, R.id.iv_goods_register_upload_Thumbnail_1);
        ShadowActivity.IntentForResult gallery = shadowOf(reg).getNextStartedActivityForResult();
        Screens.started(reg, com.seldafen.surf.buy.CustomPhotoGalley2.class);
        // Writes a real 20×20 PNG file, so the screen has an image to load as the thumbnail.
        java.io.File photo = java.io.File.createTempFile("banana", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(reg).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("SELECT", 1).putExtra("PIC_CROP", photo));
        // The delete icon of the first thumbnail becomes visible once the photo is in place.
        Screens.waitUntil("the thumbnail", () -> reg.findViewById(R.id.iv_goods_register_upload_Thumbnail_1_del).getVisibility() == android.view.View.VISIBLE);

        Screens.click(reg, R.id.ll_custom_toolbar_confirm);
        // Sending ends by starting the legacy screen again, which the test waits for.
        Screens.waitUntil("the goods sent", () -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals("The goods were added to your trip.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent back = Screens.started(reg, com.seldafen.surf.Main.activity.Launcher2.class);
        assertTrue(reg.isFinishing());
        // The legacy screen is reopened at the RETURN_URL the register screen was started with.
        assertEquals(reg.getIntent().getStringExtra("RETURN_URL"), back.getStringExtra("URL"));

        com.seldafen.surf.tour.TourInfo info = Screens.open(com.seldafen.surf.tour.TourInfo.class, trip);
        Screens.waitForText(info, title);
        Screens.click(info, R.id.btn_tour_info_shopping_list);
        // The row lookup is the check here: the new goods must be listed in the trip's shopping
        // list.
        TripsTest.row(Screens.next(info, com.seldafen.surf.goods.ShoppingList.class), R.id.recyclerview_shopping_list, "Tokyo Banana");
    }

    @Test
    public void aRegisteredGoodsNeedsANameCategoriesAQuantityAndAPhoto() {
        Screens.device("52471");
        Screens.newUser();
        com.seldafen.surf.goods.GoodsRegister reg = register("777");
        // Each confirm tap reports the first missing field in turn: name, large category, medium
        // category, quantity, and photo. A message is expected at every step up to the photo.
        assertEquals(reg.getString(R.string.s6582), confirm(reg));
        ((android.widget.EditText) reg.findViewById(R.id.et_goods_register_goods_name)).setText("Tokyo Banana");
        assertEquals(reg.getString(R.string.s5698), confirm(reg));
        Screens.click(reg, R.id.ll_goods_register_goods_md_category); // the medium list needs the large category first
        // Tapping the medium box with no large category gives the same message as a missing large
        // category.
        assertEquals(reg.getString(R.string.s5698), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        category(reg, R.id.ll_goods_register_goods_lg_category, R.id.tv_goods_register_goods_lg_category);
        assertEquals(reg.getString(R.string.s5699), confirm(reg));
        category(reg, R.id.ll_goods_register_goods_md_category, R.id.tv_goods_register_goods_md_category);
        // Lowers the quantity from 1 to 0, so the next confirm reports the quantity.
        Screens.click(reg, R.id.ib_goods_register_minus);
        assertEquals("구입수량을 선택해주세요.", confirm(reg));
        Screens.click(reg, R.id.ib_goods_register_plus);
        assertEquals(null, confirm(reg)); // no photo: nothing said, nothing sent
        Screens.idle();
        assertEquals(null, shadowOf(reg).peekNextStartedActivity());
        Screens.click(reg, R.id.iv_goods_register_info); // how to name a goods
        Screens.waitForText(Screens.next(reg, com.seldafen.surf.goods.GoodsNameRegisterInfo.class), "상품명 등록안내");
    }

    // ======== rules: the goods filter, the comparators, failures ========

    /** A goods as the stand-in's lists give it (GoodsItem is read by Gson). */
    static com.seldafen.surf.goods.adapter.item.GoodsItem goods(String name, String category, String brand, boolean wished, String sort, String minPrice, String wishes, String desc2) {
        // Fills the JSON keys read into GoodsItem. is_wish is "1" or "0". total_rank carries the
        // wish count, and sort, min_price and desc2 feed the comparators.
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("goods_name", name);
        o.addProperty("item_cate_md_no", category);
        o.addProperty("brand_no", brand);
        o.addProperty("is_wish", wished ? "1" : "0");
        o.addProperty("sort", sort);
        o.addProperty("min_price", minPrice);
        o.addProperty("total_rank", wishes);
        o.addProperty("desc2", desc2);
        return new com.google.gson.Gson().fromJson(o, com.seldafen.surf.goods.adapter.item.GoodsItem.class);
    }

    /**
     * Concatenating the names gives both membership and order as one string, such as "CAB".
     */
    static String names(java.util.List<com.seldafen.surf.goods.adapter.item.GoodsItem> l) {
        StringBuilder sb = new StringBuilder();
        for (com.seldafen.surf.goods.adapter.item.GoodsItem g : l) sb.append(g.getGoods_name());
        return sb.toString();
    }

    /**
     * Builds the filter item from category, brand and complementary flags. onlyWished sets the
     * sixth argument to "1" and the fifth to "", and the reverse otherwise. The kept goods are
     * then returned as their concatenated names.
     */
    static String filtered(java.util.ArrayList<com.seldafen.surf.goods.adapter.item.GoodsItem> all, String category, String brand, boolean onlyWished) {
        return names(com.seldafen.surf.goods.GoodsFilterResult.setGoodsFilterResult(all, new java.util.ArrayList<>(),
                new com.seldafen.surf.goods.adapter.item.GoodsFilterItem(category, "", brand, "", onlyWished ? "" : "1", onlyWished ? "1" : "")));
    }

    @Test
    public void theGoodsFilterKeepsTheChosenCategoriesBrandAndWishes() {
        java.util.ArrayList<com.seldafen.surf.goods.adapter.item.GoodsItem> all = new java.util.ArrayList<>(java.util.List.of(
                goods("A", "50111", "70004", true, "1", "3180", "2", "b"), goods("B", "50121", "70005", false, "2", "864", "0", "c"),
                goods("C", "50111", "", false, "3", "1580", "5", "a")));
        // Worked cases for A(50111, 70004, wished), B(50121, 70005) and C(50111, no brand). A
        // category of "1" keeps all, a comma list keeps every listed category, and an empty
        // category keeps none. An empty brand or "1" sets no brand limit, while "70004" keeps only
        // A. Wished-only keeps A, and with 50121 it keeps nothing, because B is not wished.
        assertEquals("ABC", filtered(all, "1", "", false));       // all categories
        assertEquals("AC", filtered(all, "50111", "", false));
        assertEquals("ABC", filtered(all, "50111,50121", "", false));
        assertEquals("", filtered(all, "", "", false));           // nothing chosen
        assertEquals("A", filtered(all, "1", "70004", false));
        assertEquals("ABC", filtered(all, "1", "1", false));      // all brands
        assertEquals("A", filtered(all, "1", "", true));          // wished goods only
        assertEquals("", filtered(all, "50121", "", true));
    }

    @Test
    public void theGoodsComparatorsOrderBySortPriceWishesAndRanking() {
        java.util.List<com.seldafen.surf.goods.adapter.item.GoodsItem> l = new java.util.ArrayList<>(java.util.List.of(
                goods("A", "", "", false, "2", "3180", "2", "b"), goods("B", "", "", false, "3", "", "0", "c"), goods("C", "", "", false, "1", "1580", "", "a")));
        // sort values 2, 3 and 1 give C, A, B.
        l.sort(new com.seldafen.surf.app.common.SortGoodsSort());
        assertEquals("CAB", names(l));
        // Prices A 3180, B empty (counted as 0) and C 1580 give B, C, A.
        l.sort(new com.seldafen.surf.app.common.SortGoodsPrice2()); // no price counts as 0
        assertEquals("BCA", names(l));
        // Wishes A 2, B 0 and C empty (counted as 0) leave B and C tied. List.sort is stable, so
        // they keep their previous order B, C, and the result is BCA.
        l.sort(new com.seldafen.surf.app.common.SortGoodsTotalRank()); // fewest wishes first, none counts as 0
        assertEquals("BCA", names(l));
        // The expected CAB agrees with ascending sort and with ascending desc2 alike.
        l.sort(new com.seldafen.surf.app.common.SortRankingGoods());
        assertEquals("CAB", names(l));
    }

    @Test
    public void withoutNetworkTheGoodsListSaysSoAndAnUnreachableServerGivesItsMessage() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Keeps the active network, so the finally block can restore it even if the assertion
        // fails.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline, and the list must then show the
        // s5143 toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            Screens.open(GoodsList.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GoodsList.class).putExtra("PICK_NO", "9101").putExtra("TITLE", "Tokyo must-buy"));
            assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.s5143), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        } finally {
            shadowOf(cm).setActiveNetworkInfo(online);
        }
        // With the network back, ShopsTest.unreachable runs the open against an unreachable
        // server, and its answer must be the s2218 message.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.s2218), ShopsTest.unreachable(() ->
                Screens.open(ShopListByGoods.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ShopListByGoods.class).putExtra("NO", "90001").putExtra("PICK_NO", "9101"))));
    }
}
