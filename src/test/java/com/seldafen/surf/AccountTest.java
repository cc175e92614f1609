/*
 * Drives the account screens through Robolectric as a user would: the tests open Intro, the home
 * drawer or a screen directly, fill the login, sign-up, password and profile forms, tap buttons
 * and the rows of CDialog lists, and then check the toast, the next started activity and the
 * session that Config keeps. What the server kept is read back a second way, by logging in through
 * the API with Screens.login or loginCode. The helpers share the routes into the forms:
 * loginFromIntro reaches Login, and profileEdit writes a session before opening ProfileEdit from
 * the home. New addresses carry a System.nanoTime suffix so repeated runs never reuse an account.
 */
package com.seldafen.surf;

import static com.seldafen.surf.Screens.api;
import static com.seldafen.surf.TripsTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.CitySettings;
import com.seldafen.surf.Main.activity.CustomPhotoGalley;
import com.seldafen.surf.Main.activity.Intro;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.adapter.item.LoginResponse;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.app.widget.CustomEditText2;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.login.MemberLeave;
import com.seldafen.surf.login.MyPage;
import com.seldafen.surf.login.ProfileEdit;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.MyTour;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** 1.4 log in / sign up / forgot password, 1.5 edit profile (and leaving), the my-page hub: from Intro and the home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends JobTest {

    // ---- jobs ----

    @Test
    public void newUserSignsUpFromIntroAndChoosesACity() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_sign_up);
        // The nanoTime suffix keeps the address unused, so the sign-up is not refused the way
        // signUpWithARegisteredEmailShowsTheServersAnswer expects for a registered one.
        String email = "signup" + System.nanoTime() + "@example.com";
        fillSignUp(login, email, "trip2024", "trip2024", "Jisoo");
        Screens.click(login, R.id.tv_sign_up_female);
        Screens.click(login, R.id.ll_sign_up_birthday);
        // The birthday click above opens the dialog tagged BIRTHDAY_LIST, and choose taps its row
        // that reads 1994.
        choose(login, "BIRTHDAY_LIST", "1994");
        Screens.click(login, R.id.ll_sign_up_country);
        // The country dialog is waited for, unlike the birthday list, because it is not yet in the
        // fragment manager right after the click.
        Screens.waitUntil("the country list", () -> dialog(login, "COUNTRY_LIST") != null);
        choose(login, "COUNTRY_LIST", "Japan");
        Screens.click(login, R.id.btn_sign_up_confirm);

        // Login starts its next screen only once the sign-up request has been answered, so the
        // test waits for a started intent before asking which activity it is.
        Screens.waitUntil("the new user logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
        Screens.started(login, CitySettings.class);
        LoginItem me = Config.getInstance().getLoginInfo(login);
        assertTrue(Config.getInstance().isLoginCheck(login));
        assertEquals(email, me.getUser_email());
        // A fresh API login reads back what the server stored rather than the app's local copy:
        // the female choice comes back as sex "2", and the chosen country comes back as its
        // number.
        LoginItem back = Screens.login(email, "trip2024");
        assertEquals("Jisoo", back.getUser_id());
        assertEquals("2", back.getSex());
        assertEquals("1994", back.getBirthday());
        assertEquals("53397", back.getCountry_no());
    }

    @Test
    public void travellerLogsInFromIntro() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_email);
        logIn(login, "wei.chen@example.cn", "surf1234");
        Screens.waitUntil("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
        Screens.started(login, CitySettings.class);
        // The welcome toast is compared through getString, so the check follows the string
        // resource rather than a literal.
        assertEquals(login.getString(R.string.s4562), ShadowToast.getTextOfLatestToast());
        // The session now holds the seed account's member number, which shows the account that was
        // logged in.
        assertEquals("500002", Config.getInstance().getLoginInfo(login).getNo());
    }

    @Test
    public void wrongPasswordIsRefused() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_email);
        logIn(login, "wei.chen@example.cn", "surf9999");
        // The refusal arrives only after the request returns, so the test waits for the toast;
        // after it, neither a session nor a started screen may exist.
        Screens.waitUntil("the refusal", () -> "The password is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Config.getInstance().isLoginCheck(login));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void forgottenPasswordSendsATemporaryOne() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_email);
        // The forgotten-password form lives in the same Login activity, so its field and button
        // are found on login itself.
        Screens.click(login, R.id.tv_login_pw_forget);
        ((EditText) login.findViewById(R.id.et_pw_forget_email)).setText("nobody@example.com");
        Screens.click(login, R.id.btn_pw_forget_confirm);
        // An address with no member is refused by toast, and the form stays open, which is why the
        // same field can be filled again below.
        Screens.waitUntil("the unknown e-mail", () -> "No member has this e-mail address.".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.et_pw_forget_email)).setText("emma.jones@example.com");
        Screens.click(login, R.id.btn_pw_forget_confirm);
        // Success is waited for through the login form's e-mail field being present again rather
        // than through a toast, and the toast is checked only after that.
        Screens.waitUntil("the temporary password sent", () -> login.findViewById(R.id.et_login_email) != null);
        assertEquals("입력하신 이메일로 임시비밀번호을 보내드렸습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromTheDrawerGoesToIntro() {
        // HubTest.home logs the seed account in, picks the named city and its shopping button, and
        // returns the home Launcher with its drawer.
        Launcher home = HubTest.home("minji.kim@example.kr", "Tokyo", R.id.btn_city_setting_shopping);
        Screens.click(home, R.id.btn_navigation_drawer_logout);
        Intent intro = Screens.started(home, Intro.class);
        // Intro receives "login" in its TYPE extra, and the home finishes, so Back cannot return
        // to a logged-out home.
        assertEquals("login", intro.getStringExtra("TYPE"));
        assertFalse(Config.getInstance().isLoginCheck(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void profileEditSavesNicknameGenderBirthYearAndCountry() {
        // A new account is edited so the seed accounts used by other tests keep their profiles.
        ProfileEdit edit = profileEdit(Screens.newUser());
        assertFalse(edit.findViewById(R.id.tv_profile_edit_email).isShown()); // an e-mail account's e-mail is its id
        Screens.click(edit, R.id.ll_profile_edit_name);
        // The nickname dialog is tagged PROFILE; type sets its first field and TripsTest.ok
        // confirms it.
        type(edit, "PROFILE", R.id.et_cdialog_edit1, "Traveller");
        ok(edit, "PROFILE");
        Screens.click(edit, R.id.ll_profile_edit_sex);
        // The option picked here is the one read back below as sex "2".
        choose(edit, "SEX", edit.getString(R.string.s3619));
        Screens.click(edit, R.id.ll_profile_edit_birthday);
        choose(edit, "BIRTHDAY_LIST", "1988");
        Screens.click(edit, R.id.ll_profile_edit_country);
        Screens.waitUntil("the country list", () -> dialog(edit, "COUNTRY_LIST") != null);
        choose(edit, "COUNTRY_LIST", "Taiwan");
        Screens.click(edit, R.id.btn_profile_edit_confirm);

        Screens.waitUntil("saved", () -> "Your profile was saved.".equals(ShadowToast.getTextOfLatestToast()));
        LoginItem kept = Config.getInstance().getLoginInfo(edit);
        assertEquals("Traveller", kept.getUser_id());
        // Accounts from Screens.newUser log in with surf1234; the login sends the session's
        // e-mail, because the nickname is no longer a way to find the account.
        LoginItem back = Screens.login(kept.getUser_email(), "surf1234");
        assertEquals("Traveller", back.getUser_id());
        assertEquals("2", back.getSex());
        assertEquals("1988", back.getBirthday());
        // The chosen country comes back both as its number and as its name.
        assertEquals("53400", back.getCountry_no());
        assertEquals("Taiwan", back.getCountry_name());
    }

    @Test
    public void passwordIsChangedThroughTheDialog() {
        LoginItem me = Screens.newUser();
        ProfileEdit edit = profileEdit(me);
        Screens.click(edit, R.id.ll_profile_edit_pw);
        // In the PASSWORD dialog the first field takes the current password and the second the new
        // one.
        type(edit, "PASSWORD", R.id.et_cdialog_edit1, "surf1234");
        type(edit, "PASSWORD", R.id.et_cdialog_edit2, "newpass77");
        ok(edit, "PASSWORD");
        Screens.waitUntil("changed", () -> "Your password was changed.".equals(ShadowToast.getTextOfLatestToast()));
        // The codes follow loginCode: 401 means the old password is now wrong, and 200 means the
        // new one works.
        assertEquals(401, loginCode(me.getUser_email(), "surf1234"));
        assertEquals(200, loginCode(me.getUser_email(), "newpass77"));
    }

    @Test
    public void profilePhotoTouchedInCustomPhotoGalleyIsCroppedAndUploaded() throws Exception {
        ProfileEdit edit = profileEdit(Screens.newUser());
        // GalleryTest.devicePhoto puts one photo on the device, so the gallery list has a photo
        // row after its camera row.
        GalleryTest.devicePhoto();
        // TripsTest.pick taps the thumbnail, expects CustomPhotoGalley to start, and runs the
        // block inside that gallery.
        TripsTest.pick(edit, R.id.iv_profile_edit_add_thumbnail, CustomPhotoGalley.class, gallery -> {
            RecyclerView rv = gallery.findViewById(R.id.recycleView_customphotogalley);
            TripsTest.tap(rv, TripsTest.rows(gallery, R.id.recycleView_customphotogalley).get(1));   // the photo (0 is the camera)
            Intent crop = shadowOf(gallery).getNextStartedActivity();
            assertNotNull("the touch on the photo started nothing", crop);
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The bytes are written to the gallery's own image file, where the crop activity's
            // output would appear.
            try (FileOutputStream out = new FileOutputStream(gallery.getImageFile())) {            // the crop app writes its output
                out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            // Returning RESULT_OK for the crop intent lets the gallery go on to the upload that
            // the toast below confirms.
            shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent());
        });
        Screens.waitUntil("uploaded", () -> edit.getString(R.string.s322).equals(ShadowToast.getTextOfLatestToast()));
        String url = Config.getInstance().getLoginInfo(edit).getPhoto_url();
        // The stored photo URL ends with the uploaded file's name, and a fresh login returns the
        // same URL, so the server kept it as well.
        assertTrue(url, url.endsWith("/tempPt.dat"));
        assertEquals(url, Screens.login(Config.getInstance().getLoginInfo(edit).getUser_email(), "surf1234").getPhoto_url());
    }

    @Test
    public void memberLeavesAndGoesToIntro() {
        LoginItem me = Screens.newUser();
        ProfileEdit edit = profileEdit(me);
        Screens.click(edit, R.id.btn_my_page_member_leave);
        MemberLeave leave = Screens.next(edit, MemberLeave.class);
        Screens.click(leave, R.id.btn_member_leave_confirm);
        // Confirming without the agreement checkbox only shows a toast, and the account still logs
        // in with code 200.
        assertEquals(leave.getString(R.string.member_leave_agree_check), ShadowToast.getTextOfLatestToast());
        assertEquals(200, loginCode(me.getUser_email(), "surf1234"));

        Screens.click(leave, R.id.cb_member_leave_agree);
        Screens.click(leave, R.id.btn_member_leave_confirm);
        Screens.waitUntil("left", () -> shadowOf(leave).peekNextStartedActivity() != null);
        Screens.started(leave, Intro.class);
        assertFalse(Config.getInstance().isLoginCheck(leave));
        // After the member leaves, the login answers 400, the unknown-address code, so the account
        // is gone from the server as well as from the session.
        assertEquals(400, loginCode(me.getUser_email(), "surf1234"));
    }

    @Test
    public void myPageCountsTheTravellersTrips() {
        Screens.device("52471");
        Screens.login("minji.kim@example.kr", "surf1234");
        MyPage page = Screens.open(MyPage.class);
        Screens.waitForText(page, page.getString(R.string.my_page_plan_trip));
        String texts = Screens.texts(page);
        // after reads the line that follows each label, and parseInt fails the test if that line
        // is not a number.
        int planned = Integer.parseInt(after(texts, page.getString(R.string.my_page_plan_trip)));
        int past = Integer.parseInt(after(texts, page.getString(R.string.my_page_past_trip)));
        // Only the sum is checked, because the seed account's trips may all be planned or all
        // past.
        assertTrue(texts, planned + past > 0);
        HubTest.tap(page, page.getString(R.string.my_page_plan_trip));
        // The planned row opens MyTour with TYPE 0; the -1 default would show that the extra was
        // missing.
        assertEquals(0, Screens.started(page, MyTour.class).getIntExtra("TYPE", -1));

        // Screens.newUser replaces the session, so the reopened MyPage counts a user with no trips
        // and shows "0".
        Screens.newUser();
        MyPage fresh = Screens.open(MyPage.class);
        Screens.waitForText(fresh, fresh.getString(R.string.my_page_plan_trip));
        assertEquals("0", after(Screens.texts(fresh), fresh.getString(R.string.my_page_plan_trip)));
    }

    // ---- rules and error paths ----

    @Test
    public void signUpChecksEachFieldAndSendsNothing() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_sign_up);
        String email = "check" + System.nanoTime() + "@example.com";
        // Each call fills the whole form with exactly one field wrong, and every earlier field
        // valid, so each message shows that one check: an empty address, a malformed address, a
        // password of letters only, a four-character password, a confirmation that differs, then
        // an empty nickname.
        refused(login, R.string.s4770, "", "trip2024", "trip2024", "Jisoo");
        refused(login, R.string.s6440, "not-an-email", "trip2024", "trip2024", "Jisoo");
        refused(login, R.string.s6954, email, "onlyletters", "onlyletters", "Jisoo");
        refused(login, R.string.s6955, email, "ab12", "ab12", "Jisoo");
        refused(login, R.string.s550, email, "trip2024", "trip2025", "Jisoo");
        refused(login, R.string.s78, email, "trip2024", "trip2024", "");
        // With every typed field valid, the refusal is now for the choices still missing; choosing
        // male moves it on to the birth year, and choosing a year moves it on to s549.
        refused(login, R.string.s4564, email, "trip2024", "trip2024", "Jisoo");
        Screens.click(login, R.id.tv_sign_up_male);
        refused(login, "출생년도를 선택하세요", email, "trip2024", "trip2024", "Jisoo");
        Screens.click(login, R.id.ll_sign_up_birthday);
        choose(login, "BIRTHDAY_LIST", "1990");
        refused(login, login.getString(R.string.s549), email, "trip2024", "trip2024", "Jisoo");
        // Code 400 shows that none of the refused attempts created an account with this address.
        assertEquals(400, loginCode(email, "trip2024"));
    }

    @Test
    public void signUpWithARegisteredEmailShowsTheServersAnswer() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_sign_up);
        // The address belongs to a seed account; the other fields are all valid, so only the
        // server can refuse the sign-up.
        fillSignUp(login, "minji.kim@example.kr", "trip2024", "trip2024", "Minji2");
        Screens.click(login, R.id.tv_sign_up_female);
        Screens.click(login, R.id.ll_sign_up_birthday);
        choose(login, "BIRTHDAY_LIST", "1998");
        Screens.click(login, R.id.ll_sign_up_country);
        Screens.waitUntil("the country list", () -> dialog(login, "COUNTRY_LIST") != null);
        choose(login, "COUNTRY_LIST", "South Korea");
        Screens.click(login, R.id.btn_sign_up_confirm);
        Screens.waitUntil("the refusal", () -> "This e-mail address is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Config.getInstance().isLoginCheck(login));
        // The seed account still logs in with its own password, so the refused sign-up did not
        // overwrite it.
        assertEquals(200, loginCode("minji.kim@example.kr", "surf1234"));
    }

    @Test
    public void loginChecksTheFieldsBeforeSending() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_email);
        // These toasts are asserted without waiting, which holds only because the checks run
        // before any request is sent.
        logIn(login, "", "surf1234");
        assertEquals(login.getString(R.string.s4770), ShadowToast.getTextOfLatestToast());
        logIn(login, "wei.chen", "surf1234");
        assertEquals(login.getString(R.string.s6440), ShadowToast.getTextOfLatestToast());
        logIn(login, "wei.chen@example.cn", "");
        assertEquals(login.getString(R.string.s77), ShadowToast.getTextOfLatestToast());
        Screens.click(login, R.id.tv_login_pw_forget);
        Screens.click(login, R.id.btn_pw_forget_confirm);
        // The forgotten-password form refuses an empty address with the same message as the login
        // form.
        assertEquals(login.getString(R.string.s4770), ShadowToast.getTextOfLatestToast());
        assertFalse(Config.getInstance().isLoginCheck(login));
    }

    @Test
    public void profileOfAnSnsTravellerWithoutEmailIsNotSaved() {
        Screens.device("52471");
        String id = "sns" + System.nanoTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("api_id", id);
        map.put("api_site", "weibo");
        map.put("user_id", "Weibo Fan");
        map.put("flag", "surf");
        try {
            api().signUp(map).execute();
            map.clear();
            map.put("api_id", id);
            map.put("api_site", "weibo");
            // The login body's result is the LoginItem that profileEdit puts into the session.
            LoginResponse body = api().login(map).execute().body();
            ProfileEdit edit = profileEdit(body.getResult());
            // Without an e-mail account the password row is hidden and the e-mail row is shown,
            // and confirming with the e-mail still empty is refused.
            assertFalse(edit.findViewById(R.id.ll_profile_edit_pw).isShown());
            assertTrue(edit.findViewById(R.id.tv_profile_edit_email).isShown());
            Screens.click(edit, R.id.btn_profile_edit_confirm);
            assertEquals("이메일 등록은 필수입니다", ShadowToast.getTextOfLatestToast());
        } catch (java.io.IOException e) {
            // IOException is turned into AssertionError so a failed request fails the test the
            // same way a wrong answer does.
            throw new AssertionError(e);
        }
    }

    @Test
    public void withoutNetworkTheAccountScreensSayNoConnection() {
        Screens.device("");
        Login login = loginFromIntro(R.id.btn_login_select_email);
        String noNetwork = login.getString(R.string.s5143);
        // With no active network, every screen below refuses at once: each toast is asserted with
        // no wait, and reset clears it so one screen's toast cannot pass for the next one's.
        offline();
        logIn(login, "wei.chen@example.cn", "surf1234");
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        Screens.open(MyPage.class);
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        MemberLeave leave = Screens.open(MemberLeave.class);
        Screens.click(leave, R.id.cb_member_leave_agree);
        Screens.click(leave, R.id.btn_member_leave_confirm);
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        // The refused login leaves the session unset.
        assertFalse(Config.getInstance().isLoginCheck(login));
    }

    // ---- steps ----

    /** Loading's route for a new user: Intro, its start button, then the Login choice screen's button. */
    private static Login loginFromIntro(int choice) {
        // Intro's start button leads to the Login choice screen, whose button for choice then
        // opens the e-mail login form or the sign-up form.
        Intro intro = Screens.open(Intro.class);
        Screens.click(intro, R.id.btn_intro_start);
        Login login = Screens.next(intro, Login.class);
        Screens.click(login, choice);
        return login;
    }

    /**
     * Fills both fields and confirms without waiting; callers wait for the answer themselves when
     * a request is sent.
     */
    private static void logIn(Login login, String email, String pw) {
        ((EditText) login.findViewById(R.id.et_login_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_login_pw)).setText(pw);
        Screens.click(login, R.id.btn_login_confirm);
    }

    /**
     * Only the typed fields are set here; gender, birth year and country are chosen by clicks and
     * dialogs.
     */
    private static void fillSignUp(Login login, String email, String pw, String pw2, String name) {
        ((CustomEditText2) login.findViewById(R.id.et_sign_up_email)).setText(email);
        ((CustomEditText2) login.findViewById(R.id.et_sign_up_pw)).setText(pw);
        ((CustomEditText2) login.findViewById(R.id.et_sign_up_pw_confirm)).setText(pw2);
        ((CustomEditText2) login.findViewById(R.id.et_sign_up_name)).setText(name);
    }

    private static void refused(Login login, int message, String email, String pw, String pw2, String name) {
        // Resolves the resource id to its text so both overloads compare against the same toast
        // string.
        refused(login, login.getString(message), email, pw, pw2, name);
    }

    /** The form is confirmed and refused with the message: nothing is started. */
    private static void refused(Login login, String message, String email, String pw, String pw2, String name) {
        // The reset keeps a toast from an earlier attempt from satisfying this check.
        ShadowToast.reset();
        fillSignUp(login, email, pw, pw2, name);
        Screens.click(login, R.id.btn_sign_up_confirm);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // Idling runs any pending main-looper work first, so a screen started late would still be
        // caught by the null check.
        Screens.idle();
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** The drawer's profile item of the home (logged in) opens ProfileEdit. */
    static ProfileEdit profileEdit(LoginItem me) {
        // The session is written straight into Config, a one-item LoginItem list plus the login
        // flag, so the test skips the login screen before opening the home.
        Application app = Screens.device("52471");
        java.util.ArrayList<LoginItem> list = new java.util.ArrayList<>();
        list.add(me);
        Config.getInstance().setLoginInfo(app, list);
        Config.getInstance().setLoginCheck(app, true);
        Launcher home = Screens.open(Launcher.class);
        Screens.click(home, R.id.ll_navigation_drawer_profile_edit);
        // The drawer's profile item must start ProfileEdit, or Screens.next fails.
        return Screens.next(home, ProfileEdit.class);
    }

    static CDialog dialog(FragmentActivity activity, String tag) {
        // Returns null while no fragment with the tag is shown, which is what the waits poll for;
        // the cast fails for a fragment that is not a CDialog.
        return (CDialog) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static AlertDialog shown(FragmentActivity activity, String tag) {
        CDialog d = dialog(activity, tag);
        assertNotNull("no dialog " + tag, d);
        // CDialog's dialog is used as an AlertDialog, whose list view and fields the helpers below
        // reach.
        return (AlertDialog) d.getDialog();
    }

    /** Taps the row of the CDialog's list that shows the text. */
    static void choose(FragmentActivity activity, String tag, String text) {
        AlertDialog d = shown(activity, tag);
        ListAdapter rows = d.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched on String.valueOf of each adapter item, so the item's toString must
            // equal the visible text.
            if (text.equals(String.valueOf(rows.getItem(i)))) {
                // The item click passes no view; the row's position serves as both position and
                // id, and idling lets the dialog's choice take effect before the caller's next
                // step.
                d.getListView().performItemClick(null, i, i);
                Screens.idle();
                return;
            }
        }
        // With no matching row, the error names the text and the dialog tag.
        throw new AssertionError("no \"" + text + "\" in " + tag);
    }

    /**
     * Sets a field inside the dialog found by its tag, so it fails if that dialog is not shown.
     */
    private static void type(FragmentActivity activity, String tag, int field, String text) {
        ((TextView) shown(activity, tag).findViewById(field)).setText(text);
    }

    /** The text shown right after the label (a count of the my-page list). */
    private static String after(String texts, String label) {
        // A label on the last line is never matched, because it has no following line to return.
        String[] lines = texts.split("\n");
        for (int i = 0; i < lines.length - 1; i++) if (lines[i].equals(label)) return lines[i + 1];
        throw new AssertionError("no " + label + " in " + texts);
    }

    /** The device loses its network (NetworkUtils reads the active network). */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null is what the screens read as no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The stand-in's answer to a login with these credentials: 200, 400 (unknown e-mail) or 401 (wrong password). */
    static int loginCode(String email, String pw) {
        // Logs in through the API and returns only the body's code, which the tests read as 200
        // ok, 400 unknown address or 401 wrong password.
        HashMap<String, String> map = new HashMap<>();
        map.put("user_email", email);
        map.put("user_pwd", pw);
        try {
            // A null body would throw NullPointerException here rather than return a code.
            return api().login(map).execute().body().getCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
