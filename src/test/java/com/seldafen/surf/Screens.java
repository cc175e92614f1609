package com.seldafen.surf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldafen.newsurf.widget.LocaleManager;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.adapter.item.LoginResponse;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.network.APIService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** What the job tests share: the device as Loading leaves it, opening screens, waiting for the backend stand-in, reading what a screen shows. */
public final class Screens {
    /**
     * Upper bound on the real time waitUntil keeps polling before it fails: 20000 ms is 20
     * seconds.
     */
    private static final long WAIT_MS = 20000;

    private Screens() {}

    /** The device after Loading: permissions granted, GPS on at Tokyo station, English chosen, the given city set. */
    public static Application device(String cityNo) {
        Application app = RuntimeEnvironment.getApplication();
        // The screens under test find location, camera, storage and phone-state permissions
        // already granted, so no permission request stands between opening a screen and what it
        // shows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.6812);
        here.setLongitude(139.7671);
        // The fix is stamped with the current time, so it reads as just taken and not as one from
        // the epoch.
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Language position, language code and locale preference are all set, so every place that
        // reads the language agrees on English.
        Config.getInstance().setLangPos(app, 0);
        Config.getInstance().setLang(app, "en");
        LocaleManager.Companion.setLanguagePref(app, "en");
        Config.getInstance().setCityNo(app, cityNo);
        return app;
    }

    /** Logs in on the stand-in as the app's login does, and keeps the session through Config. */
    public static LoginItem login(String email, String pw) {
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", "en");
        map.put("user_email", email);
        map.put("user_pwd", pw);
        try {
            // execute() runs on the test thread and blocks until the answer arrives. Retrofit
            // gives a null body for a non-2xx status, which the next line turns into a failure.
            LoginResponse body = api().login(map).execute().body();
            assertNotNull(body);
            // The backend's own result code must also be 200. Its message becomes the failure
            // text.
            assertEquals(body.getMessage(), 200, body.getCode());
            ArrayList<LoginItem> list = new ArrayList<>();
            // setLoginInfo takes a list, so the single result is wrapped in one.
            list.add(body.getResult());
            Config.getInstance().setLoginInfo(app, list);
            Config.getInstance().setLoginCheck(app, true);
            return body.getResult();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs up a new traveller on the stand-in (as the app's sign-up sends it) and logs in: tests that write get their own user. */
    public static LoginItem newUser() {
        // nanoTime makes the address differ on every call, so reruns never sign up an address that
        // already exists. The sign-up answer is not checked; the login below fails with its
        // message if no account was made.
        String email = "t" + System.nanoTime() + "@example.com";
        HashMap<String, String> map = new HashMap<>();
        map.put("lang", "en");
        map.put("user_email", email);
        map.put("user_pwd", "surf1234");
        map.put("user_id", "Tester");
        map.put("sex", "M");
        map.put("birthday", "1990");
        map.put("country_no", "52112");
        map.put("flag", "surf");
        try {
            api().signUp(map).execute();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return login(email, "surf1234");
    }

    /**
     * Retrofit requires the base URL to end in "/". A new client is built on every call.
     */
    static APIService api() {
        return new Retrofit.Builder().baseUrl("http://tour-api.example/api/")
                .addConverterFactory(GsonConverterFactory.create()).build().create(APIService.class);
    }

    /** Builds and starts a screen as Android does when it is started with this intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the screen through create, start, resume and visible. The idle that
        // follows runs whatever those steps posted.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper (and its clock) until the condition holds: answers of the stand-in arrive on it. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time: idleFor moves only the looper's clock, so a timeout on
        // that clock could pass without any real waiting.
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Advancing the looper 50 ms runs posted and delayed work, such as an answer the
            // network thread has handed over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives network threads time to answer between looks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever the last pass posted before the condition turned true.
        idle();
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> texts(activity).contains(text));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every call the app has sent is answered and its answer handled on the main looper: a test ends only then. */
    public static void answered() {
        int[] quiet = {0};   // three quiet looks in a row: a finished call hands the next queued one to a thread
        waitUntil("the calls in flight", () -> {
            // Answers already posted are handled first, so a call they start is visible to the
            // thread check below.
            idle();
            quiet[0] = callsInFlight() ? 0 : quiet[0] + 1;
            return quiet[0] == 3;
        });
    }

    /** A Retrofit (OkHttp) call runs on a thread named after its URL; a Volley request on a NetworkDispatcher not waiting for the next one. */
    static boolean callsInFlight() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().startsWith("OkHttp http")) return true;
            String stack = java.util.Arrays.toString(t.getValue());
            // A dispatcher blocked in take() is waiting for its next request and counts as idle.
            // Any other dispatcher stack means a request is running.
            if (stack.contains("volley.NetworkDispatcher") && !stack.contains("PriorityBlockingQueue.take")) return true;
        }
        return false;
    }

    /** The screen that this one started: asserts its class and builds it with the app's intent. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = started(from, expected);
        return open(expected, intent);
    }

    /** The intent of the screen that this one started, asserting its class. */
    public static Intent started(Activity from, Class<?> expected) {
        // This consumes the intent, so a second call for the same start finds nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Every text the screen and its shown dialog show, one a line. */
    public static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        // Only the latest dialog is read; an earlier dialog still showing adds no text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) collect(dialog.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    public static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
        v.performClick();
        // Runs the work the click posted before the caller looks at the screen.
        idle();
    }

    static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden group's whole
        // subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Text is trimmed, and blank text adds no line.
            if (t != null && t.toString().trim().length() > 0) texts.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
