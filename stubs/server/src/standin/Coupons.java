// Stand-in for the app's backend (which can't be had): the coupon calls (lists, views, shops of a coupon, the user's coupons).
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Reads "coupons" (CouponListItem keys + benefits / cautions as "|"-separated text, poi_list of the shops that take it);
 * a coupon's hit count goes up each time it is viewed; wishes of kind "coupon" (tour_no = the trip it was put in).
 */
public final class Coupons {
    private Coupons() {}

    public static void register(Routes r) {
        r.on("get_public_couponlist.php", Coupons::list)                          // getPublicCouponList (CustomCouponList)
         .on("get_public_couponview.php", req -> view(req, true))                 // getPublicCouponView (CouponView)
         .on("get_public_couponview_shop.php", req -> view(req, false))           // getPublicCouponShopView (CouponShopView: shown to the staff)
         .on("get_recommend_couponview.php", req -> view(req, true))              // getRecommendCouponView (RecommendCouponView)
         .on("get_public_coupon_shoplist.php", Coupons::shops)                    // getPublicCouponShopList (CouponView, CouponUseShopListFragment)
         .on("get_surf_user_public_couponlist.php", Coupons::mine)                // getSurfUserPublicCouponList (MyFavorCouponList, TourCouponList)
         .on("set_surf_user_public_coupon_save_delete.php", Coupons::save);       // setSurfUserPublicCoupon (wish / put in a trip / remove)
    }

    /** Not expired (expiration_date today or later, or none). */
    static boolean valid(Map<String, Object> c) {
        String exp = s(c.get("expiration_date"));
        return exp.isEmpty() || exp.compareTo(LocalDate.now().toString()) >= 0;
    }

    /** A coupon as CouponListItem for the request's user and language. */
    static Map<String, Object> item(Map<String, Object> c, Req req) {
        Map<String, Object> m = Shape.coupon(c, req);
        String lang = req.lang();
        m.put("title_name", Kit.loc(c, "title_name", lang));
        m.put("category_name", Shops.codeName(s(c.get("category_no")), lang, c.get("category_name")));
        int n = 0;
        for (String p : Shops.csv(c.get("poi_list"))) if (Shops.poi(p) != null) n++;
        m.put("shop_cnt", String.valueOf(n));
        if (s(m.get("class_color")).isEmpty()) m.put("class_color", "#ff7200"); // the app parses it as a colour
        if (s(m.get("hit")).isEmpty()) m.put("hit", "0");
        if (s(m.get("ex_date")).isEmpty()) m.put("ex_date", s(c.get("expiration_date")).replace("-", ""));
        if (s(m.get("recomm_yn")).isEmpty()) m.put("recomm_yn", "0");
        m.put("is_reg", m.get("is_wish_coupon"));
        m.remove("benefits");
        m.remove("cautions");
        return m;
    }

    static Object list(Req req) {
        String city = Shops.area(req)[0];
        List<Object> rec = new ArrayList<>(), other = new ArrayList<>();
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : Shops.ofCity("coupons", city)) if (valid(c) && s(c.get("gubun")).equals("shop")) l.add(c);
        l.sort(Comparator.comparingInt((Map<String, Object> c) -> -Kit.i(c.get("hit"), 0)));
        for (Map<String, Object> c : l) (s(c.get("recomm_yn")).equals("1") ? rec : other).add(item(c, req));
        return map("recomm_list", rec, "list", other);
    }

    static List<String> lines(Object o) {
        List<String> out = new ArrayList<>();
        for (String x : s(o).split("\\|")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    /** CouponViewItem (a list of one); a view counts as a hit. Unknown coupon: 404 (the app reads element 0). */
    static Object view(Req req, boolean hit) {
        Map<String, Object> c = Store.find("coupons", "coupon_no", req.str("coupon_no"));
        if (c == null) return null;
        if (hit) c.put("hit", String.valueOf(Kit.i(c.get("hit"), 0) + 1));
        String lang = req.lang(), title = Kit.loc(c, "title_name", lang);
        List<String> benefits = lines(c.get("benefits"));
        if (benefits.isEmpty()) benefits.add(s(c.get("benefit")));
        List<String> cautions = lines(c.get("cautions"));
        cautions.add("Valid until " + s(c.get("expiration_date")) + (valid(c) ? "" : " (expired)"));
        return List.of(map("top_file_url", s(c.get("file_url")), "logo_url", s(c.get("logo_url")), "logo_title", title,
                "logo_title_local", s(c.get("poi_name")), "expiration_date", s(c.get("expiration_date")), "coupon_img", s(c.get("coupon_img")),
                "c_desc", s(c.get("desc")), "view_manager_yn", s(c.get("view_manager_yn")).isEmpty() ? "0" : s(c.get("view_manager_yn")),
                "clink", s(c.get("clink")), "barcode", s(c.get("barcode")), "coupon_title", title,
                "is_wish_coupon", Kit.wished(req.str("user_no"), "coupon", s(c.get("coupon_no"))), "height", "0",
                "benefit", benefits, "caution_arr", cautions));
    }

    static Object shops(Req req) {
        Map<String, Object> c = Store.find("coupons", "coupon_no", req.str("coupon_no"));
        String city = c == null ? Shops.area(req)[0] : s(c.get("city_no"));
        double[] from = Shops.from(req);
        List<Map<String, Object>> recs = new ArrayList<>();
        if (c != null) for (String p : Shops.csv(c.get("poi_list"))) {
            Map<String, Object> r = Shops.poi(p);
            if (r != null && Shops.passes(r, req, req.str("de_no"), from)) recs.add(r);
        }
        List<Map<String, Object>> l = Shops.items(recs, req, from);
        Kit.byDistance(l);
        int page = req.num("page", 1); // the app asks for page 0 = the first
        return map("meta", List.of(Shops.meta(l.size())), "region_list", Shops.regionList(city, req.lang()), "list", Kit.page(l, page, Shops.PER));
    }

    static Object mine(Req req) {
        String user = req.str("user_no"), tour = req.str("tour_no"), city = req.str("region");
        List<Object> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> w : Store.where("wishes", "user_no", user)) {
            if (!s(w.get("kind")).equals("coupon") || !tour.isEmpty() && !s(w.get("tour_no")).equals(tour) || !seen.add(s(w.get("no")))) continue;
            Map<String, Object> c = Store.find("coupons", "coupon_no", s(w.get("no")));
            if (c == null || !city.isEmpty() && !city.equals(s(c.get("city_no")))) continue;
            Map<String, Object> m = item(c, req);
            m.put("tour_no", s(w.get("tour_no")));
            out.add(m);
        }
        return map("recomm_list", new ArrayList<>(), "list", out);
    }

    static Object save(Req req) {
        if (Store.find("coupons", "coupon_no", req.str("coupon_no")) == null) return Kit.err("404", "No such coupon.");
        return Shops.wish(req, "coupon", req.str("coupon_no"), req.str("tour_no", req.str("no_tour")), req.str("mode").equals("1"), null);
    }
}
