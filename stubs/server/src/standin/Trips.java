// Stand-in for the app's backend (which can't be had): trips (TourReg, MyTour, TourInfo, the community's shopping tours), their shopping lists and shops.
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Writes "tours" {no_tour, no_user, nm_tour, city_no (comma list), sd_start, sd_end (yyyy-MM-dd), kwd_no, nm_keyword,
 * shoptype_no, nm_shoptype, mn_plan, cd_curr, yn_show, reg_date, form_date_id} and "tour_goods" (as Goods and Account write
 * them, plus buy_yn/buy_qty/buy_price/buy_date/poi_no/poi_name and file_array for the goods a user enters himself).
 * Reads "tour_favos" {user_no, tour_no} (the seed's likes of shopping tours; the app has no call that writes one), users,
 * cities, codes, currencies and the trip's shops and coupons in "wishes" (tour_no). Seed tours may give start_in/days
 * (days from the server's start) instead of sd_start/sd_end.
 */
public final class Trips {
    private Trips() {}

    static final int PER = 20;
    /** String fields of fragment.adapter.item.TourListItem. */
    static final String[] TOUR = ("no_tour photo age sex sex_fm nm_tour no_user user_id nm_user country_no country_name nara_name sdate "
            + "sd_start sd_end qty_day qty_item qty_favo qty_reply nm_keyword nm_shoptype nm_tour_type yn_sada yn_show is_favo reg_date "
            + "sort_date mn_plan cd_curr city_no city_name shoptype_no kwd_no symbol rsv_no poi_no visitDate visitTime city_url goods_cnt "
            + "shop_cnt coupon_cnt is_reg").split(" ");

    public static void register(Routes r) {
        seedDates();
        r.on("set_tourreg.php", Trips::save)                         // setTourSave (TourReg: new or edited trip)
         .on("get_mytour.php", Trips::mine)                          // getMyTour (PlanTourFragment plan=0, PreTourFragment plan=1, InsertInTourPopup2)
         .on("get_mytour_info.php", Trips::info)                     // getMyTourInfo (TourInfo: counts of goods, shops, coupons)
         .on("set_delete_tour.php", Trips::delete)                   // setDeleteTour (TourInfo, MyTour's fragments)
         .on("get_now_tourlist.php", Trips::now)                     // getNowTourList (InsertInTourPopup: trips not over, is_reg for the thing)
         .on("get_shopping_tourlist.php", Trips::community)          // getShoppingTourList (ShoppingTour is_favo=0, MyFavorTour is_favo=1)
         .on("get_shop_by_tour.php", Trips::shops)                   // getShopByTour (FavorShopFragment)
         .on("get_poilist_by_tour.php", Trips::shops)                // getPoiListByTour (ShoppingShop)
         .on("get_shoppinglist_by_tour.php", Trips::shoppingList)    // getShoppingListByTour (ShoppingList; flag ""/0/1)
         .on("get_tour_goods_shoplist.php", Trips::goodsShops)       // getTourGoodsShopList (BuyShop; orderby goods_price|distance|coupon)
         .on("set_surf_user_tour_goods_save.php", Trips::goodsSave)  // setSurfUserTourGoodsSave (DirectGoodsReg multipart; ShoppingList, BoughtBuyReg form)
         .on("set_surf_user_tour_goods_file_del.php", Trips::fileDel) // setSurfUserTourFileDel (DirectGoodsReg)
         .on("set_surf_user_tour_goods_delete.php", Trips::goodsDelete); // setSurfUserTourGoodsDelete
    }

    // ======== dates, names, money ========

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static LocalDate date(Object o) {
        String d = s(o).replaceAll("[^0-9]", "");
        if (d.length() < 8) return null;
        try {
            return LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String now() { return LocalDateTime.now().format(STAMP); }

    /** Seed tours with start_in/days get dates relative to today. */
    static void seedDates() {
        for (Map<String, Object> t : Store.list("tours")) {
            if (t.get("start_in") == null) continue;
            LocalDate start = LocalDate.now().plusDays(Kit.i(t.get("start_in"), 0));
            t.put("sd_start", start.toString());
            t.put("sd_end", start.plusDays(Math.max(0, Kit.i(t.get("days"), 1) - 1)).toString());
            t.remove("start_in");
            t.remove("days");
        }
    }

    static String symbol(String currency) {
        Map<String, Object> c = Store.find("currencies", "code", currency);
        return c == null ? currency : s(c.get("symbol"));
    }

    /** 12,345 */
    static String comma(double v) { return String.format(Locale.ROOT, "%,d", Math.round(v)); }

    static double num(Object o) {
        double v = Kit.d(s(o).replace(",", ""));
        return Double.isNaN(v) ? 0 : v;
    }

    static String cityName(String cityNo, String lang) {
        Map<String, Object> c = Store.find("cities", "city_no", cityNo);
        return c == null ? "" : Kit.loc(c, "city_name", lang);
    }

    /** Names of comma-separated code numbers, else the names the app sent. */
    static String codeNames(String nos, String lang, Object fallback) {
        List<String> out = new ArrayList<>();
        for (String no : Shops.csv(nos)) {
            Map<String, Object> c = Store.find("codes", "no", no);
            if (c != null) out.add(Kit.loc(c, "name", lang));
        }
        return out.isEmpty() ? s(fallback) : String.join(", ", out);
    }

    static String sex(Object o) {
        String x = s(o).toUpperCase(Locale.ROOT);
        return x.startsWith("M") || x.equals("1") ? "M" : x.startsWith("F") || x.startsWith("W") || x.equals("2") ? "F" : "";
    }

    static String age(Object birthday) {
        LocalDate b = date(birthday);
        return b == null ? "0" : String.valueOf(ChronoUnit.YEARS.between(b, LocalDate.now()));
    }

    // ======== trips ========

    static Map<String, Object> tour(String no) { return no.isEmpty() ? null : Store.find("tours", "no_tour", no); }

    static String owner(Map<String, Object> t) { return s(t.get("no_user")); }

    static boolean over(Map<String, Object> t) {
        LocalDate end = date(t.get("sd_end"));
        return end != null && end.isBefore(LocalDate.now());
    }

    static boolean inCity(Map<String, Object> t, String city) {
        return city.isEmpty() || Shops.csv(t.get("city_no")).contains(city);
    }

    static List<Map<String, Object>> tourWishes(Map<String, Object> t, String... kinds) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : Store.where("wishes", "tour_no", s(t.get("no_tour"))))
            if (s(w.get("user_no")).equals(owner(t)) && List.of(kinds).contains(s(w.get("kind")))) out.add(w);
        return out;
    }

    static List<Map<String, Object>> tourGoods(Map<String, Object> t) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : Store.where("tour_goods", "tour_no", s(t.get("no_tour"))))
            if (s(g.get("user_no")).equals(owner(t))) out.add(g);
        return out;
    }

    static int distinct(List<Map<String, Object>> wishes) {
        Set<String> nos = new LinkedHashSet<>();
        for (Map<String, Object> w : wishes) nos.add(s(w.get("kind")) + s(w.get("no")));
        return nos.size();
    }

    /** A trip as TourListItem for the viewer. */
    static Map<String, Object> view(Map<String, Object> t, String viewer, String lang) {
        Map<String, Object> m = Shape.fill(t, TOUR);
        Map<String, Object> u = Store.find("users", "no", owner(t));
        String no = s(t.get("no_tour"));
        List<String> cities = Shops.csv(t.get("city_no"));
        Map<String, Object> city = cities.isEmpty() ? null : Store.find("cities", "city_no", cities.get(0));
        List<String> names = new ArrayList<>();
        for (String c : cities) names.add(cityName(c, lang));
        if (u != null) {
            String full = (s(u.get("first_name")) + " " + s(u.get("last_name"))).trim();
            m.put("user_id", s(u.get("user_id")));
            m.put("nm_user", full.isEmpty() ? s(u.get("user_id")) : full);
            m.put("photo", s(u.get("thumb_url")));
            m.put("sex", sex(u.get("sex")));
            m.put("sex_fm", sex(u.get("sex")));
            m.put("age", age(u.get("birthday")));
            m.put("country_no", s(u.get("country_no")));
            m.put("country_name", s(u.get("country_name")));
        } else {
            m.put("age", "0");
        }
        m.put("city_no", String.join(",", cities));
        m.put("city_name", names.isEmpty() ? s(t.get("nm_city")) : String.join(", ", names));
        m.put("nara_name", city == null ? "" : Kit.loc(city, "nara_name", lang));
        m.put("city_url", city == null ? "" : s(city.get("img_url")));
        String theme = codeNames(s(t.get("kwd_no")), lang, t.get("nm_keyword"));
        m.put("nm_keyword", theme);
        m.put("nm_tour_type", theme);
        m.put("nm_shoptype", codeNames(s(t.get("shoptype_no")), lang, t.get("nm_shoptype")));
        List<Object> types = new ArrayList<>();
        for (String x : Shops.csv(t.get("shoptype_no"))) types.add(map("no_shoptype", x));
        m.put("shop_type", types);
        m.put("symbol", symbol(s(t.get("cd_curr"))));
        LocalDate a = date(t.get("sd_start")), b = date(t.get("sd_end"));
        String days = a == null || b == null ? "0" : String.valueOf(ChronoUnit.DAYS.between(a, b) + 1);
        m.put("qty_day", days);
        m.put("sdate", days);
        m.put("sort_date", s(t.get("sd_start")).replace("-", ""));
        int goods = tourGoods(t).size();
        m.put("goods_cnt", String.valueOf(goods));
        m.put("qty_item", String.valueOf(goods));
        m.put("shop_cnt", String.valueOf(distinct(tourWishes(t, "shop", "mall"))));
        m.put("coupon_cnt", String.valueOf(distinct(tourWishes(t, "coupon"))));
        List<Map<String, Object>> favos = Store.where("tour_favos", "tour_no", no);
        m.put("qty_favo", String.valueOf(favos.size()));
        boolean liked = false;
        for (Map<String, Object> f : favos) liked |= s(f.get("user_no")).equals(viewer) && !viewer.isEmpty();
        m.put("is_favo", liked ? "1" : "0");
        m.put("qty_reply", "0"); // the app has no call to reply to a trip
        if (s(m.get("yn_sada")).isEmpty()) m.put("yn_sada", "N");
        if (s(m.get("yn_show")).isEmpty()) m.put("yn_show", "Y");
        if (s(m.get("is_reg")).isEmpty()) m.put("is_reg", "0");
        m.remove("form_date_id");
        return m;
    }

    static Map<String, Object> user(Req req, String... keys) {
        for (String k : keys) if (req.has(k)) return Store.find("users", "no", req.str(k));
        return null;
    }

    static Object save(Req req) {
        Map<String, Object> u = user(req, "ck_user_no", "user_no");
        if (u == null) return Kit.err("400", "Log in first.");
        String userNo = s(u.get("no")), name = req.str("nm_tour").trim(), no = req.str("tour_no", req.str("no_tour")).trim();
        if (name.isEmpty()) return Kit.err("400", "Enter the trip's name.");
        List<String> cities = Shops.csv(req.str("tour_city"));
        if (cities.isEmpty()) return Kit.err("400", "Choose the city.");
        for (String c : cities) if (Store.find("cities", "city_no", c) == null) return Kit.err("400", "No such city: " + c);
        LocalDate start = date(req.str("sd_start")), end = date(req.str("sd_end"));
        if (start == null) start = LocalDate.now();   // the app opens its calendar at today and today + 4 days
        if (end == null) end = start.plusDays(4);
        if (end.isBefore(start)) return Kit.err("400", "The trip cannot end before it starts.");
        Map<String, Object> t;
        if (no.isEmpty() || no.equals("0")) {
            String form = req.str("form_date_id");
            for (Map<String, Object> x : Store.where("tours", "no_user", userNo))
                if (!form.isEmpty() && form.equals(s(x.get("form_date_id")))) return map("code", "200", "message", "200", "tour_no", s(x.get("no_tour")));
            t = map("no_tour", Store.nextNo(), "no_user", userNo, "reg_date", LocalDateTime.now().withNano(0).toString().replace('T', ' '), "form_date_id", form);
            Store.list("tours").add(t);
        } else {
            t = tour(no);
            if (t == null) return Kit.err("404", "No such trip.");
            if (!owner(t).equals(userNo)) return Kit.err("403", "You can only edit your own trip.");
        }
        String cur = req.str("cd_curr", req.str("curr_code"));
        if (cur.isEmpty()) cur = s(Store.find("cities", "city_no", cities.get(0)).get("city_curr"));
        t.put("nm_tour", name);
        t.put("city_no", String.join(",", cities));
        t.put("nm_city", req.str("nm_city"));
        t.put("sd_start", start.toString());
        t.put("sd_end", end.toString());
        t.put("kwd_no", String.join(", ", Shops.csv(req.str("tour_type"))));
        t.put("nm_keyword", req.str("tour_kwd"));
        t.put("shoptype_no", String.join(", ", Shops.csv(req.str("shop_type"))));
        t.put("nm_shoptype", req.str("shop_type_name"));
        t.put("mn_plan", req.str("mn_plan").replaceAll("[^0-9]", ""));
        t.put("cd_curr", cur);
        t.put("yn_show", req.str("yn_show").equalsIgnoreCase("N") ? "N" : "Y");
        // TourReg takes message "200" as success
        return map("code", "200", "message", "200", "tour_no", s(t.get("no_tour")));
    }

    static Object mine(Req req) {
        String user = req.str("user_no"), city = req.str("region");
        boolean past = req.str("plan").equals("1");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : Store.where("tours", "no_user", user))
            if (inCity(t, city) && over(t) == past) l.add(t);
        Comparator<Map<String, Object>> byStart = Comparator.comparing(t -> s(t.get("sd_start")));
        l.sort(past ? Comparator.comparing((Map<String, Object> t) -> s(t.get("sd_end"))).reversed() : byStart);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : l) out.add(view(t, user, req.lang()));
        return out;
    }

    static Object info(Req req) {
        Map<String, Object> t = tour(req.str("no_tour"));
        if (t == null) return null;
        int qty = 0;
        double price = 0;
        String cur = "";
        for (Map<String, Object> g : tourGoods(t)) {
            Map<String, Object> m = goodsItem(g, req);
            int q = Kit.i(m.get("buy_qty"), 1);
            qty += q;
            price += q * num(s(m.get("buy_yn")).equals("1") ? m.get("buy_price") : m.get("min_price"));
            if (cur.isEmpty()) cur = s(m.get("buy_currency"));
        }
        if (cur.isEmpty()) cur = s(t.get("cd_curr"));
        Map<String, Object> goods = map("cnt", String.valueOf(tourGoods(t).size()), "qty", String.valueOf(qty), "price", comma(price),
                "currency", cur, "symbol", symbol(cur), "sale_price", "", "tax_sale_price", "", "sale_price_txt", "", "tax_sale_price_txt", "", "tax_free_txt", "");
        return map("goods_list", List.of(goods),
                "mall_list", List.of(map("mall_cnt", String.valueOf(distinct(tourWishes(t, "mall"))), "shop_cnt", String.valueOf(distinct(tourWishes(t, "shop"))))),
                "coupon_list", List.of(map("coupon_cnt", String.valueOf(distinct(tourWishes(t, "coupon"))))));
    }

    static Object delete(Req req) {
        Map<String, Object> t = tour(req.str("tour_no", req.str("no_tour")));
        if (t == null) return Kit.err("404", "No such trip.");
        if (!owner(t).equals(req.str("user_no"))) return Kit.err("403", "You can only delete your own trip.");
        String no = s(t.get("no_tour"));
        Store.list("tours").remove(t);
        Store.list("tour_goods").removeIf(g -> s(g.get("tour_no")).equals(no));
        Store.list("wishes").removeIf(w -> s(w.get("tour_no")).equals(no));
        Store.list("shopping_rsvs").removeIf(x -> s(x.get("tour_no")).equals(no) && ShoppingRsv.status(x).equals("0")); // unsent drafts
        Store.list("tour_favos").removeIf(f -> s(f.get("tour_no")).equals(no));
        return Kit.ok("The trip was deleted.");
    }

    /** The user's trips that are not over (or the one asked for), is_reg = the goods, place or coupon is already in it. */
    static Object now(Req req) {
        String user = req.str("user_no"), goodsNo = req.str("goods_no"), poiNo = req.str("poi_no"), couponNo = req.str("coupon_no"), only = req.str("tour_no");
        String city = "";
        Map<String, Object> thing = !goodsNo.isEmpty() ? Store.find("goods", "goods_no", goodsNo)
                : !poiNo.isEmpty() ? Shops.poi(poiNo) : Store.find("coupons", "coupon_no", couponNo);
        if (thing != null) city = s(thing.get("city_no"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : Store.where("tours", "no_user", user)) {
            if (!only.isEmpty() ? !s(t.get("no_tour")).equals(only) : over(t) || !inCity(t, city)) continue;
            l.add(t);
        }
        l.sort(Comparator.comparing(t -> s(t.get("sd_start"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : l) {
            Map<String, Object> m = view(t, user, req.lang());
            boolean in = false;
            if (!goodsNo.isEmpty()) for (Map<String, Object> g : tourGoods(t)) in |= s(g.get("goods_no")).equals(goodsNo);
            else if (!poiNo.isEmpty()) for (Map<String, Object> w : tourWishes(t, "shop", "mall", "rest")) in |= s(w.get("no")).equals(poiNo);
            else for (Map<String, Object> w : tourWishes(t, "coupon")) in |= s(w.get("no")).equals(couponNo);
            m.put("is_reg", in ? "1" : "0");
            out.add(m);
        }
        return out;
    }

    /** Shown trips of the city (is_all=1: also the user's own), planned (plan=0) or past; is_favo=1: only those the user liked. */
    static Object community(Req req) {
        String user = req.str("user_no"), city = req.str("city_no", req.str("region"));
        boolean past = req.str("plan").equals("1"), favo = req.str("is_favo").equals("1"), all = req.str("is_all").equals("1");
        Set<String> liked = new LinkedHashSet<>();
        for (Map<String, Object> f : Store.where("tour_favos", "user_no", user)) liked.add(s(f.get("tour_no")));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : Store.list("tours")) {
            if (!s(t.get("yn_show")).equalsIgnoreCase("Y") || !inCity(t, city) || over(t) != past) continue;
            if (favo ? !liked.contains(s(t.get("no_tour"))) : !all && owner(t).equals(user)) continue;
            l.add(t);
        }
        l.sort(Comparator.comparing((Map<String, Object> t) -> s(t.get("reg_date"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Kit.page(l, req.num("page", 1), PER)) out.add(view(t, user, req.lang()));
        return map("meta", map("total", String.valueOf(l.size()), "page_total", String.valueOf(Math.max(1, (l.size() + PER - 1) / PER)),
                "total_price", "", "symbol", ""), "list", out);
    }

    /** The shops and malls put in the trip (as CommShopListItem, nearest first; is_reg = 1, sm_no = their city as MyFavorShop does). */
    static Object shops(Req req) {
        Map<String, Object> t = tour(req.str("no_tour"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (t == null) return out;
        double[] from = Shops.from(req);
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> w : tourWishes(t, "shop", "mall")) {
            Map<String, Object> p = Shops.poi(s(w.get("no")));
            if (p == null || !seen.add(s(p.get("poi_no")))) continue;
            Map<String, Object> m = Shops.item(p, req, from);
            m.put("tour_no", s(t.get("no_tour")));
            m.put("is_reg", "1");
            m.put("gubun", s(w.get("kind")).equals("mall") ? "M" : "S");
            m.put("sm_no", s(p.get("city_no")));
            m.put("reg_date", s(w.get("reg_date")));
            out.add(m);
        }
        Kit.byDistance(out);
        return out;
    }

    // ======== the trip's shopping list ========

    /** A goods put in a trip as GoodsItem: the catalogue's data (priced at the chosen shop) and what the user noted and bought. */
    static Map<String, Object> goodsItem(Map<String, Object> t, Req req) {
        Map<String, Object> g = Store.find("goods", "goods_no", s(t.get("goods_no")));
        Map<String, Object> at = null;
        if (g != null) for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no"))))
            if (s(gs.get("poi_no")).equals(s(t.get("poi_no"))) && !s(t.get("poi_no")).isEmpty()) at = gs;
        Map<String, Object> m = g == null ? Shape.fill(t, Shape.GOODS) : Goods.goodsItem(g, req, at);
        for (String k : new String[] {"shopping_no", "tour_no", "goods_note", "poi_no", "poi_name", "buy_price", "buy_tax_f_price", "buy_date", "reg_date"})
            if (!s(t.get(k)).isEmpty()) m.put(k, s(t.get(k)));
        if (g == null) m.put("goods_name", s(t.get("goods_name")));
        List<?> files = t.get("file_array") instanceof List<?> l ? l : List.of();
        m.put("file_array", files);
        if (!files.isEmpty()) {
            String u = s(((Map<?, ?>) files.get(0)).get("file_url"));
            m.put("file_url", u);
            m.put("thumb_url", u);
        } else if (g == null) {
            m.put("thumb_url", s(t.get("file_url")));
        }
        String cur = s(t.get("buy_currency"));
        if (cur.isEmpty()) cur = g != null ? s(g.get("goods_currency")) : s(t.get("currency"));
        if (cur.isEmpty()) {
            Map<String, Object> tr = tour(s(t.get("tour_no")));
            cur = tr == null ? "JPY" : s(tr.get("cd_curr"));
        }
        int qty = Math.max(1, Kit.i(s(t.get("buy_qty")).isEmpty() ? t.get("amount") : t.get("buy_qty"), 1));
        String buy = s(t.get("buy_yn")).equals("1") ? "1" : "0";
        String buyPrice = String.valueOf(Math.round(num(t.get("buy_price"))));
        String min = g == null ? String.valueOf(Math.round(num(t.get("min_price")))) : s(m.get("min_price"));
        m.put("min_price", min);
        m.put("buy_qty", String.valueOf(qty));
        m.put("amount", String.valueOf(qty));
        m.put("buy_yn", buy);
        m.put("buy_price", buyPrice);
        m.put("buy_currency", cur);
        m.put("buy_symbol", symbol(cur));
        m.put("currency", symbol(cur));
        m.put("symbol", symbol(cur));
        m.put("t_price", String.valueOf(qty * Math.round(num(buy.equals("1") ? buyPrice : min))));
        m.put("is_wish", "1");
        m.put("is_reg", "1");
        return m;
    }

    static Object shoppingList(Req req) {
        Map<String, Object> t = tour(req.str("no_tour"));
        String flag = req.str("flag");
        List<Object> out = new ArrayList<>();
        double total = 0;
        String cur = t == null ? "" : s(t.get("cd_curr"));
        if (t != null) for (Map<String, Object> g : tourGoods(t)) {
            Map<String, Object> m = goodsItem(g, req);
            if (flag.equals("1") && !s(m.get("buy_yn")).equals("1") || flag.equals("0") && s(m.get("buy_yn")).equals("1")) continue;
            total += num(m.get("t_price"));
            cur = s(m.get("buy_currency"));
            out.add(m);
        }
        return map("meta", List.of(map("total", String.valueOf(out.size()), "page_total", "1", "total_price", comma(total), "symbol", symbol(cur))), "list", out);
    }

    /** The shops of the trip's city selling the goods, with its price there. */
    static Object goodsShops(Req req) {
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("goods_no"));
        Map<String, Object> t = tour(req.str("tour_no"));
        String city = t != null && !Shops.csv(t.get("city_no")).isEmpty() && req.str("region").isEmpty() ? Shops.csv(t.get("city_no")).get(0) : req.str("region");
        List<Map<String, Object>> out = new ArrayList<>();
        if (g == null) return map("list", out);
        double[] from = Shops.from(req);
        Set<String> inTour = new LinkedHashSet<>();
        if (t != null) for (Map<String, Object> w : tourWishes(t, "shop", "mall")) inTour.add(s(w.get("no")));
        double tax = Kit.d(Goods.cityTax(s(g.get("city_no"))));
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no")))) {
            Map<String, Object> p = Shops.poi(s(gs.get("poi_no")));
            if (p == null || !city.isEmpty() && !s(p.get("city_no")).equals(city)) continue;
            Map<String, Object> m = Shops.item(p, req, from);
            double price = num(gs.get("goods_price")), free = Double.isNaN(tax) ? price : Math.round(price / (1 + tax / 100));
            String cur = s(gs.get("currency")).isEmpty() ? s(g.get("goods_currency")) : s(gs.get("currency"));
            m.put("goods_price", String.valueOf(Math.round(price)));
            m.put("goods_price_txt", comma(price));
            m.put("goods_currency", cur);
            m.put("currency", symbol(cur));
            m.put("refer_currency", symbol(cur));
            m.put("refer_price", String.valueOf(Math.round(price)));
            m.put("tax_curprice", comma(free));
            m.put("tax_price", String.valueOf(Math.round(price - free)));
            m.put("p_desc", s(p.get("use_tax")).equals("1") ? "Tax-free" : "Tax incl.");
            m.put("update_date", s(gs.get("update_date")));
            m.put("is_reg", inTour.contains(s(p.get("poi_no"))) ? "1" : "0");
            Map<String, Object> c = Shops.couponOf(s(p.get("poi_no")));
            m.put("coupon_no", c == null ? "" : s(c.get("coupon_no")));
            out.add(m);
        }
        Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(m -> num(m.get("goods_price")));
        switch (req.str("orderby")) {
            case "distance" -> Kit.byDistance(out);
            case "coupon" -> out.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get("coupon_no")).isEmpty()).thenComparing(byPrice));
            default -> out.sort(byPrice);
        }
        return map("list", out);
    }

    static Map<String, Object> mineOnly(Req req) {
        Map<String, Object> t = Store.find("tour_goods", "shopping_no", req.str("shopping_no"));
        return t != null && s(t.get("user_no")).equals(req.str("user_no")) ? t : null;
    }

    /**
     * With goods_name (DirectGoodsReg, multipart): a goods the user enters himself, new or edited (shopping_no), with photos.
     * Else (ShoppingList, BoughtBuyReg): quantity, shop and price of a goods in the trip; buy_date given = bought, rsv_date given = to buy.
     */
    @SuppressWarnings("unchecked")
    static Object goodsSave(Req req) {
        if (Store.find("users", "no", req.str("user_no")) == null) return Kit.err("400", "Log in first.");
        boolean entry = req.params.containsKey("goods_name") || !req.files.isEmpty();
        Map<String, Object> t = req.has("shopping_no") ? mineOnly(req) : null;
        if (req.has("shopping_no") && t == null) return Kit.err("404", "No such goods in your trip.");
        if (entry) {
            String name = req.str("goods_name").trim();
            if (name.isEmpty()) return Kit.err("400", "Enter the goods name.");
            if (t == null) {
                Map<String, Object> trip = tour(req.str("tour_no", req.str("no_tour")));
                if (trip == null || !owner(trip).equals(req.str("user_no"))) return Kit.err("400", "Choose one of your trips.");
                String no = Store.nextNo();
                t = map("no", no, "shopping_no", no, "tour_no", s(trip.get("no_tour")), "user_no", req.str("user_no"), "goods_no", "",
                        "amount", "1", "buy_qty", "1", "buy_yn", "0", "file_array", new ArrayList<>(), "reg_date", LocalDate.now().toString());
                Store.list("tour_goods").add(t);
            }
            t.put("goods_name", name);
            t.put("goods_note", req.str("goods_note"));
            if (!(t.get("file_array") instanceof List)) t.put("file_array", new ArrayList<>());
            List<Object> files = (List<Object>) t.get("file_array");
            for (Req.Part p : req.files) {
                if (p.data.length == 0) continue;
                String url = Store.saveFile(p);
                files.add(map("file_no", url.split("/")[4], "file_url", url, "sort", String.valueOf(files.size() + 1), "img", url));
            }
            return Kit.ok("The goods were saved in your trip.");
        }
        if (t == null) return Kit.err("400", "Choose the goods.");
        if (req.has("quantity")) {
            int q = req.num("quantity", 0);
            if (q < 1 || q > 100) return Kit.err("400", "The quantity must be 1 to 100.");
            t.put("buy_qty", String.valueOf(q));
            t.put("amount", String.valueOf(q));
        }
        if (req.has("poi_no") || req.has("poi_name")) { // the app sends both blank when no shop was chosen on its screen
            Map<String, Object> p = Shops.poi(req.str("poi_no"));
            t.put("poi_no", p == null ? "" : s(p.get("poi_no")));
            t.put("poi_name", p != null && req.str("poi_name").isEmpty() ? s(p.get("poi_name")) : req.str("poi_name"));
        }
        if (req.has("buy_date")) {
            double price = num(req.str("price"));
            if (price <= 0) return Kit.err("400", "Enter the price you paid.");
            t.put("buy_yn", "1");
            t.put("buy_price", String.valueOf(Math.round(price)));
            t.put("buy_tax_f_price", String.valueOf(Math.round(num(req.str("tax_free_price")))));
            if (req.has("currency")) t.put("buy_currency", req.str("currency"));
            t.put("buy_date", req.str("buy_date"));
        } else if (req.params.containsKey("rsv_date")) {
            t.put("buy_yn", "0");
            t.put("rsv_date", req.str("rsv_date"));
            t.put("plan_price", req.str("price").replace(",", ""));
        }
        return Kit.ok("Your shopping list was saved.");
    }

    static Object fileDel(Req req) {
        String no = req.str("file_no");
        for (Map<String, Object> t : Store.list("tour_goods"))
            if (t.get("file_array") instanceof List<?> l && l.removeIf(f -> s(((Map<?, ?>) f).get("file_no")).equals(no))) return Kit.ok("The photo was deleted.");
        return Kit.err("404", "No such photo.");
    }

    static Object goodsDelete(Req req) {
        Map<String, Object> t = mineOnly(req);
        if (t == null) return Kit.err("404", "No such goods in your trip.");
        Store.list("tour_goods").remove(t);
        return Kit.ok("Removed from your trip.");
    }
}
