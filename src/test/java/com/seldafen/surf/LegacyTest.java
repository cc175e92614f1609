/*
 * Exercises Launcher2, the WebView hub, through Robolectric's WebView shadow, which reports the
 * last URL loaded and exposes the page's WebViewClient; link calls that client's
 * shouldOverrideUrlLoading directly to see what each kind of link does. It also covers CityDialog2
 * returning a city to Launcher2, with the result handed back by hand, and SimpleScannerActivity
 * being fed decoded text through scan. A push test expects a GCM message to schedule job 1000 for
 * AlarmSchedulingService, whose work the nested Job then runs itself. Waits go through Screens,
 * because counts and pages arrive only after calls are answered.
 */
package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.zxing.client.android.SimpleScannerActivity;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.Launcher2;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.buy.Buy;
import com.seldafen.surf.dialog.CityDialog2;
import com.seldafen.surf.gcm.AlarmSchedulingService;
import com.seldafen.surf.goods.GoodsRegister;
import com.seldafen.surf.login.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

/** 1.3 the legacy WebView hub Launcher2 (its URL rules and CityDialog2), 1.9 the QR scanner, 1.10 push messages. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTest extends JobTest {

    @Test
    public void legacyHomeShowsTheCitysCountsAndLoadsItsWebPage() {
        Screens.device("52471");
        // Although a region number is set beforehand, the first page URL is expected to carry
        // lang=en and an empty region parameter.
        Config.getInstance().setRegionNo(RuntimeEnvironment.getApplication(), "52471");
        Launcher2 web = legacyHome(new Intent(RuntimeEnvironment.getApplication(), Launcher2.class));
        // The item and shop counts come from the city's answered call.
        Screens.waitForText(web, "6 Items in 8 Shops");
        assertTrue(lastUrl(web), lastUrl(web).startsWith("http://www.tourguide.example/surf/main.php?load=on&lang=en&region=&mypos_x="));
    }

    @Test
    public void cityChosenInCityDialog2ReloadsTheLegacyHome() {
        Screens.device("52471");
        Launcher2 web = legacyHome(new Intent(RuntimeEnvironment.getApplication(), Launcher2.class));
        // In Launcher2 the profile item opens CityDialog2 for a result.
        Screens.click(web, R.id.ll_navigation_drawer_profile_edit);
        Intent pick = Screens.started(web, CityDialog2.class);
        CityDialog2 cities = Screens.open(CityDialog2.class, pick);
        Screens.waitForText(cities, "후쿠오카");
        HubTest.tap(cities, "후쿠오카");
        assertTrue(cities.isFinishing());
        // Robolectric does not pass results between activities, so the dialog's result code and
        // intent are handed to Launcher2 here.
        shadowOf(web).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        Screens.waitForText(web, "3 Items in 6 Shops");
        // Picking a row stores its region number and reloads the page with that number in the
        // region parameter.
        assertEquals("52473", Config.getInstance().getRegionNo(web));
        assertTrue(lastUrl(web), lastUrl(web).contains("&region=52473&"));
    }

    @Test
    public void legacyPageLinksDialBuyScanRegisterOrLoad() {
        Screens.device("52471");
        Launcher2 web = legacyHome(new Intent(RuntimeEnvironment.getApplication(), Launcher2.class));
        Screens.waitUntil("the main page", () -> lastUrl(web) != null && lastUrl(web).contains("main.php"));
        // A tel: link is dialled as it is, while a call: link is rewritten into a tel: URI.
        assertEquals("tel:0312345678", link(web, "tel:0312345678").getDataString());
        assertEquals(Intent.ACTION_DIAL, shadowOf(web).getNextStartedActivity().getAction());
        assertEquals("tel:092-000-2103", link(web, "call:092-000-2103").getDataString());
        // getNextStartedActivity removes the dial intent, so the following checks see only later
        // intents.
        shadowOf(web).getNextStartedActivity();
        // While logged out, a buy: link leads to Login with URL "buy"; after login, the same kind
        // of link starts Buy with the number after the colon as REGION.
        link(web, "buy:52471");
        Intent login = Screens.started(web, Login.class);
        assertEquals("buy", login.getStringExtra("URL"));
        link(web, "qr:scan");
        Screens.started(web, SimpleScannerActivity.class);
        // The number after reg_goods: becomes the NO_TOUR extra.
        link(web, "http://www.tourguide.example/surf/reg_goods:777");
        Intent register = Screens.started(web, GoodsRegister.class);
        assertEquals("777", register.getStringExtra("NO_TOUR"));
        // A plain page link starts no screen; the client loads the URL itself, which lastUrl then
        // reports.
        link(web, "http://www.tourguide.example/surf/shopview.php?no=81001");
        assertEquals("http://www.tourguide.example/surf/shopview.php?no=81001", lastUrl(web));

        Screens.login("minji.kim@example.kr", "surf1234");
        link(web, "buy:52473");
        assertEquals("52473", Screens.started(web, Buy.class).getStringExtra("REGION"));
    }

    @Test
    public void legacyDrawerOpensTheTravellersPagesOrLogin() {
        Screens.device("52471");
        Launcher2 web = legacyHome(new Intent(RuntimeEnvironment.getApplication(), Launcher2.class));
        Screens.waitUntil("the home's page", () -> String.valueOf(lastUrl(web)).contains("/surf/main.php"));
        // For a guest, the my tour item sends Login the page URL to return to, while after login
        // the favorite goods item loads its page in the WebView.
        Screens.click(web, R.id.ll_navigation_drawer_my_tour);
        assertEquals("http://www.tourguide.example/surf/mytour.php", Screens.started(web, Login.class).getStringExtra("URL"));
        Screens.login("minji.kim@example.kr", "surf1234");
        Screens.click(web, R.id.ll_navigation_drawer_my_favorite_goods);
        assertEquals("http://www.tourguide.example/surf/tourlist.php?is_favo=1", lastUrl(web));
    }

    @Test
    public void scannedShopCodeOpensTheShopPage() {
        Screens.device("52471");
        Launcher home = Screens.open(Launcher.class);
        Screens.click(home, R.id.ll_custom_bottom_menu_qrcode);
        SimpleScannerActivity scanner = Screens.next(home, SimpleScannerActivity.class);
        // The second number after /qr/ becomes the shop number, so qr/15/81001/831 gives no=81001,
        // and the longer path in the next test gives 81003 the same way.
        scan(scanner, "http://qr.example/qr/15/81001/831");
        Intent shop = Screens.started(scanner, Launcher2.class);
        assertEquals("http://tour.shop.example/app/shopview.php?no=81001", shop.getStringExtra("URL"));
        // Launcher2 opened with this intent loads its URL extra.
        Launcher2 web = legacyHome(shop);
        Screens.waitUntil("the shop page", () -> "http://tour.shop.example/app/shopview.php?no=81001".equals(lastUrl(web)));
    }

    @Test
    public void scannedCodesOfOtherKindsGoOnByTheirRule() {
        Screens.device("52471");
        SimpleScannerActivity scanner = Screens.open(SimpleScannerActivity.class);
        // A qrcheck link gets &app_yn=Y appended and opens in Launcher2, while an unrelated https
        // link leaves the app as an ACTION_VIEW intent.
        scan(scanner, "http://www.shop.example/qrcheck.php?no=81002");
        assertEquals("http://www.shop.example/qrcheck.php?no=81002&app_yn=Y", Screens.started(scanner, Launcher2.class).getStringExtra("URL"));
        scan(scanner, "http://www.mapsite.example/qr/15/81003/831/1");
        assertEquals("http://tour.shop.example/app/shopview.php?no=81003", Screens.started(scanner, Launcher2.class).getStringExtra("URL"));
        scan(scanner, "https://www.example.org/menu");
        Intent view = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.example.org/menu", view.getDataString());
    }

    @Test
    public void pushMessageBecomesANotification() {
        Context app = Screens.device("52471");
        Bundle message = new Bundle();
        message.putString("title", "Tokyo sale");
        message.putString("msg", "Ginza Six: 10% off today");
        message.putString("type", "notice");
        // The bundle is delivered as a received push message, and the looper then runs so the
        // receiver can act on it.
        GoogleCloudMessaging.getInstance(app).deliver(message);
        Screens.idle();

        // The message must leave job 1000 pending for AlarmSchedulingService.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1000);
        assertEquals(AlarmSchedulingService.class.getName(), job.getService().getClassName());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken as the enqueued work, and Job runs it at once in place of
        // the scheduler.
        Robolectric.buildService(Job.class).create().get().run(sent.get(sent.size() - 1));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by tag "notice" and id 1, with the message's title and
        // text.
        Notification shown = shadowOf(nm).getNotification("notice", 1);
        assertEquals("Tokyo sale", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ginza Six: 10% off today", shown.extras.getString(Notification.EXTRA_TEXT));
    }

    /** The system's side of JobScheduler: runs the work that GcmBroadCastReceiver enqueued for AlarmSchedulingService. */
    public static class Job extends AlarmSchedulingService {
        /**
         * onHandleWork is not public, so this subclass exposes it to the test.
         */
        void run(Intent work) {
            onHandleWork(work);
        }
    }

    private static Launcher2 legacyHome(Intent intent) {
        return Screens.open(Launcher2.class, intent);
    }

    private static WebView webView(Launcher2 web) {
        return web.findViewById(R.id.webView);
    }

    private static String lastUrl(Launcher2 web) {
        return shadowOf(webView(web)).getLastLoadedUrl();
    }

    /** The page asks to go to the URL: Launcher2's WebViewClient decides. Returns the screen it started, if any. */
    private static Intent link(Launcher2 web, String url) {
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();
        // The client must claim every URL tested here, including plain pages, which it then loads
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(webView(web), url));
        Screens.idle();
        // peek leaves the intent queued for the caller's Screens.started check.
        return shadowOf(web).peekNextStartedActivity();
    }

    private static void scan(Activity scanner, String text) {
        // The scanner view is taken as the first child of the activity's content view.
        ZBarScannerView view = (ZBarScannerView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.scan(text));
        // The scanner activity is set as the result handler, and the looper then runs so it acts
        // on the scanned text.
        view.setResultHandler((SimpleScannerActivity) scanner);
        Screens.idle();
    }
}
