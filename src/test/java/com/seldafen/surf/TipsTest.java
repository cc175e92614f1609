/*
 * Drives the shopping-tip screens under Robolectric against the test backend: the city's tip list,
 * a tip's detail with its like and comments, writing, editing and deleting a tip, filtering by
 * kind, and reporting one. Every test first sets the city and a user, then moves from screen to
 * screen through Screens and the shared steps of TripsTest, such as row, choose, pick, menu and
 * ok. The form tests depend on ShoppingTipNowReg and Report checking their fields in a fixed
 * order, because each save is expected to show exactly the next missing field's message. The
 * helpers at the end wrap the steps these screens repeat.
 */
package com.seldafen.surf;

import static com.seldafen.surf.TripsTest.choose;
import static com.seldafen.surf.TripsTest.getString;
import static com.seldafen.surf.TripsTest.menu;
import static com.seldafen.surf.TripsTest.ok;
import static com.seldafen.surf.TripsTest.pick;
import static com.seldafen.surf.TripsTest.row;
import static com.seldafen.surf.TripsTest.rowWith;
import static com.seldafen.surf.TripsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldafen.surf.app.widget.CustomEditText;
import com.seldafen.surf.goods.SelectShoppingList;
import com.seldafen.surf.shopping_tip_now.Report;
import com.seldafen.surf.shopping_tip_now.ShoppingSpotDirectInput;
import com.seldafen.surf.shopping_tip_now.ShoppingSpotSearchList;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowInfo;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowFilter;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowReg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** 10. Shopping tips: the city's tips, a tip's detail (like, comments), writing, editing and deleting a tip, reporting one. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest extends JobTest {
    /**
     * RecyclerView id of the tip list, passed to row and rowWith by every list check in this
     * class.
     */
    static final int LIST = R.id.recyclerview_shopping_tip_now_list;

    @Test
    public void tipsOfTheCityOpenInTheirDetailWithTheirComments() {
        TripsTest.city("52471");
        Screens.login("emma.jones@example.com", "surf1234");
        // city has already stored the city on the device before the list opens, so the list shows
        // only that city's tips, as the negative check below relies on.
        ShoppingTipNowList list = Screens.open(ShoppingTipNowList.class);
        rowWith(list, LIST, "Ginza Loft", "The stationery floor was renewed");
        assertFalse(Screens.texts(list).contains("Mentaiko gift boxes"));        // a Fukuoka tip
        // openRow is used instead of a plain click because the list must be laid out first for the
        // row holding this text to be bound.
        openRow(list, "Eve A tablets are on sale");
        ShoppingTipNowInfo info = Screens.next(list, ShoppingTipNowInfo.class);
        // The detail's texts are read only after one comment shows, so the shop name is checked on
        // a loaded screen.
        Screens.waitForText(info, "Still on sale today, thanks!");
        assertTrue(Screens.texts(info).contains("Matsumoto Kiyoshi Ginza"));
    }

    @Test
    public void tipLikedAndCommentedIsReadBackAndTheCommentDeleted() {
        TripsTest.city("52471");
        Screens.newUser();
        // Opens the detail directly by tip number with the extras the list would pass, skipping
        // the list.
        ShoppingTipNowInfo info = info("500306");
        Screens.waitForText(info, "Free skin check with any purchase on weekends.");
        // A new user has not liked this tip, so the counter starts at 0 and a single click on the
        // like icon must turn it into 1.
        assertEquals("0", text(info, R.id.tv_shopping_tip_now_info_like_cnt));
        Screens.click(info, R.id.iv_shopping_tip_now_info_like);
        Screens.waitUntil("the like counted", () -> "1".equals(text(info, R.id.tv_shopping_tip_now_info_like_cnt)));
        ((EditText) info.findViewById(R.id.et_shopping_tip_now_info_comment)).setText("Is it on Sundays too?");
        Screens.click(info, R.id.btn_shopping_tip_now_info_comment);
        View comments = info.findViewById(R.id.ll_shopping_tip_now_info_comment_add);
        // The comment is searched for only in the comment container, so the text typed into the
        // comment field cannot satisfy the wait by itself.
        Screens.waitUntil("the comment read back", () -> TripsTest.findText(comments, "Is it on Sundays too?") != null);
        ((View) TripsTest.findText(comments, "Is it on Sundays too?").getParent()).findViewById(R.id.ll_comment_more).performClick();
        // The row's more button opens a popup menu; menu clicks its delete item by id, and ok
        // confirms the dialog tagged DELETE.
        menu(R.id.popup_menu_delete);
        ok(info, "DELETE");
        Screens.waitUntil("the comment deleted", () -> !Screens.texts(info).contains("Is it on Sundays too?"));
        // The like count is still 1 after the comment's deletion, so deleting a comment leaves the
        // tip's likes alone.
        assertEquals("1", text(info, R.id.tv_shopping_tip_now_info_like_cnt));
    }

    @Test
    public void tipWrittenInShoppingTipNowRegShowsInTheListAndIsEditedThenDeleted() {
        TripsTest.city("52471");
        Screens.newUser();
        // A nanoTime suffix makes the text unique, so rows left by earlier runs against the same
        // backend are never matched.
        String tip = "Tip " + System.nanoTime();
        ShoppingTipNowList list = Screens.open(ShoppingTipNowList.class);
        // The register button starts ShoppingTipNowReg, which Screens.next takes from the list's
        // started activities.
        Screens.click(list, R.id.ib_shopping_tip_now_list_reg);
        ShoppingTipNowReg reg = Screens.next(list, ShoppingTipNowReg.class);
        category(reg, "Shop news");
        tap(reg, R.id.cllt_shopping_tip_now_reg_select_shopping_spot);
        // Item 0 of the place dialog starts the shop search read by pick below; item 1 starts
        // direct input, as place uses.
        choose(reg, "LIST", 0);
        // pick gets id 0 because choose has already started the picker; pick only opens it from
        // the started intent and feeds its result back to reg.
        pick(reg, 0, ShoppingSpotSearchList.class, s -> {
            Screens.waitUntil("the near shops", () -> TripsTest.findText(s.getWindow().getDecorView(), "Matsumoto Kiyoshi Ginza") != null);
            ((View) TripsTest.findText(s.getWindow().getDecorView(), "Matsumoto Kiyoshi Ginza").getParent()).performClick();
        });
        ((EditText) reg.findViewById(R.id.et_custom_memo)).setText(tip);
        Screens.click(reg, R.id.ll_top_header_8_complete);
        // Saving starts a new ShoppingTipNowList instead of returning a result, so the test waits
        // for that start before reading it.
        Screens.waitUntil("the tip saved", () -> shadowOf(reg).peekNextStartedActivity() != null);
        ShoppingTipNowList after = Screens.next(reg, ShoppingTipNowList.class);
        // The row's more button, not the row itself, opens the menu with the edit and delete
        // items.
        row(after, LIST, tip).findViewById(R.id.ll_shopping_tip_now_list_more).performClick();
        menu(R.id.popup_menu_more_edit);
        ShoppingTipNowReg edit = Screens.next(after, ShoppingTipNowReg.class);
        // The edit screen must come up filled with the saved memo, showing it was loaded from the
        // saved tip.
        assertEquals(tip, ((EditText) edit.findViewById(R.id.et_custom_memo)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_custom_memo)).setText(tip + " edited");
        Screens.click(edit, R.id.ll_top_header_8_complete);
        Screens.waitUntil("the tip saved", () -> shadowOf(edit).peekNextStartedActivity() != null);
        ShoppingTipNowList edited = Screens.next(edit, ShoppingTipNowList.class);
        // Matching both texts checks that the edit kept the shop chosen when the tip was written.
        rowWith(edited, LIST, tip + " edited", "Matsumoto Kiyoshi Ginza").findViewById(R.id.ll_shopping_tip_now_list_more).performClick();
        menu(R.id.popup_menu_more_delete);
        ok(edited, "DELETE");
        // tip is a prefix of the edited memo, so this waits until the edited row is gone too.
        Screens.waitUntil("the tip deleted", () -> !Screens.texts(edited).contains(tip));
    }

    @Test
    public void tipsFilteredByTheirKindInShoppingTipNowFilter() {
        TripsTest.city("52471");
        Screens.login("emma.jones@example.com", "surf1234");
        ShoppingTipNowList list = Screens.open(ShoppingTipNowList.class);
        rowWith(list, LIST, "Eve A tablets are on sale");
        pick(list, R.id.btn_current_status_filter, ShoppingTipNowFilter.class, f -> {
            Screens.click(f, R.id.ll_tip_filter_tip_category);
            // Item 2 of the category list in ShoppingTipNowFilter is chosen before completing, so
            // the list reloads with that kind only.
            choose(f, "LIST", 2);                                      // Shop news (after All and Sale price)
            Screens.click(f, R.id.ll_top_header_8_complete);
        });
        // The sale tip's disappearance shows the filter applied; the shop news row is then
        // required to still be listed.
        Screens.waitUntil("only shop news", () -> !Screens.texts(list).contains("Eve A tablets are on sale"));
        rowWith(list, LIST, "Ginza Loft", "The stationery floor was renewed");
    }

    @Test
    public void salePriceTipWithGoodsFromMyListAndATypedPlaceKeepsThem() {
        TripsTest.city("52471");
        // Putting the goods into the new user's wish list through the API is what makes a row
        // appear in SelectShoppingList below.
        wishGoods(Screens.newUser(), "90004");
        String tip = "Tip " + System.nanoTime();
        ShoppingTipNowList list = Screens.open(ShoppingTipNowList.class);
        Screens.click(list, R.id.ib_shopping_tip_now_list_reg);
        ShoppingTipNowReg reg = Screens.next(list, ShoppingTipNowReg.class);
        category(reg, "Sale price");
        tap(reg, R.id.cllt_shopping_tip_now_reg_input_goods_name);
        choose(reg, "LIST", 0);                                                  // from my shopping list
        pick(reg, 0, SelectShoppingList.class, s -> {
            // The row is selected before completing; the empty-selection case is checked in
            // tipFormChecksEachFieldBeforeSending.
            row(s, R.id.recyclerview_shopping_list, "Eve A Tablets").performClick();
            Screens.click(s, R.id.ll_top_header_8_complete);
        });
        ((EditText) reg.findViewById(R.id.et_shopping_tip_now_reg_goods_price)).setText("950");
        place(reg, "Ginza Loft 2F");
        ((EditText) reg.findViewById(R.id.et_custom_memo)).setText(tip);
        Screens.click(reg, R.id.ll_top_header_8_complete);
        Screens.waitUntil("the tip saved", () -> shadowOf(reg).peekNextStartedActivity() != null);
        ShoppingTipNowList after = Screens.next(reg, ShoppingTipNowList.class);
        // The row must show the memo, the typed place and the category tag, so all three were
        // saved with the tip.
        rowWith(after, LIST, tip, "Ginza Loft 2F", "#Sale price").findViewById(R.id.ll_shopping_tip_now_list_more).performClick();
        menu(R.id.popup_menu_more_edit);
        ShoppingTipNowReg edit = Screens.next(after, ShoppingTipNowReg.class);
        String shown = Screens.texts(edit);
        // The joined screen texts are the assert message, so a failure shows what the edit screen
        // actually held.
        assertTrue(shown, shown.contains("Eve A Tablets") && shown.contains("950") && shown.contains("Ginza Loft 2F"));
    }

    @Test
    public void tipFormChecksEachFieldBeforeSending() {
        TripsTest.city("52471");
        Screens.newUser();
        // Opened empty, the form is saved again after each field is filled; each save must show
        // the next missing field's message, so the steps follow the order of the form's checks.
        ShoppingTipNowReg reg = Screens.open(ShoppingTipNowReg.class);
        save(reg, R.string.s7060);                                                 // the category
        category(reg, "Sale price");
        save(reg, R.string.s7057);                                                 // the goods
        tap(reg, R.id.cllt_shopping_tip_now_reg_input_goods_name);
        choose(reg, "LIST", 0);
        pick(reg, 0, SelectShoppingList.class, s -> {
            Screens.click(s, R.id.ll_top_header_8_complete);
            assertEquals(getString(R.string.s7237), toast());                     // a goods must be chosen
            // The picker refused to complete, so pick hands no result back and the goods stays
            // unset.
            assertFalse(s.isFinishing());
        });
        tap(reg, R.id.cllt_shopping_tip_now_reg_input_goods_name);
        choose(reg, "LIST", 1);                                                  // typed
        // Switching to typed goods with the name still empty brings the goods message back.
        save(reg, R.string.s7057);                                                 // the typed goods name
        ((CustomEditText) reg.findViewById(R.id.cet_shopping_tip_now_reg_direct_goods_name)).setText("Tokyo Banana");
        save(reg, R.string.s7033);                                                 // the place
        tap(reg, R.id.cllt_shopping_tip_now_reg_select_shopping_spot);
        choose(reg, "LIST", 1);
        // Item 1 opens direct input; completing it with no name is refused with the place-name
        // message.
        pick(reg, 0, ShoppingSpotDirectInput.class, s -> {
            Screens.click(s, R.id.ll_top_header_8_complete);
            assertEquals(getString(R.string.s7090), toast());                     // the place's name
            assertFalse(s.isFinishing());
        });
        place(reg, "Tokyo Station");
        // With category, goods and place set, the empty memo is the last check left.
        save(reg, R.string.s7089);                                                 // the tip itself
    }

    @Test
    public void noNetworkOrServerDownShowTheirMessages() {
        TripsTest.city("52471");
        Screens.newUser();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Clearing the active network before the list opens makes its connectivity check fail with
        // s5143; the saved NetworkInfo is put back so the detail below can load.
        shadowOf(cm).setActiveNetworkInfo(null);
        Screens.open(ShoppingTipNowList.class);
        assertEquals(getString(R.string.s5143), toast());
        shadowOf(cm).setActiveNetworkInfo(online);
        ShoppingTipNowInfo info = info("500306");
        Screens.waitForText(info, "Free skin check with any purchase on weekends.");
        // From here on the detail's requests go through a Retrofit with no server behind it, so
        // sending the comment ends in the failure toast s2218.
        TripsTest.serverDown(info);
        ((EditText) info.findViewById(R.id.et_shopping_tip_now_info_comment)).setText("Lost");
        Screens.click(info, R.id.btn_shopping_tip_now_info_comment);
        Screens.waitUntil("the failure", () -> getString(R.string.s2218).equals(toast()));
    }

    @Test
    public void reportOfATipChecksItsFieldsThenIsSent() {
        TripsTest.city("52471");
        Screens.newUser();
        ShoppingTipNowInfo info = info("500303");
        Screens.waitForText(info, "Open until 5 am: after midnight there is no queue at the tax-free counter.");
        Screens.click(info, R.id.btn_recommend_shopping_tip_now_info_report);
        Report report = Screens.next(info, Report.class);
        // Each send on an incomplete report shows one check's message; the text, the reason and
        // the e-mail are checked in that order.
        send(report, R.string.s7294);                                              // the text
        ((EditText) report.findViewById(R.id.et_report_content)).setText("Not true any more");
        send(report, R.string.s7293);                                              // the reason
        Screens.click(report, R.id.ll_report_comment_type);
        // The reason picker is a CDialog tagged LIST; choose needs it shown before it can click an
        // item.
        Screens.waitUntil("the reasons", () -> report.getSupportFragmentManager().findFragmentByTag("LIST") != null);
        choose(report, "LIST", 0);
        assertEquals("Wrong information", text(report, R.id.tv_report_comment_type));
        ((com.seldafen.surf.app.widget.ClearEditText) report.findViewById(R.id.clearedittext_report_email)).edit_text.setText("");
        send(report, R.string.s2564);                                              // the e-mail
        ((com.seldafen.surf.app.widget.ClearEditText) report.findViewById(R.id.clearedittext_report_email)).edit_text.setText("me@example.com");
        Screens.click(report, R.id.ll_top_header_8_complete);
        // The report screen finishing is the only sign here that the report was accepted.
        Screens.waitUntil("the report sent", report::isFinishing);
    }

    // ---- steps shared by the tests ----

    /** A tip's detail as the tips list opens it. */
    static ShoppingTipNowInfo info(String tipNo) {
        // Only TIP_NO changes between calls; NO, TYPE, SUB_TYPE and GUBUN are the same for every
        // detail opened here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingTipNowInfo.class);
        intent.putExtra("TIP_NO", tipNo);
        intent.putExtra("NO", "");
        intent.putExtra("TYPE", 0);
        intent.putExtra("SUB_TYPE", 190);
        intent.putExtra("GUBUN", "");
        return Screens.open(ShoppingTipNowInfo.class, intent);
    }

    /** The tip's category from the codes' list. */
    static void category(ShoppingTipNowReg reg, String name) {
        // tap waits out the click filter, because category is often called right after another
        // click on reg.
        tap(reg, R.id.cllt_shopping_tip_now_reg_category);
        Screens.waitUntil("the categories", () -> reg.getSupportFragmentManager().findFragmentByTag("LIST") != null);
        String[] names = {"Sale price", "Shop news", "Free talk", "New goods"};
        // The names must be in the dialog's own order; a name outside the array gives index -1, so
        // callers pass one of these four.
        choose(reg, "LIST", java.util.Arrays.asList(names).indexOf(name));
    }

    /** A click that OnSingleClickListener takes (it drops clicks within 600 ms of the last). */
    static void tap(android.app.Activity a, int id) {
        // Moving the main looper's clock 700 ms ahead puts this click past the 600 ms window of
        // the previous one; without it a quick second click is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        Screens.click(a, id);
    }

    /** Clicks the list's row with the text, laid out so that it is bound (the screen's own layout recycles rows out of its view). */
    static void openRow(ShoppingTipNowList list, String text) {
        // row waits until the text is listed and bound; the loop then clicks each bound row
        // containing it, so a text shared by two rows clicks both.
        row(list, LIST, text);
        for (View r : TripsTest.rows(list, LIST)) if (TripsTest.text(r).contains(text)) r.performClick();
    }

    /** A place typed in ShoppingSpotDirectInput. */
    static void place(ShoppingTipNowReg reg, String name) {
        tap(reg, R.id.cllt_shopping_tip_now_reg_select_shopping_spot);
        // Item 1 of the place dialog starts ShoppingSpotDirectInput, which pick opens from the
        // started intent.
        choose(reg, "LIST", 1);
        pick(reg, 0, ShoppingSpotDirectInput.class, s -> {
            ((CustomEditText) s.findViewById(R.id.cet_shopping_spot_direct_input_name)).setText(name);
            Screens.click(s, R.id.ll_top_header_8_complete);
        });
    }

    /** ShoppingTipNowReg's save: shows the check's message and sends nothing. */
    static void save(ShoppingTipNowReg reg, int message) {
        // The save button is clicked once; the message checked is the latest toast, so an older
        // toast with the same text would also pass.
        Screens.click(reg, R.id.ll_top_header_8_complete);
        assertEquals(getString(message), toast());
        assertFalse(reg.isFinishing());
        // No activity was started, so the form neither saved nor moved on to the list.
        assertEquals(null, shadowOf(reg).peekNextStartedActivity());
    }

    /** The goods wished as the goods screens wish them (setTourGoods without a trip): they are then in my shopping list. */
    static void wishGoods(com.seldafen.surf.adapter.item.LoginItem me, String goodsNo) {
        // The request is sent synchronously with execute; a reply code other than 200 fails the
        // test, and an IOException is rethrown as an AssertionError so a setup failure shows as a
        // test failure.
        java.util.HashMap<String, String> req = new java.util.HashMap<>();
        req.put("user_no", me.getNo());
        req.put("no_tour", "");
        req.put("goods_no", goodsNo);
        req.put("poi_no", "81002");
        req.put("mode", "");
        try {
            assertEquals("200", TripsTest.api().setTourGoods(req).execute().body().getCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Report's send: shows the check's message and sends nothing. */
    static void send(Report report, int message) {
        // Unlike save, nothing checks for a started activity, because a sent report finishes
        // instead of starting a screen.
        Screens.click(report, R.id.ll_top_header_8_complete);
        assertEquals(getString(message), toast());
        assertFalse(report.isFinishing());
    }

    static String text(android.app.Activity a, int id) {
        // The id must name a TextView or subclass on the activity; any other view fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
