/*
 * Tests the integrated search starting from the Tokyo home. fromHome types a keyword into the
 * home's search field, sends the keyboard's search action and builds TotalSearch from the intent
 * the home started. Tab switches go through tab(), which clicks a tab and waits for a known text,
 * and new searches go through imeSearch() on TotalSearch's own field. Results come from the
 * backend, so each check first waits for an expected name and only then asserts that other names
 * are absent.
 */
package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.TotalSearch;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.app.widget.ClearSearchEditText3;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.SearchGourmetInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 1.8 integrated search: the home's search field opens TotalSearch, whose tabs search goods, shops, restaurants and brands. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends JobTest {

    @Test
    public void keywordFromTheHomeFindsRestaurantsGoodsShopsAndBrands() {
        TotalSearch search = fromHome("Ichiran");
        Screens.waitForText(search, "Ichiran Shibuya");
        assertFalse(Screens.texts(search).contains("Sushiro Shinjuku"));
        tab(search, R.id.ll_custom_tab6_1, "Ichiran Instant Ramen");
        tab(search, R.id.ll_custom_tab6_2, "Don Quijote Shibuya");
        RecyclerView found = search.findViewById(R.id.recycleView_search_list);
        // Screens.texts collects only views that are shown, so the last section must be scrolled
        // into view before its shop can be read.
        found.scrollToPosition(found.getAdapter().getItemCount() - 1); // the last section, below the screen's edge
        Screens.waitForText(search, "Matsumoto Kiyoshi Ginza");
        assertFalse(Screens.texts(search).contains("Uniqlo Ginza"));
        tab(search, R.id.ll_custom_tab6_4, "Ichiran");
        assertFalse(Screens.texts(search).contains("Sushiro"));
    }

    @Test
    public void anotherKeywordFindsNothing() {
        TotalSearch search = fromHome("Zzyzx");
        // Restaurants are the first results shown; with no hits each tab shows its own empty
        // message, two given here as literal text and one from a string resource.
        Screens.waitForText(search, "검색한 맛집이 없습니다");
        tab(search, R.id.ll_custom_tab6_1, "검색한 상품이 없습니다.");
        tab(search, R.id.ll_custom_tab6_2, search.getString(R.string.s7229));
        Screens.click(search, R.id.ll_custom_tab6_4);
        Screens.waitUntil("the brand search", () -> !search.findViewById(R.id.view_progressbar).isShown());
        // With no brand hits the list is left without an adapter; waiting for the progress bar to
        // hide makes sure the answer arrived first.
        assertNull(((RecyclerView) search.findViewById(R.id.recycleView_search_list)).getAdapter());
    }

    @Test
    public void numberSearchesARestaurantByItsNumber() {
        TotalSearch search = fromHome("Ichiran");
        Screens.waitForText(search, "Ichiran Shibuya");
        tab(search, R.id.ll_custom_tab6_1, "Ichiran Instant Ramen");
        // A numeric keyword finds a restaurant by number: 82002 brings up the Shinjuku restaurant
        // and replaces the earlier goods results.
        imeSearch(search, "82002");
        Screens.waitForText(search, "Sushiro Shinjuku");
        assertFalse(Screens.texts(search).contains("Ichiran Instant Ramen"));
    }

    @Test
    public void searchIconFindsByTheTypedKeyword() {
        TotalSearch search = fromHome("Ichiran");
        Screens.waitForText(search, "Ichiran Shibuya");
        ClearSearchEditText field = search.findViewById(R.id.ClearSearchEditText_search_list);
        // Text is set without the search action, so only the icon click sends the search.
        field.edit_text.setText("Sushiro");
        field.ib_search.performClick();
        Screens.waitForText(search, "Sushiro Shinjuku");
        assertFalse(Screens.texts(search).contains("Ichiran Shibuya"));
    }

    @Test
    public void aFoundRestaurantOpensTheRecommendedPageOnlyForARecommendedOne() {
        TotalSearch search = fromHome("Ichiran");
        Screens.waitForText(search, "Ichiran Shibuya");
        HubTest.tap(search, "Ichiran Shibuya");
        // started() asserts the class of the intent queued by the tap and consumes it, so the next
        // started() sees only the second tap's intent.
        Screens.started(search, RecommendGourmetInfo.class);
        imeSearch(search, "Tsuruton");
        Screens.waitForText(search, "Tsuruton Ginza Six"); // not recommended
        HubTest.tap(search, "Tsuruton Ginza Six");
        Screens.started(search, SearchGourmetInfo.class);
    }

    @Test
    public void keywordOfOneLetterIsRefused() {
        TotalSearch search = fromHome("Ichiran");
        Screens.waitForText(search, "Ichiran Shibuya");
        // Cleared so that the toast read below can only come from this search.
        ShadowToast.reset();
        imeSearch(search, "S");
        assertEquals(search.getString(R.string.s7242), ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(search).contains("Ichiran Shibuya"));
    }

    /** The Tokyo home's search field (keyword, then the keyboard's search key) opens TotalSearch. */
    private static TotalSearch fromHome(String keyword) {
        // Logs in, opens the home for Tokyo and presses the shopping city button.
        Launcher home = HubTest.home("wei.chen@example.cn", "Tokyo", R.id.btn_city_setting_shopping);
        ClearSearchEditText3 field = home.findViewById(R.id.ClearSearchEditText_search_list);
        field.edit_text.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key.
        field.edit_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Screens.next(home, TotalSearch.class);
    }

    private static void imeSearch(TotalSearch search, String keyword) {
        ClearSearchEditText field = search.findViewById(R.id.ClearSearchEditText_search_list);
        field.edit_text.setText(keyword);
        field.edit_text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // idle runs the search's main-looper work; callers still wait for the answer's text.
        Screens.idle();
    }

    private static void tab(TotalSearch search, int tab, String shown) {
        Screens.click(search, tab);
        // The wait covers both the tab switch and the backend answer for that tab.
        Screens.waitForText(search, shown);
    }
}
