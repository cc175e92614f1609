// Stand-in for the app's backend (which can't be had): the account calls (sign-up, login, logout, password, profile, push, my page, SMS, phone codes).
package standin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Collections used: "users" (LoginItem keys + user_pwd, temp_pwd), "sessions" {token, user_no},
 * "devices" (push registrations), "sms" {tel_no, certi_no, user_no}, "tour_goods" (goods put into a trip,
 * GoodsItem keys + user_no and file_array [{file_no, file_url}]).
 */
public final class Account {
    private Account() {}

    static final String[] LOGIN = ("no user_email user_id sex birthday thumb_url photo_url country_no country_name passport_no "
            + "first_name last_name ssid cookie sns_id sns_site phone").split(" ");
    static final Random RANDOM = new Random();

    public static void register(Routes r) {
        r.on("mobile_login.php", Account::login)              // login; legacy activity/Login
         .on("mobile_logout.php", Account::logout)            // logout (NavigationDrawerFragment)
         .on("surf_user_save.php", Account::signUp)           // signUp; legacy activity/Login
         .on("forget_passwd.php", Account::forgetPw)          // forgetPw; legacy activity/Login
         .on("pswd_update.php", Account::changePw)            // changePw; legacy activity/ProfileEdit
         .on("surf_user_update.php", Account::update)         // surfUserUpdate; legacy activity/ProfileEdit
         .on("surf_profile_photo.php", Account::photo)        // surfProfilePhoto; legacy activity/ProfileEdit (multipart upfile[])
         .on("surf_user_delete.php", Account::delete)         // setSurfUserDelete
         .on("push_device_registration.php", Account::push)   // pushDeviceReg (Launcher)
         .on("get_mypage.php", Account::myPage)               // getMyPage
         .on("mobile_init.php", Account::mobileInit)          // legacy Launcher2
         .on("surf_tour_item_save.php", Account::tourItem)    // legacy goods/GoodsRegister (multipart upfile[i]) -> "tour_goods"
         .on("get_sms_certi.php", Account::smsSend)           // getSmsCertification
         .on("get_sms_certi_no.php", Account::smsCheck)       // getSmsCertificationNo
         .on("standin_sms.php", Account::smsPeek)             // for tests: the last code sent to ?tel_no= (or ?t=)
         .on("get_telephone_api.php", req -> phones(req, false))   // getTelephoneApi
         .on("get_telephone_api2.php", req -> phones(req, true))   // getTelephoneApi2 (APIService)
         .on("get_telephone_api3.php", req -> phones(req, true));  // getTelephoneApi2 (IApiService.kt, RestRsvInfoEditDialog)
    }

    // ---- users ----

    static Map<String, Object> byEmail(String email) {
        if (email == null || email.isBlank()) return null;
        for (Map<String, Object> u : Store.list("users"))
            if (Kit.s(u.get("user_email")).equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    static Map<String, Object> bySns(String id, String site) {
        for (Map<String, Object> u : Store.list("users"))
            if (!id.isEmpty() && Kit.s(u.get("sns_id")).equals(id) && Kit.s(u.get("sns_site")).equals(site)) return u;
        return null;
    }

    /** The user named by user_no or member_no, or null. */
    public static Map<String, Object> user(Req req) {
        String no = req.str("user_no", req.str("member_no"));
        return no.isEmpty() ? null : Store.find("users", "no", no);
    }

    /** A user as LoginItem (no password). */
    static Map<String, Object> view(Map<String, Object> u) {
        Map<String, Object> m = Kit.copy(u);
        m.remove("user_pwd");
        m.remove("temp_pwd");
        return Shape.fill(m, LOGIN);
    }

    static String countryName(String countryNo) {
        Map<String, Object> c = Store.find("countries", "no", countryNo);
        return c == null ? "" : Kit.loc(c, "name", "en");
    }

    static boolean pwdOk(Map<String, Object> u, String pwd) {
        return !pwd.isEmpty() && (pwd.equals(Kit.s(u.get("user_pwd"))) || pwd.equals(Kit.s(u.get("temp_pwd"))));
    }

    // ---- handlers ----

    static Object login(Req req) {
        String email = req.str("user_email"), pwd = req.str("user_pwd"), id = req.str("api_id"), site = req.str("api_site");
        Map<String, Object> u;
        if (!email.isEmpty() || !pwd.isEmpty()) {
            u = byEmail(email);
            if (u == null) return Kit.map("code", 400, "message", "This e-mail address is not registered.", "result", Kit.map());
            if (!pwdOk(u, pwd)) return Kit.map("code", 401, "message", "The password is wrong.", "result", Kit.map());
        } else if (!id.isEmpty()) {
            u = bySns(id, site);
            if (u == null) return Kit.map("code", 402, "message", "No member signed up with this " + site + " account.", "result", Kit.map());
        } else {
            return Kit.map("code", 400, "message", "Enter your e-mail address and password.", "result", Kit.map());
        }
        String token = "S" + Store.nextNo() + Integer.toHexString(RANDOM.nextInt());
        Store.list("sessions").add(Kit.map("token", token, "user_no", u.get("no")));
        req.setCookie("surf_config", token);
        Map<String, Object> result = view(u);
        result.put("ssid", token);
        result.put("cookie", "surf_config=" + token);
        return Kit.map("code", 200, "message", "Welcome, " + Kit.s(u.get("user_id")) + ".", "result", result);
    }

    static Object logout(Req req) {
        String token = req.cookies.getOrDefault("surf_config", "");
        if (!token.isEmpty()) Store.remove("sessions", "token", token);
        return Kit.ok("You are logged out.");
    }

    static Object signUp(Req req) {
        String email = req.str("user_email").trim(), pwd = req.str("user_pwd"), id = req.str("api_id"), site = req.str("api_site");
        boolean sns = !id.isEmpty();
        if (sns && bySns(id, site) != null) return Kit.err("400", "This " + site + " account is already signed up.");
        if (!sns && (email.isEmpty() || !email.contains("@"))) return Kit.err("400", "Enter a valid e-mail address.");
        if (!sns && pwd.isEmpty()) return Kit.err("400", "Enter a password.");
        if (!email.isEmpty() && byEmail(email) != null) return Kit.err("400", "This e-mail address is already registered.");
        String userId = req.str("user_id");
        if (userId.isEmpty()) userId = (req.str("last_name") + " " + req.str("first_name")).trim();
        if (userId.isEmpty()) userId = email.contains("@") ? email.substring(0, email.indexOf('@')) : "traveller";
        Map<String, Object> u = Kit.map("no", Store.nextNo(), "user_email", email, "user_pwd", pwd, "user_id", userId,
                "sex", req.str("sex"), "birthday", req.str("birthday"), "country_no", req.str("country_no"),
                "country_name", countryName(req.str("country_no")), "thumb_url", "", "photo_url", "",
                "passport_no", "", "first_name", req.str("first_name"), "last_name", req.str("last_name"),
                "sns_id", id, "sns_site", site, "phone", "", "lang", req.lang(), "os", req.str("os"),
                "reg_date", LocalDate.now().toString());
        Store.list("users").add(u);
        Map<String, Object> out = Kit.ok("Thank you for signing up.");
        out.put("user_info", view(u));
        return out;
    }

    static Object forgetPw(Req req) {
        Map<String, Object> u = byEmail(req.str("email", req.str("user_email")));
        if (u == null) return Kit.err("400", "No member has this e-mail address.");
        String temp = "T" + (100000 + RANDOM.nextInt(900000));
        u.put("temp_pwd", temp);
        // No mail is sent here, although the reply says one was: the temporary password is only
        // printed to standard error, and login accepts it through pwdOk until changePw removes it.
        System.err.println("standin: temporary password for " + u.get("user_email") + ": " + temp);
        return Kit.ok("A temporary password was sent to " + u.get("user_email") + ".");
    }

    static Object changePw(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        if (!pwdOk(u, req.str("current_pswd"))) return Kit.err("400", "The current password is wrong.");
        if (req.str("new_pswd").isEmpty()) return Kit.err("400", "Enter a new password.");
        u.put("user_pwd", req.str("new_pswd"));
        u.remove("temp_pwd");
        return Kit.ok("Your password was changed.");
    }

    static Object update(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        String email = req.str("user_email").trim();
        if (!email.isEmpty()) {
            Map<String, Object> other = byEmail(email);
            if (other != null && other != u) return Kit.err("400", "This e-mail address is already registered.");
            u.put("user_email", email);
        }
        for (String k : new String[] {"user_id", "birthday", "sex", "country_no", "first_name", "last_name", "passport_no"})
            if (req.params.containsKey(k)) u.put(k, req.str(k));
        if (req.params.containsKey("country_no")) u.put("country_name", countryName(req.str("country_no")));
        return Kit.ok("Your profile was saved.");
    }

    static Object photo(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        if (req.files.isEmpty()) return Kit.err("400", "No photo was sent.");
        String url = Store.saveFile(req.files.get(0));
        u.put("photo_url", url);
        u.put("thumb_url", url);
        Map<String, Object> out = Kit.ok("Your photo was saved.");
        out.put("thumb_url", url);
        out.put("photo_url", url);
        return out;
    }

    static Object delete(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Kit.err("400", "No such member.");
        if (req.has("user_pwd") && !pwdOk(u, req.str("user_pwd"))) return Kit.err("400", "The password is wrong.");
        String no = Kit.s(u.get("no"));
        Store.remove("users", "no", no);
        Store.remove("sessions", "user_no", no);
        return Kit.ok("Your membership was closed.");
    }

    static Object push(Req req) {
        String uuid = req.str("uuid"), token = req.str("device_token");
        if (uuid.isEmpty() && token.isEmpty()) return Kit.err("400", "No device.");
        Store.list("devices").removeIf(d -> !uuid.isEmpty() && Kit.s(d.get("uuid")).equals(uuid));
        Store.list("devices").add(Kit.map("device_token", token, "device_flag", req.str("device_flag"), "uuid", uuid,
                "lang", req.str("lang"), "user_flag", req.str("user_flag"), "user_no", req.str("user_no")));
        return Kit.ok("The device was registered.");
    }

    static int countOf(String coll, String userNo, String... userKeys) {
        int n = 0;
        for (Map<String, Object> r : Store.list(coll))
            for (String k : userKeys) if (Kit.s(r.get(k)).equals(userNo)) { n++; break; }
        return n;
    }

    static int wishes(String userNo, String... kinds) {
        int n = 0;
        for (Map<String, Object> w : Store.where("wishes", "user_no", userNo))
            for (String k : kinds) if (Kit.s(w.get("kind")).equals(k)) n++;
        return n;
    }

    static Object myPage(Req req) {
        String no = req.str("user_no");
        Map<String, Object> u = Store.find("users", "no", no);
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        int planned = 0, past = 0;
        for (Map<String, Object> t : Store.list("tours")) {
            if (!Kit.s(t.get("no_user")).equals(no) && !Kit.s(t.get("user_no")).equals(no)) continue;
            String end = Kit.s(t.get("sd_end")).replaceAll("[^0-9]", "");
            if (!end.isEmpty() && end.compareTo(today) < 0) past++;
            else planned++;
        }
        int shops = wishes(no, "shop", "mall"), goods = wishes(no, "goods"), coupons = wishes(no, "coupon"), rests = wishes(no, "rest");
        return Kit.map("no", Kit.i(no, 0), "name", u == null ? "" : Kit.s(u.get("user_id")),
                "travel_cnt", String.valueOf(planned), "old_travel_cnt", String.valueOf(past),
                "shop_cnt", String.valueOf(shops), "goods_cnt", String.valueOf(goods), "coupon_cnt", String.valueOf(coupons),
                "rest_cnt", String.valueOf(rests), "reserve_cnt", String.valueOf(countOf("shopping_rsvs", no, "user_no")),
                "rsv_cnt", String.valueOf(countOf("rest_rsvs", no, "user_no")), "order_cnt", String.valueOf(countOf("orders", no, "user_no")),
                "cnt", String.valueOf(shops + goods + coupons + rests));
    }

    static Object mobileInit(Req req) {
        String token = req.cookies.getOrDefault("surf_config", "");
        if (token.isEmpty()) {
            token = "G" + Store.nextNo();
            req.setCookie("surf_config", token);
        }
        String city = req.str("region");
        int shops = Store.where("shops", "city_no", city).size() + Store.where("malls", "city_no", city).size();
        return Kit.map("code", "200", "message", "", "result", Kit.map("ssid", token, "cookie", "surf_config=" + token,
                "qty_goods", String.valueOf(Store.where("goods", "city_no", city).size()), "qty_shop", String.valueOf(shops)));
    }

    static Object tourItem(Req req) {
        Map<String, Object> u = user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        if (!req.has("no_tour")) return Kit.err("400", "Choose a trip.");
        if (!req.has("no_item") && !req.has("nm_item")) return Kit.err("400", "Enter the goods name.");
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("no_item"));
        List<Object> files = new ArrayList<>();
        for (Req.Part p : req.files) {
            String url = Store.saveFile(p);
            files.add(Kit.map("file_no", url.split("/")[4], "file_url", url, "sort", String.valueOf(files.size() + 1), "img", url));
        }
        String no = Store.nextNo();
        Store.list("tour_goods").add(Kit.map("no", no, "shopping_no", no, "tour_no", req.str("no_tour"), "user_no", u.get("no"),
                "goods_no", req.str("no_item"), "goods_name", req.str("nm_item", g == null ? "" : Kit.s(g.get("goods_name"))),
                "goods_note", req.str("mm_note"), "amount", req.str("qty_plan", "1"), "brand_no", req.str("no_brand"),
                "brand_name", Shape.brandName(req.str("no_brand")), "item_cate_lg_no", req.str("cate_lg"),
                "item_cate_md_no", req.str("cate_md"), "item_cate_sm_no", req.str("cate_sm"), "file_array", files,
                "file_url", files.isEmpty() ? (g == null ? "" : Kit.s(g.get("file_url"))) : ((Map<?, ?>) files.get(0)).get("file_url"),
                "reg_date", LocalDate.now().toString()));
        return Kit.ok("The goods were added to your trip.");
    }

    static Object smsSend(Req req) {
        String tel = req.str("t", req.str("tel_no"));
        if (!tel.matches(".*-\\s*[0-9][0-9 -]{5,}")) return Kit.err("400", "Enter your phone number.");
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        Store.remove("sms", "tel_no", tel);
        Store.list("sms").add(Kit.map("tel_no", tel, "certi_no", code, "user_no", req.str("user_no")));
        // No SMS is sent here, although the reply says one was: the code is only printed to
        // standard error and kept in "sms", where smsCheck compares it and smsPeek returns it.
        System.err.println("standin: SMS certification number for " + tel + ": " + code);
        return Kit.ok("The certification number was sent to +" + tel + ".");
    }

    static Object smsCheck(Req req) {
        String tel = req.str("tel_no", req.str("t"));
        Map<String, Object> s = Store.find("sms", "tel_no", tel);
        if (s == null || !Kit.s(s.get("certi_no")).equals(req.str("certi_no").trim()))
            return Kit.err("400", "The certification number is wrong.");
        Store.remove("sms", "tel_no", tel);
        Map<String, Object> u = user(req);
        if (u != null) u.put("phone", tel);
        return Kit.ok("Your phone number was certified.");
    }

    static Object smsPeek(Req req) {
        String tel = req.str("tel_no", req.str("t"));
        Map<String, Object> s = Store.find("sms", "tel_no", tel);
        return Kit.map("tel_no", tel, "certi_no", s == null ? "" : Kit.s(s.get("certi_no")));
    }

    static Object phones(Req req, boolean withCode) {
        String lang = req.lang();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Store.list("phone_codes")) {
            String name = Kit.loc(p, "name", lang);
            out.add(Kit.map("no", p.get("code"), "code", p.get("code"), "name", withCode ? name + " (+" + p.get("code") + ")" : name));
        }
        if (!withCode) out.sort((a, b) -> Kit.s(a.get("name")).toLowerCase(Locale.ROOT).compareTo(Kit.s(b.get("name")).toLowerCase(Locale.ROOT)));
        return out;
    }
}
