package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.seldafen.surf.network.APIService;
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
public class TripsTest {

    @Test
    public void tripMadeInTourRegShowsInMyTourAndTourInfo() {
        city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        MyTour myTour = newTrip(title);
        View row = row(myTour, R.id.recycleView, title);
        String shown = Screens.texts(myTour);
        assertTrue(shown, shown.contains("Tokyo") && shown.contains("Sightseeing, Family trip") && shown.contains("¥120,000"));
        row.performClick();
        TourInfo info = Screens.next(myTour, TourInfo.class);
        Screens.waitForText(info, "Tokyo(Sightseeing, Family trip)");
        assertTrue(Screens.texts(info).contains(title));
        assertTrue(Screens.texts(info).contains(dateOf(10) + " ~ " + dateOf(13)));
    }

    @Test
    public void tripDeletedInTourInfoIsGoneFromMyTour() {
        city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        MyTour myTour = newTrip(title);
        row(myTour, R.id.recycleView, title).performClick();
        TourInfo info = Screens.next(myTour, TourInfo.class);
        Screens.waitForText(info, title);
        Screens.click(info, R.id.ib_tour_info_edit);
        menu(R.id.popup_menu_tour_delete);
        ok(info, "TOUR_DELETE");
        Screens.waitUntil("back to my trips", () -> shadowOf(info).peekNextStartedActivity() != null);
        MyTour after = Screens.next(info, MyTour.class);
        Screens.waitUntil("the empty list", () -> after.findViewById(R.id.ll_mytour_list_new_tour_empty).isShown());
        assertFalse(Screens.texts(after).contains(title));
    }

    @Test
    public void tripDeletedFromItsRowInMyTourIsGone() {
        city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        MyTour myTour = newTrip(title);
        row(myTour, R.id.recycleView, title).findViewById(R.id.ib_tour_list_more).performClick();
        menu(R.id.popup_menu_tour_delete);
        ok(myTour, "TOUR_DELETE");
        Screens.waitUntil("the empty list", () -> myTour.findViewById(R.id.ll_mytour_list_new_tour_empty).isShown());
        assertFalse(Screens.texts(myTour).contains(title));
    }

    @Test
    public void tripEditedInTourRegKeepsItsNumber() {
        city("52471");
        Screens.newUser();
        String title = "Trip " + System.nanoTime();
        MyTour myTour = newTrip(title);
        row(myTour, R.id.recycleView, title).performClick();
        TourInfo info = Screens.next(myTour, TourInfo.class);
        Screens.waitForText(info, title);
        Screens.click(info, R.id.ib_tour_info_edit);
        menu(R.id.popup_menu_tour_edit);
        TourReg reg = Screens.next(info, TourReg.class);
        assertEquals(title, edit(reg, R.id.cet_tour_register_title).getText().toString());
        edit(reg, R.id.cet_tour_register_title).setText(title + " edited");
        Screens.click(reg, R.id.ll_top_header_8_complete);
        Screens.waitUntil("saved", reg::isFinishing);
        MyTour after = Screens.next(reg, MyTour.class);
        row(after, R.id.recycleView, title + " edited");
        assertEquals(1, rows(after, R.id.recycleView).size());
    }

    @Test
    public void pastTripsAreInTheSecondTab() {
        city("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MyTour myTour = Screens.open(MyTour.class);
        row(myTour, R.id.recycleView, "Ginza cosmetics run");
        Screens.click(myTour, R.id.btn_custom_tab3_2);
        row(myTour, R.id.recycleView, "Fukuoka food weekend");
        assertFalse(Screens.texts(myTour).contains("Ginza cosmetics run"));
    }

    // ---- steps shared by the tests ----

    /** The device as CitySettings leaves it once the city was chosen (its number and its info). */
    static void city(String no) {
        Screens.device(no);
        try {
            APIService api = new Retrofit.Builder().baseUrl("http://tour-api.example/api/")
                    .addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
            for (CityItem c : api.city().execute().body())
                if (c.getCity_no().equals(no))
                    Config.getInstance().setCityInfo(RuntimeEnvironment.getApplication(), new CityInfoItem(c.getCity_no(), c.getCity_name(),
                            c.getCity_name_en(), c.getCity_name_jp(), c.getCity_name_cn(), c.getCity_name_cn2(), c.getNara_no(), c.getTax(),
                            c.getCity_curr(), c.getImg_url(), c.getMenu_set()));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** MyTour's write button, TourReg filled as a traveller does (dates, themes, shopping types), saved: the MyTour it opens. */
    static MyTour newTrip(String title) {
        MyTour myTour = Screens.open(MyTour.class);
        Screens.click(myTour, R.id.ib_my_trip_write);
        TourReg reg = Screens.next(myTour, TourReg.class);
        edit(reg, R.id.cet_tour_register_title).setText(title);
        date(reg, R.id.ll_tour_register_start_date, 10);
        date(reg, R.id.ll_tour_register_end_date, 13);
        edit(reg, R.id.cet_tour_register_plan).setText("120000");
        pick(reg, R.id.ll_tour_register_trip_theme, TourTheme.class, t -> {
            check(t, R.id.recycleView_shopping_type, "Sightseeing", "Family trip");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        pick(reg, R.id.ll_tour_register_shoppping_type, ShoppingType.class, t -> {
            check(t, R.id.recycleView_shopping_type, "Fashion");
            Screens.click(t, R.id.ll_top_header_8_complete);
        });
        Screens.click(reg, R.id.ll_top_header_8_complete);
        Screens.waitUntil("the trip saved", reg::isFinishing);
        MyTour after = Screens.next(reg, MyTour.class);
        row(after, R.id.recycleView, title);
        return after;
    }

    static android.widget.EditText edit(Activity a, int id) {
        return ((ClearEditText) a.findViewById(id)).edit_text;
    }

    /** Opens the date picker from the view and sets the date that many days from today. */
    static void date(FragmentActivity a, int id, int days) {
        Screens.click(a, id);
        DatePickerDialog d = (DatePickerDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    static String dateOf(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return String.format(java.util.Locale.ROOT, "%tF", c);
    }

    /** Clicks the view that opens a picker, lets the picker's screen act, and hands its result back. */
    static <T extends Activity> T pick(Activity from, int id, Class<T> cls, Consumer<T> action) {
        Screens.click(from, id);
        Intent request = Screens.started(from, cls);
        T picker = Screens.open(cls, request);
        action.accept(picker);
        if (picker.isFinishing()) {
            shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            Screens.idle();
        }
        return picker;
    }

    /** Ticks the rows (ll_check, onClickHandler) of a checkbox list by their names. */
    static void check(Activity a, int rv, String... names) {
        for (String name : names) row(a, rv, name).findViewById(R.id.ll_check).performClick();
        Screens.idle();
    }

    /** The rows of a list once it has loaded, laid out on a tall screen so that every row is bound. */
    static List<View> rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        assertNotNull(rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** Waits until the list shows a row with the text and gives that row. */
    static View row(Activity a, int id, String text) {
        View[] found = new View[1];
        Screens.waitUntil("a row \"" + text + "\" on " + a.getClass().getSimpleName(), () -> {
            for (View r : rows(a, id)) if (text(r).contains(text)) found[0] = r;
            return found[0] != null;
        });
        return found[0];
    }

    static String text(View v) {
        List<String> t = new ArrayList<>();
        Screens.collect(v, t);
        return String.join("\n", t);
    }

    /** Clicks the item of the popup menu (androidx PopupMenu) shown last: its list is in the newest window. */
    @SuppressWarnings("unchecked")
    static void menu(int itemId) {
        Screens.idle();
        try {
            Object wm = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = wm.getClass().getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> windows = (List<View>) f.get(wm);
            ListView list = listIn(windows.get(windows.size() - 1));
            assertNotNull("no popup menu", list);
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i) instanceof MenuItem && ((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    Screens.idle();
                    return;
                }
            throw new AssertionError("no such item in the popup menu");
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** Answers the shown CDialog with OK. */
    static void ok(FragmentActivity a, String tag) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        ((AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
