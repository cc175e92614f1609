// Stand-in for the app's backend (which can't be had): restaurant lists, details (hours, photos, services), must-eat dishes and menus.
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Reads restaurants, menu_groups, menus, musteats, rsv_terms (data/gourmet.json; the extra keys are described there),
 * codes, regions, cities, coupons, brands, malls, goods_shops, stations, tips, poi_evals, users, and "wishes" (kind rest),
 * "orders" (how often a dish was ordered). Restaurants go out as CommShopListItem ({@link #item}), dishes as MenuPanItem
 * ({@link #dish}). The order sheet is in GourmetOrders, the reservations in GourmetRsv.
 */
public final class Gourmet {
    private Gourmet() {}

    static final int PER = 20;
    static final DateTimeFormatter DOT = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    public static void register(Routes r) {
        r.on("get_recommend_gourmet_list.php", Gourmet::list)          // getRecommendGourmetList (RecommendGourmetList, RegionRecommendGourmetList, ThemeGourmetList by poi_list)
         .on("get_surf_musteat_list.php", Gourmet::mustEats)           // getMustEatList (MustEatList)
         .on("get_surf_musteat_menu_list.php", Gourmet::mustEatMenus)  // getSurfMustEatMenuList (MustEatMenuList)
         .on("get_user_rest_list.php", Gourmet::userRests)             // getUserRestList (MyFavorRestList)
         .on("get_recommend_gourmet_info2.php", Gourmet::info)         // getRecommendGourmetInfo of APIService (SearchGourmetInfo)
         .on("get_recommend_gourmet_info3.php", Gourmet::info)         // getRecommendGourmetInfo of IApiService (RecommendGourmetInfo)
         .on("get_recommend_gourmet_photo_list.php", Gourmet::photos)  // getRecommendGourmetPhotoList (GourmetInfoFragment, RestGalleryList)
         .on("wave_info_businesshour3.php", Gourmet::hours)            // getBusinessHourInfo
         .on("get_recommend_rest_detail_service.php", Gourmet::detailService) // getRecommendRestDetailService (IApiService's shape)
         .on("get_poi_representative_menu.php", Gourmet::representative)      // getPoiRepresentativeMenu
         .on("get_poi_menupan_img.php", Gourmet::menuImages)           // getPoiMenuPanImg (RestMenuPhotoList)
         .on("get_poi_menupan_list.php", req -> menu(req, "all"))      // getMenuPanList of APIService
         .on("get_poi_menupan_list_gubun.php", req -> menu(req, "gubun"))  // getMenuPanList of IApiService (menu_gubun food|liquor|drink|course)
         .on("get_poi_menupan_list_group.php", req -> menu(req, "flat"))   // getMenuPanListGroup (dishes without their groups)
         .on("get_poi_menupan_list_group2.php", req -> menu(req, "mine"))  // getMenuPanListGroup2 (groups, with the user's open order marked)
         .on("get_poi_best_menu_list.php", req -> menu(req, "best"))   // getPoiBestMenuList
         .on("get_surf_rest_order_caution.php", Gourmet::orderCaution); // getSurfRestOrderCaution
        GourmetOrders.register(r);
        GourmetRsv.register(r);
    }

    // ======== small helpers ========

    static List<String> csv(Object o) {
        List<String> out = new ArrayList<>();
        for (String x : s(o).split(",")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    /** A small record as CommShopListItem (terms, cautions, holidays, must-eat dishes): every String "", every list but service_list []. */
    static Map<String, Object> aux(Map<String, Object> m) {
        Map<String, Object> out = Shape.fill(m, Shape.SHOP);
        for (String k : Shape.SHOP_LISTS) if (!k.equals("service_list")) out.putIfAbsent(k, new ArrayList<>());
        return out;
    }

    static Map<String, Object> rest(String poiNo) { return Store.find("restaurants", "poi_no", poiNo); }

    static String codeName(String no, String lang, Object fallback) {
        Map<String, Object> c = no.isEmpty() ? null : Store.find("codes", "no", no);
        return c == null ? s(fallback) : Kit.loc(c, "name", lang);
    }

    /** The city and region asked for: "region" may be a city or a region number; de_no a region ("1" = all). */
    static String[] area(Req req) {
        String reg = req.str("region"), de = req.str("de_no");
        Map<String, Object> r = Store.find("regions", "region_no", reg);
        if (r != null) return new String[] {s(r.get("city_no")), reg};
        return new String[] {reg, de.equals("1") ? "" : de};
    }

    /** The user's position, else the centre of the region asked for (or of the city, by Kit.pos). */
    static double[] from(Req req) {
        double[] p = Kit.pos(req);
        if (p != null) return p;
        Map<String, Object> r = Store.find("regions", "region_no", req.str("region"));
        return r == null ? null : new double[] {Kit.d(r.get("lat")), Kit.d(r.get("lng"))};
    }

    static String currency(Map<String, Object> r) {
        Map<String, Object> c = Store.find("cities", "city_no", s(r.get("city_no")));
        String cur = c == null ? "" : s(c.get("city_curr"));
        return cur.isEmpty() ? "JPY" : cur;
    }

    static Map<String, Object> file(String url, int sort) {
        return map("file_url", url, "file_no", "", "sort", String.valueOf(sort), "img", url);
    }

    static List<Object> files(List<String> urls) {
        List<Object> out = new ArrayList<>();
        for (String u : urls) out.add(file(u, out.size() + 1));
        return out;
    }

    /** The restaurant's photos: its picture, the seed's photos, then the photos of its reviews. */
    static List<String> photoUrls(Map<String, Object> r) {
        List<String> out = new ArrayList<>();
        if (!s(r.get("file_url")).isEmpty()) out.add(s(r.get("file_url")));
        out.addAll(csv(r.get("photos")));
        for (Map<String, Object> e : Store.where("poi_evals", "poi_no", s(r.get("poi_no"))))
            if (e.get("files") instanceof List<?> l) for (Object f : l) if (f instanceof Map<?, ?> fm) out.add(s(fm.get("file_url")));
        return out;
    }

    static Map<String, Object> svc(Map<String, Object> r) {
        if (r.get("service_list") instanceof List<?> l && !l.isEmpty() && l.get(0) instanceof Map<?, ?> m) {
            @SuppressWarnings("unchecked") Map<String, Object> x = (Map<String, Object>) m;
            return x;
        }
        return map();
    }

    // ======== hours ========

    static String day(DayOfWeek d, TextStyle st) { return d.getDisplayName(st, Locale.ENGLISH); }

    /** Closed that day: a regular closing day (closed_days, 0=Sun..6=Sat) or a special day (special_days, MM-dd). */
    static boolean closedOn(Map<String, Object> r, LocalDate d) { return !closedWhy(r, d).isEmpty(); }

    static String closedWhy(Map<String, Object> r, LocalDate d) {
        if (csv(r.get("special_days")).contains(String.format("%02d-%02d", d.getMonthValue(), d.getDayOfMonth()))) return "Special holiday";
        if (csv(r.get("closed_days")).contains(String.valueOf(d.getDayOfWeek().getValue() % 7))) return "Regular holiday";
        return "";
    }

    static String bhour(Map<String, Object> r) {
        List<String> parts = new ArrayList<>();
        for (String p : s(r.get("business_hour")).split(",")) if (!p.isBlank()) parts.add(p.trim().replace("-", " ~ "));
        return String.join(",", parts);
    }

    /** BusinessHourWeekItem list: today and the six days after it (date yyyy.MM.dd, date_display MM/dd, week 1=Sun..7=Sat). */
    static List<Object> week(Map<String, Object> r) {
        List<Object> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            String why = closedWhy(r, d);
            out.add(map("date", d.format(DOT), "date_display", String.format("%02d/%02d", d.getMonthValue(), d.getDayOfMonth()),
                    "week", String.valueOf(d.getDayOfWeek().getValue() % 7 + 1), "week_d", day(d.getDayOfWeek(), TextStyle.SHORT),
                    "bhour", why.isEmpty() ? bhour(r) : "Closed", "last_order", why.isEmpty() ? s(r.get("last_order")) : "",
                    "holiday_name", why.equals("Special holiday") ? why : ""));
        }
        return out;
    }

    /** "Regular holiday  Sundays" (the app takes off its own "Regular holiday" and two spaces), or "". */
    static String holidayNormal(Map<String, Object> r) {
        List<String> names = new ArrayList<>();
        for (String c : csv(r.get("closed_days"))) names.add(day(DayOfWeek.of(Kit.i(c, 0) == 0 ? 7 : Kit.i(c, 0)), TextStyle.FULL) + "s");
        return names.isEmpty() ? "" : "Regular holiday  " + String.join(", ", names);
    }

    static String holidaySpecial(Map<String, Object> r) {
        List<String> days = new ArrayList<>();
        for (String md : csv(r.get("special_days"))) {
            String[] p = md.split("-");
            if (p.length == 2) days.add(java.time.Month.of(Kit.i(p[0], 1)).getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + Kit.i(p[1], 1));
        }
        return days.isEmpty() ? "" : "Closed on " + String.join(", ", days);
    }

    static String hoursAll(Map<String, Object> r) {
        List<String> open = new ArrayList<>();
        Set<String> closed = new LinkedHashSet<>(csv(r.get("closed_days")));
        for (int w = 1; w <= 7; w++) if (!closed.contains(String.valueOf(w % 7))) open.add(day(DayOfWeek.of(w), TextStyle.SHORT));
        String days = open.size() == 7 ? "Every day" : String.join(", ", open);
        String lo = s(r.get("last_order")).isEmpty() ? "" : " (last order " + s(r.get("last_order")).replace(",", ", ") + ")";
        String line = days + " " + bhour(r).replace(",", ", ") + lo;
        String hn = holidayNormal(r);
        return hn.isEmpty() ? line : line + "|" + hn.replace("Regular holiday  ", "Closed: ");
    }

    // ======== restaurants as CommShopListItem ========

    static List<Object> commItems(List<String[]> noName) {
        List<Object> out = new ArrayList<>();
        for (String[] x : noName) out.add(map("no", x[0], "code", x[0], "name", x[1], "count", x.length > 2 ? x[2] : "", "floor_name", "", "kind_code", ""));
        return out;
    }

    /** RestRsvInfoItem: tax, service charge and table charge of the restaurant (what OrderMenu adds to the bill). */
    static Map<String, Object> rsvInfo(Map<String, Object> r) {
        String tax = s(r.get("tax")), incl = s(r.get("tax_include")), sc = s(r.get("service_charge")), jerk = s(r.get("otoshi"));
        boolean charged = !jerk.isEmpty() && !jerk.equals("0");
        return map("surtax", incl.equals("1") ? "0" : tax, "serviceprice", sc.isEmpty() ? "0" : sc, "memo", s(r.get("otoshi_text")),
                "jerk_price", charged ? jerk : "0", "tax", incl.equals("1") ? tax : "0", "tax_name", "Consumption tax", "tax_include", incl,
                "service_price", sc.isEmpty() ? "0" : sc, "service_include", sc.isEmpty() || sc.equals("0") ? "1" : "0", "jerk", charged ? "1" : "0");
    }

    static Map<String, Object> priceItem(String no, String name, String price, String unit, Map<String, Object> r, String gubun, String vol, String text) {
        return map("no", no, "name", name, "price", price, "unit", unit, "surtax", s(rsvInfo(r).get("surtax")),
                "serviceprice", s(rsvInfo(r).get("serviceprice")), "gubun", gubun, "vol", vol, "order_yn", "Y", "text", text);
    }

    static List<Object> otosi(Map<String, Object> r) {
        String jerk = s(r.get("otoshi"));
        if (jerk.isEmpty() || jerk.equals("0")) return new ArrayList<>();
        return new ArrayList<>(List.of(priceItem("otoshi", "Table charge", jerk, currency(r), r, "", "per person", s(r.get("otoshi_text")))));
    }

    static List<Object> menuCounts(Map<String, Object> r) {
        Map<String, Integer> n = new LinkedHashMap<>();
        for (String b : new String[] {"pmenubank", "pmenuliquorbank", "pmenudrinkbank"}) n.put(b, 0);
        for (Map<String, Object> m : Store.where("menus", "poi_no", s(r.get("poi_no")))) {
            String b = s(m.get("bank_name")).equals("pmenucourse") ? "pmenubank" : s(m.get("bank_name"));
            n.merge(b, 1, Integer::sum);
        }
        List<Object> out = new ArrayList<>();
        n.forEach((b, c) -> out.add(Shape.fill(map("bank_name", b, "cnt", String.valueOf(c)), "no", "menuname", "menu_gubun")));
        return out;
    }

    static List<Object> liquor(Map<String, Object> r) {
        List<Object> out = new ArrayList<>();
        if (r.get("liquor") instanceof List<?> l) for (Object o : l) if (o instanceof Map<?, ?> m) {
            List<Object> sub = new ArrayList<>();
            for (String x : csv(m.get("sub"))) sub.add(map("md_no", String.valueOf(sub.size() + 1), "md_name", x, "name", x));
            out.add(map("no", String.valueOf(out.size() + 1), "name", s(m.get("name")), "sub", sub));
        }
        return out;
    }

    static List<Object> wifi(Map<String, Object> r) {
        List<Object> out = new ArrayList<>();
        if (r.get("wifi") instanceof List<?> l) for (Object o : l) if (o instanceof Map<?, ?> m)
            out.add(map("wifi_name", s(m.get("wifi_name")), "wifi_pwd", s(m.get("wifi_pwd"))));
        return out;
    }

    /** ReserveLangItem list: the app compares its language code in upper case (EN, KR/KO, JP/JA, CN/ZH, CN2/TW). */
    static List<Object> reserveLang(Map<String, Object> r) {
        List<Object> out = new ArrayList<>();
        for (String l : csv(r.get("reserve_lang")))
            for (String c : switch (l) { case "kr" -> new String[] {"KR", "KO"}; case "jp" -> new String[] {"JP", "JA"};
                    case "cn" -> new String[] {"CN", "ZH"}; case "cn2" -> new String[] {"CN2", "TW"}; default -> new String[] {l.toUpperCase(Locale.ROOT)}; })
                out.add(map("lang", c));
        return out;
    }

    static Map<String, Object> couponOf(String poiNo) {
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        for (Map<String, Object> c : Store.list("coupons")) {
            String ex = s(c.get("ex_date")).replaceAll("[^0-9]", "");
            if (!ex.isEmpty() && ex.compareTo(today) < 0) continue;
            if (csv(c.get("poi_list")).contains(poiNo)) return c;
        }
        return null;
    }

    /** Wishes, reviews, orders and reservations of the restaurant: its popularity. */
    static int popularity(Map<String, Object> r) {
        String no = s(r.get("poi_no"));
        int n = 0;
        for (Map<String, Object> w : Store.list("wishes")) if (s(w.get("kind")).equals("rest") && s(w.get("no")).equals(no)) n++;
        return n + Store.where("poi_evals", "poi_no", no).size() + Store.where("orders", "poi_no", no).size() + Store.where("rest_rsvs", "poi_no", no).size();
    }

    static double score(Map<String, Object> r) {
        List<Map<String, Object>> ev = Store.where("poi_evals", "poi_no", s(r.get("poi_no")));
        if (ev.isEmpty()) return Kit.d(r.get("score"));
        double t = 0;
        for (Map<String, Object> e : ev) t += (Kit.d(e.get("goods_score")) + Kit.d(e.get("clerk_score")) + Kit.d(e.get("interior_score"))) / 3;
        return t / ev.size();
    }

    /** A restaurant as CommShopListItem, with everything the list, detail, menu and reservation screens read. */
    static Map<String, Object> item(Map<String, Object> r, Req req, double[] from) {
        String no = s(r.get("poi_no")), lang = req.lang();
        Map<String, Object> m = Shape.shop(r, req, from, "rest");
        if (s(r.get("sort")).isEmpty()) m.remove("sort"); // only recommended restaurants have one: the lists open the others in SearchGourmetInfo
        String cat = codeName(s(r.get("category_md_no")), lang, r.get("category_md_name"));
        m.put("category_name", cat);
        m.put("category_md_name", cat);
        m.put("category_lg_name", codeName(s(r.get("category_lg_no")), lang, ""));
        Map<String, Object> reg = Store.find("regions", "region_no", s(r.get("de_no")));
        String de = reg == null ? s(r.get("de_name")) : Kit.loc(reg, "region_name", lang);
        m.put("de_name", de);
        m.put("region_name", de);
        m.put("city_de", s(r.get("de_no")));
        String local = s(r.get("poi_name_local"));
        for (String k : new String[] {"local_poi_name", "city_poi_name", "shop_name_local", "local_name"}) m.put(k, local);
        m.put("name_sort", s(r.get("poi_name")));
        m.put("business_hour", bhour(r).replace(",", ", "));
        m.put("holiday", holidayNormal(r).replace("Regular holiday  ", ""));
        m.put("holiday_normal", holidayNormal(r));
        m.put("holiday_special", holidaySpecial(r));
        m.put("is_card", s(r.get("use_card")));
        m.put("zoom", s(r.get("zoom")).isEmpty() ? "16" : s(r.get("zoom"))); // SearchGourmetInfoFragment: setZoom(item.zoom.toInt())
        m.put("is_tax", s(r.get("use_tax")));
        List<Object> kw = new ArrayList<>();
        for (String k : csv(r.get("keywords"))) kw.add(Shape.fill(map("code", k, "name", k, "code_name", k, "no", k), Shape.CODE));
        m.put("keyword", kw);
        m.put("file_list", files(photoUrls(r)));
        if (!(r.get("service_list") instanceof List<?> l) || l.isEmpty())
            m.put("service_list", List.of(map("lunch", "0", "smoke", "", "private_room", "0", "kid", "0", "charge", "0", "takeout", "0", "night", "0")));
        m.put("reserve_yn", s(r.get("reserve_yn")).equals("Y") ? "Y" : "N");
        m.put("reserve_lang", reserveLang(r));
        m.put("rsv_method_name", codeName(s(r.get("rsv_method_code")), lang, ""));
        m.put("reserve_method_code", s(r.get("rsv_method_code")));
        m.put("reserve_method", s(m.get("rsv_method_name")));
        m.put("liquor_info", liquor(r));
        m.put("menu_count_arr", menuCounts(r));
        m.put("menu_cnt", String.valueOf(Store.where("menus", "poi_no", no).size()));
        m.put("use_wifi_arr", wifi(r));
        m.put("order_info", List.of(rsvInfo(r)));
        m.put("otosi_info", otosi(r));
        Map<String, Object> c = couponOf(no);
        m.put("coupon_no", c == null ? "" : s(c.get("coupon_no")));
        m.put("score", String.format(Locale.ROOT, "%.1f", score(r)));
        m.put("score_cnt", String.valueOf(Store.where("poi_evals", "poi_no", no).size()));
        m.put("rsv_cnt", String.valueOf(Store.where("rest_rsvs", "poi_no", no).size()));
        m.put("currency", currency(r));
        Map<String, Object> mall = Store.find("malls", "poi_no", s(r.get("sm_no")));
        m.put("sm_name", mall == null ? "" : s(mall.get("poi_name")));
        for (String k : new String[] {"seats", "liquor", "wifi", "details", "photos", "keywords", "closed_days", "special_days", "rsv_times",
                "slot_seats", "dining_minutes", "rsv_requests", "otoshi", "otoshi_text", "service_charge", "tax", "tax_include", "order_caution"})
            m.remove(k);
        return m;
    }

    // ======== lists ========

    /** Does the restaurant pass the list's filters (region, distance, categories, payment, services, coupon, poi_list)? */
    static boolean passes(Map<String, Object> r, Req req, String deNo, double[] from) {
        if (!deNo.isEmpty() && !deNo.equals(s(r.get("de_no")))) return false;
        List<String> only = csv(req.str("poi_list"));
        if (!only.isEmpty() && !only.contains(s(r.get("poi_no")))) return false;
        String dist = req.str("distance").trim().toLowerCase(Locale.ROOT);
        if (!dist.isEmpty() && from != null) {
            double metres = Kit.d(dist.replaceAll("[^0-9.]", "")) * (dist.endsWith("km") ? 1000 : 1);
            double la = Kit.d(r.get("lat")), ln = Kit.d(r.get("lng"));
            if (metres > 0 && (Double.isNaN(la) || Kit.km(from[0], from[1], la, ln) * 1000 > metres)) return false;
        }
        List<String> cats = csv(req.str("category_md_no"));
        cats.remove("1");
        if (!cats.isEmpty() && !cats.contains(s(r.get("category_md_no")))) return false;
        for (String f : new String[] {"use_card", "use_alipay", "use_wechatpay", "use_unionpay"})
            if (req.str(f).equals("1") && !s(r.get(f)).equals("1")) return false;
        if (req.str("wifi").equals("1") && !s(r.get("use_wifi")).equals("1")) return false;
        Map<String, Object> sv = svc(r);
        if (req.str("smoke").equals("1") && !s(sv.get("smoke")).equals("2")) return false;
        String[][] flags = {{"lunch", "lunch"}, {"private", "private_room"}, {"kid", "kid"}, {"charge", "charge"}, {"takeout", "takeout"}};
        for (String[] f : flags) if (req.str(f[0]).equals("1") && !s(sv.get(f[1])).equals("1")) return false;
        String cp = req.str("coupon_yn");
        return !(cp.equals("Y") || cp.equals("1")) || couponOf(s(r.get("poi_no"))) != null;
    }

    /** Sorted: rank = most popular, then best score, then the seed's order; distance (default) = nearest first. */
    static void order(List<Map<String, Object>> recs, String orderBy, double[] from) {
        Comparator<Map<String, Object>> bySort = Comparator.comparingInt(x -> Kit.i(x.get("sort"), 999));
        if (orderBy.equals("rank") || from == null)
            recs.sort(Comparator.comparingInt((Map<String, Object> x) -> -popularity(x)).thenComparingDouble(x -> -score(x)).thenComparing(bySort));
        else
            recs.sort(Comparator.comparingDouble((Map<String, Object> x) -> {
                double la = Kit.d(x.get("lat")), ln = Kit.d(x.get("lng"));
                return Double.isNaN(la) ? Double.MAX_VALUE : Kit.km(from[0], from[1], la, ln);
            }).thenComparing(bySort));
    }

    static Object list(Req req) {
        String[] a = area(req);
        String lang = req.lang();
        double[] from = from(req);
        List<Map<String, Object>> all = Store.where("restaurants", "city_no", a[0]), recs = new ArrayList<>();
        for (Map<String, Object> r : all) if (passes(r, req, a[1], from)) recs.add(r);
        order(recs, req.str("orderby", "distance"), from);
        List<Object> shops = new ArrayList<>();
        int rank = (Math.max(1, req.num("page", 1)) - 1) * PER;
        for (Map<String, Object> r : Kit.page(recs, req.num("page", 1), PER)) {
            Map<String, Object> m = item(r, req, from);
            m.put("rank", String.valueOf(++rank));
            shops.add(m);
        }
        List<Object> regions = new ArrayList<>();
        for (Map<String, Object> g : City.sorted(Store.where("regions", "city_no", a[0])))
            regions.add(map("de_no", s(g.get("region_no")), "de_name", Kit.loc(g, "region_name", lang)));
        Map<String, int[]> cats = new LinkedHashMap<>(), kws = new LinkedHashMap<>();
        for (Map<String, Object> r : all) {
            cats.computeIfAbsent(s(r.get("category_md_no")), k -> new int[1])[0]++;
            for (String k : csv(r.get("keywords"))) kws.computeIfAbsent(k, x -> new int[1])[0]++;
        }
        List<String[]> cl = new ArrayList<>(), kl = new ArrayList<>();
        cats.forEach((no, n) -> cl.add(new String[] {no, codeName(no, lang, no), String.valueOf(n[0])}));
        kws.forEach((k, n) -> kl.add(new String[] {k, k, String.valueOf(n[0])}));
        return map("meta", map("total", String.valueOf(recs.size()), "page_total", String.valueOf(Math.max(1, (recs.size() + PER - 1) / PER)),
                        "total_price", "", "symbol", ""),
                "shop_list", shops, "region_list", regions, "category_list", commItems(cl), "keyword_list", commItems(kl));
    }

    static Object userRests(Req req) {
        String user = req.str("user_no"), city = area(req)[0];
        double[] from = from(req);
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> w : Store.where("wishes", "user_no", user)) {
            if (!s(w.get("kind")).equals("rest") || !seen.add(s(w.get("no")))) continue;
            Map<String, Object> r = rest(s(w.get("no")));
            if (r == null || !city.isEmpty() && !city.equals(s(r.get("city_no")))) continue;
            Map<String, Object> m = item(r, req, from);
            m.put("tour_no", s(w.get("tour_no")));
            out.add(m);
        }
        Kit.byDistance(out);
        return out;
    }

    static Object mustEats(Req req) {
        String city = area(req)[0], lang = req.lang();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : City.sorted(Store.where("musteats", "city_no", city))) {
            String pick = s(e.get("pick_no")), name = Kit.loc(e, "menu_name", lang);
            Set<String> rests = new LinkedHashSet<>();
            for (Map<String, Object> r : Store.where("restaurants", "pick_no", pick)) rests.add(s(r.get("poi_no")));
            int dishes = 0;
            for (Map<String, Object> m : Store.where("menus", "pick_no", pick)) { rests.add(s(m.get("poi_no"))); dishes++; }
            out.add(aux(map("pick_no", pick, "menu_name", name, "poi_name", name, "name", name, "file_url", s(e.get("file_url")),
                    "sort", s(e.get("sort")), "rest_cnt", String.valueOf(rests.size()), "menu_cnt", String.valueOf(dishes))));
        }
        return map("eat_list", out);
    }

    // ======== detail ========

    static List<Object> detailList(Map<String, Object> r, String lang) {
        List<String[]> out = new ArrayList<>();
        Map<?, ?> det = r.get("details") instanceof Map<?, ?> m ? m : Map.of();
        List<Map<String, Object>> menus = Store.where("menus", "poi_no", s(r.get("poi_no")));
        for (String k : new String[] {"7855", "7857", "7861", "7863"}) if (det.containsKey(k)) out.add(new String[] {k, s(det.get(k))});
        List<String> course = new ArrayList<>();
        for (Map<String, Object> m : menus) if (s(m.get("bank_name")).equals("pmenucourse")) { course.add("56537:Course menu"); break; }
        if (s(svc(r).get("lunch")).equals("1")) course.add("56538:Lunch menu");
        if (!course.isEmpty()) out.add(new String[] {"7868", String.join(" / ", course)});
        String sc = s(r.get("service_charge"));
        out.add(new String[] {"7873", sc.isEmpty() || sc.equals("0") ? "" : sc + "% service charge"});
        if (det.containsKey("7881")) out.add(new String[] {"7881", s(det.get("7881"))});
        List<String> langs = new ArrayList<>();
        String[][] ml = {{"7883", "menuname_kr"}, {"7884", "menuname_en"}, {"7885", "menuname_jp"}, {"7886", "menuname_cn"}, {"7887", "menuname_cn2"}};
        for (String[] x : ml) for (Map<String, Object> m : menus) if (!s(m.get(x[1])).isEmpty()) { langs.add(x[0] + ":" + x[1].substring(9)); break; }
        if (!langs.isEmpty()) out.add(new String[] {"7882", String.join(" / ", langs)});
        String cur = currency(r), lp = s(r.get("lunch_price")), dp = s(r.get("dinner_price"));
        List<String> budget = new ArrayList<>();
        if (!lp.isEmpty()) budget.add("Lunch " + cur + " " + lp);
        if (!dp.isEmpty()) budget.add("Dinner " + cur + " " + dp);
        if (!budget.isEmpty()) out.add(new String[] {"7968", String.join(" / ", budget)});
        for (String k : new String[] {"56989", "57123", "57127", "57132", "57141", "57142", "57184"}) if (det.containsKey(k)) out.add(new String[] {k, s(det.get(k))});
        return commItems(out);
    }

    static List<Object> tableList(Map<String, Object> r) {
        List<Object> out = new ArrayList<>();
        if (r.get("seats") instanceof Map<?, ?> m)
            for (Map.Entry<?, ?> e : m.entrySet())
                out.add(map("no", s(e.getKey()), "code", s(e.getKey()), "name", "", "count", s(e.getValue()), "floor_name", "", "kind_code", s(e.getKey())));
        return out;
    }

    static Object detailService(Req req) {
        Map<String, Object> r = rest(req.str("poi_no"));
        if (r == null) return map("service_list", new ArrayList<>(), "table_list", new ArrayList<>());
        return map("service_list", detailList(r, req.lang()), "table_list", tableList(r));
    }

    static List<Object> rails(Map<String, Object> r) {
        double la = Kit.d(r.get("lat")), ln = Kit.d(r.get("lng"));
        List<Map<String, Object>> l = new ArrayList<>();
        if (Double.isNaN(la)) return new ArrayList<>();
        for (Map<String, Object> st : Store.where("stations", "city_no", s(r.get("city_no")))) {
            double km = Kit.km(la, ln, Kit.d(st.get("lat")), Kit.d(st.get("lng")));
            if (km > 1.5) continue;
            l.add(map("line_name", s(st.get("line_name")), "station_no", s(st.get("station_no")), "station_name", s(st.get("station_name")),
                    "distance", Kit.distTxt(km), "movingtime", Math.max(1, Math.round(km * 1000 / 80)) + "min", "exit_name", s(st.get("exit_name")),
                    "lat", s(st.get("lat")), "lng", s(st.get("lng")), "subpoi", new ArrayList<>(), "_km", km));
        }
        l.sort(Comparator.comparingDouble(x -> (Double) x.get("_km")));
        for (Map<String, Object> x : l) x.remove("_km");
        return new ArrayList<>(l);
    }

    /** StatisticsListItem: gender and age of the people who reviewed or wished the restaurant. */
    static List<Object> stats(String no) {
        Set<String> people = new LinkedHashSet<>();
        for (Map<String, Object> e : Store.where("poi_evals", "poi_no", no)) people.add(s(e.get("user_no")));
        for (Map<String, Object> w : Store.list("wishes")) if (s(w.get("kind")).equals("rest") && s(w.get("no")).equals(no)) people.add(s(w.get("user_no")));
        int m = 0, w = 0;
        int[] age = new int[5];
        int year = LocalDate.now().getYear();
        for (String p : people) {
            Map<String, Object> u = Store.find("users", "no", p);
            if (u == null) continue;
            String sex = s(u.get("sex")).toUpperCase(Locale.ROOT);
            if (sex.startsWith("M") || sex.equals("1")) m++;
            else if (sex.startsWith("F") || sex.startsWith("W") || sex.equals("2")) w++;
            String b = s(u.get("birthday")).replaceAll("[^0-9]", "");
            if (b.length() >= 4) age[Math.max(0, Math.min(4, (year - Kit.i(b.substring(0, 4), year)) / 10 - 1))]++;
        }
        return List.of(map("qty_m", String.valueOf(m), "qty_w", String.valueOf(w), "qty_10", String.valueOf(age[0]), "qty_20", String.valueOf(age[1]),
                "qty_30", String.valueOf(age[2]), "qty_40", String.valueOf(age[3]), "qty_50", String.valueOf(age[4])));
    }

    /** EvalListItem list: the restaurant's reviews, newest first. */
    static List<Object> evals(Map<String, Object> r, Req req) {
        List<Map<String, Object>> ev = new ArrayList<>(Store.where("poi_evals", "poi_no", s(r.get("poi_no"))));
        ev.sort(Comparator.comparing((Map<String, Object> e) -> s(e.get("reg_date"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : ev) {
            Map<String, Object> u = Store.find("users", "no", s(e.get("user_no")));
            List<Object> fl = new ArrayList<>();
            if (e.get("files") instanceof List<?> l) for (Object f : l) if (f instanceof Map<?, ?> fm) fl.add(file(s(fm.get("file_url")), fl.size() + 1));
            double sc = (Kit.d(e.get("goods_score")) + Kit.d(e.get("clerk_score")) + Kit.d(e.get("interior_score"))) / 3;
            out.add(map("eval_no", s(e.get("eval_no")), "poi_name", s(r.get("poi_name")), "de_no", s(r.get("de_no")), "de_name", s(r.get("de_name")),
                    "comment", s(e.get("comment")), "hour_format", s(e.get("reg_date")), "reg_date", s(e.get("reg_date")),
                    "user_name", u == null ? "" : s(u.get("user_id")), "like_cnt", "0", "comment_cnt", "0", "category_md_no", s(r.get("category_md_no")),
                    "category_md_name", s(r.get("category_md_name")), "country_name", u == null ? "" : s(u.get("country_name")),
                    "score", Double.isNaN(sc) ? "0" : String.format(Locale.ROOT, "%.1f", sc), "goods_score", s(e.get("goods_score")),
                    "clerk_score", s(e.get("clerk_score")), "interior_score", s(e.get("interior_score")), "user_no", s(e.get("user_no")),
                    "poi_no", s(r.get("poi_no")), "user_file", u == null ? "" : s(u.get("thumb_url")), "like_ok", "0", "file_url", fl));
        }
        return out;
    }

    /** RecommendShopInfoResponse of a restaurant. */
    static Object info(Req req) {
        Map<String, Object> r = rest(req.str("poi_no"));
        if (r == null) return Reply.json(404, Kit.err("404", "No such restaurant."));
        String no = s(r.get("poi_no")), lang = req.lang();
        double[] from = from(req);
        List<Object> week = week(r);
        Map<String, Object> out = map("photo_list", files(photoUrls(r)), "holiday_normal", holidayNormal(r), "holiday_special", holidaySpecial(r),
                "business_hours", s(((Map<?, ?>) week.get(0)).get("bhour")), "business_hours_all", hoursAll(r), "business_hours_all_s", holidaySpecial(r),
                "shop_list", List.of(item(r, req, from)));
        List<Object> trav = new ArrayList<>();
        if (s(r.get("use_wifi")).equals("1")) trav.add(map("service_no", "56157", "service_name", codeName("56157", lang, "Free Wi-Fi")));
        if (s(r.get("use_tax")).equals("1")) trav.add(map("service_no", "54197", "service_name", codeName("54197", lang, "Tax refund")));
        out.put("traveller_service", trav);
        List<Object> goods = new ArrayList<>();
        for (Map<String, Object> gs : Store.where("goods_shops", "poi_no", no)) {
            Map<String, Object> g = Store.find("goods", "goods_no", s(gs.get("goods_no")));
            if (g != null) goods.add(Shape.goods(g, req));
        }
        out.put("best_item_list", goods);
        List<Object> brand = new ArrayList<>();
        Map<String, Object> b = Store.find("brands", "brand_no", s(r.get("brand_no")));
        if (b != null) brand.add(map("brand_no", s(b.get("brand_no")), "brand_name", s(b.get("brand_name")), "file_url", s(b.get("file_url"))));
        out.put("brand_info", brand);
        List<Object> mall = new ArrayList<>();
        Map<String, Object> ml = Store.find("malls", "poi_no", s(r.get("sm_no")));
        if (ml != null) mall.add(Shape.shop(ml, req, from, "mall"));
        out.put("mall_info", mall);
        out.put("business_hours_week", week);
        List<Object> coupons = new ArrayList<>();
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        for (Map<String, Object> c : Store.list("coupons")) {
            String ex = s(c.get("ex_date")).replaceAll("[^0-9]", "");
            if (csv(c.get("poi_list")).contains(no) && (ex.isEmpty() || ex.compareTo(today) >= 0)) coupons.add(Shape.coupon(c, req));
        }
        out.put("coupon_list", coupons);
        out.put("rail_list", rails(r));
        out.put("static_list", stats(no));
        List<Map<String, Object>> tips = new ArrayList<>(Store.where("tips", "poi_no", no));
        tips.sort(Comparator.comparing((Map<String, Object> t) -> s(t.get("reg_date"))).reversed());
        List<Object> tl = new ArrayList<>();
        for (Map<String, Object> t : tips) tl.add(Shape.tip(t, from));
        out.put("tip_list", tl);
        out.put("eval_list", evals(r, req));
        out.put("service_list", detailList(r, lang));
        out.put("table_list", tableList(r));
        out.put("liquor_info", liquor(r));
        return out;
    }

    static Object photos(Req req) {
        Map<String, Object> r = rest(req.str("poi_no"));
        List<Object> all = r == null ? new ArrayList<>() : files(photoUrls(r));
        int per = Math.max(1, req.num("list_scale", 12));
        return map("photo_total", String.valueOf(all.size()), "photo_list", Kit.page(all, req.num("page", 1), per));
    }

    static Object hours(Req req) {
        Map<String, Object> r = rest(req.str("poi_no"));
        return map("business_hours_week", r == null ? new ArrayList<>() : week(r));
    }

    static Object orderCaution(Req req) {
        Map<String, Object> r = rest(req.str("poi_no"));
        List<Object> out = new ArrayList<>();
        if (r == null) return map("order_caution", out);
        List<String> lines = new ArrayList<>();
        for (String x : s(r.get("order_caution")).split("\\|")) if (!x.isBlank()) lines.add(x.trim());
        Map<String, Object> info = rsvInfo(r);
        String cur = currency(r);
        if (s(info.get("jerk")).equals("1") && lines.stream().noneMatch(x -> x.contains("otoshi")))
            lines.add("A table charge of " + cur + " " + info.get("jerk_price") + " per person is added.");
        if (!s(info.get("serviceprice")).equals("0") && lines.stream().noneMatch(x -> x.contains("service charge")))
            lines.add("A " + info.get("serviceprice") + "% service charge is added.");
        for (String x : lines)
            out.add(aux(map("no", String.valueOf(out.size() + 1), "caution", x, "desc", x, "name", x, "poi_no", s(r.get("poi_no")))));
        return map("order_caution", out);
    }

    // ======== dishes and menus ========

    static Map<String, Object> group(String groupNo) { return Store.find("menu_groups", "group_no", groupNo); }

    static int orderedCount(String menuNo) {
        int n = 0;
        for (Map<String, Object> o : Store.list("orders"))
            if (s(o.get("status")).equals("2") && o.get("items") instanceof List<?> l)
                for (Object x : l) if (x instanceof Map<?, ?> it && s(it.get("menupan_no")).equals(menuNo)) n += Kit.i(it.get("amount"), 1);
        return n;
    }

    /** A dish as MenuPanItem: names in every language, prices (options 'name:price;...'), photos. */
    static Map<String, Object> dish(Map<String, Object> m, Req req) {
        String lang = req.lang();
        Map<String, Object> r = rest(s(m.get("poi_no")));
        if (r == null) r = map();
        Map<String, Object> g = group(s(m.get("group_no")));
        String local = s(m.get("menuname")), en = s(m.get("menuname_en")), name = Kit.loc(m, "menuname", lang);
        if (lang.equals("cn2") && s(m.get("menuname_cn2")).isEmpty() && !s(m.get("menuname_cn")).isEmpty()) name = s(m.get("menuname_cn"));
        String cur = currency(r), no = s(m.get("menu_no"));
        List<Object> prices = new ArrayList<>();
        String opts = s(m.get("options"));
        if (opts.isEmpty()) prices.add(priceItem(no + "-1", "", s(m.get("price")), cur, r, "", "", ""));
        else for (String o : opts.split(";")) {
            String[] p = o.split(":");
            if (p.length == 2) prices.add(priceItem(no + "-" + (prices.size() + 1), p[0].trim(), p[1].trim(), cur, r, p[0].trim(), "", ""));
        }
        List<String> urls = csv(m.get("photos"));
        List<Object> names = new ArrayList<>();
        for (String l : new String[] {"kr", "en", "jp", "cn", "cn2"}) names.add(map("no", l, "code", l, "name", Kit.loc(m, "menuname", l.equals("cn2") && s(m.get("menuname_cn2")).isEmpty() ? "cn" : l),
                "count", "", "floor_name", "", "kind_code", ""));
        Map<String, Object> out = map("no", no, "owner_name", "poi", "owner_no", s(m.get("poi_no")), "bank_name", s(m.get("bank_name")), "bank_no", no,
                "parent_no", s(m.get("group_no")), "sort", s(m.get("sort")), "best", s(m.get("best")), "menuname", name,
                "menuname2", name.equals(local) ? name : name + ";" + local, "text", Kit.loc(m, "text", lang), "bank_text", "",
                "menuname_kr", Kit.loc(m, "menuname", "kr"), "menuname_en", en.isEmpty() ? local : en, "menuname_jp", Kit.loc(m, "menuname", "jp"),
                "menuname_cn", Kit.loc(m, "menuname", "cn"), "menuname_cn2", s(m.get("menuname_cn2")).isEmpty() ? Kit.loc(m, "menuname", "cn") : s(m.get("menuname_cn2")),
                "gubun2", g == null ? "" : s(g.get("menu_gubun")), "order_yn", "N", "amount", "1", "order_no", "", "order_date", "",
                "poi_no", s(m.get("poi_no")), "poi_name", s(r.get("poi_name")), "sort_no", "", "local_poi_name", s(r.get("poi_name_local")),
                "group_no", s(m.get("group_no")), "group_name", g == null ? "" : Kit.loc(g, "name", lang), "best_sort_no", s(m.get("best")).equals("1") ? s(m.get("sort")) : "",
                "distance_txt", "", "menu_gubun", g == null ? "" : s(g.get("menu_gubun")), "cnt", String.valueOf(orderedCount(no)),
                "reserve_yn", s(r.get("reserve_yn")), "reserve_method", codeName(s(r.get("rsv_method_code")), lang, ""), "reserve_impossible", "",
                "reserve_method_code", s(r.get("rsv_method_code")), "img_cnt", String.valueOf(urls.size()), "price", prices, "image", files(urls),
                "sub", new ArrayList<>(), "menuname_arr", names, "service_list", new ArrayList<>());
        return out;
    }

    /** A menu group as MenuPanItem (bank_name pmenugroup) with its dishes in "sub". */
    static Map<String, Object> groupItem(Map<String, Object> g, List<Object> sub, Req req) {
        String lang = req.lang(), name = Kit.loc(g, "name", lang);
        Map<String, Object> out = map("no", s(g.get("group_no")), "owner_name", "poi", "owner_no", s(g.get("poi_no")), "bank_name", "pmenugroup",
                "bank_no", s(g.get("group_no")), "parent_no", "0", "sort", s(g.get("sort")), "best", "0", "menuname", name, "menuname2", name,
                "text", "", "bank_text", "", "menuname_kr", Kit.loc(g, "name", "kr"), "menuname_en", Kit.loc(g, "name", "en"),
                "menuname_jp", Kit.loc(g, "name", "jp"), "menuname_cn", Kit.loc(g, "name", "cn"), "menuname_cn2", Kit.loc(g, "name", "cn"),
                "gubun2", s(g.get("menu_gubun")), "order_yn", "N", "amount", "1", "order_no", "", "order_date", "", "poi_no", s(g.get("poi_no")),
                "poi_name", "", "sort_no", s(g.get("sort")), "local_poi_name", "", "group_no", s(g.get("group_no")), "group_name", name,
                "best_sort_no", "", "distance_txt", "", "menu_gubun", s(g.get("menu_gubun")), "cnt", String.valueOf(sub.size()),
                "reserve_yn", "", "reserve_method", "", "reserve_impossible", "", "reserve_method_code", "", "img_cnt", "0",
                "price", new ArrayList<>(), "image", new ArrayList<>(), "sub", sub, "menuname_arr", new ArrayList<>(), "service_list", new ArrayList<>());
        return out;
    }

    static List<Map<String, Object>> dishesOf(String poiNo) {
        List<Map<String, Object>> l = new ArrayList<>(Store.where("menus", "poi_no", poiNo));
        l.sort(Comparator.comparingInt(m -> Kit.i(m.get("sort"), 999)));
        return l;
    }

    /** MenuBestListItem: the best dishes by food / liquor / drink. */
    static Map<String, Object> bestList(String poiNo, Req req) {
        List<Object> food = new ArrayList<>(), liquor = new ArrayList<>(), drink = new ArrayList<>();
        for (Map<String, Object> m : dishesOf(poiNo)) {
            if (!s(m.get("best")).equals("1")) continue;
            String b = s(m.get("bank_name"));
            (b.equals("pmenuliquorbank") ? liquor : b.equals("pmenudrinkbank") ? drink : food).add(dish(m, req));
        }
        return map("food", food, "liquor", liquor, "drink", drink);
    }

    static boolean ofGubun(Map<String, Object> m, String gubun) {
        Map<String, Object> g = group(s(m.get("group_no")));
        String b = s(m.get("bank_name")), mg = g == null ? "" : s(g.get("menu_gubun"));
        return switch (gubun) {
            case "", "all" -> true;
            case "food", "pmenubank" -> mg.equals("food") || b.equals("pmenubank") || b.equals("pmenucourse");
            case "liquor", "pmenuliquorbank" -> mg.equals("liquor") || b.equals("pmenuliquorbank");
            case "drink", "pmenudrinkbank" -> mg.equals("drink") || b.equals("pmenudrinkbank");
            case "course", "pmenucourse" -> b.equals("pmenucourse");
            default -> mg.equals(gubun) || b.equals(gubun);
        };
    }

    /**
     * MenuPanResponse of a restaurant's menu (owner_no): all = groups with their dishes; gubun = the same for one kind
     * (menu_gubun); flat = the dishes without groups; mine = groups with the user's open order marked; best = the best
     * dishes. "order" is the user's open order there; req.info the tax/service/table charge.
     */
    static Object menu(Req req, String mode) {
        String poiNo = req.str("owner_no", req.str("poi_no"));
        Map<String, Object> r = rest(poiNo);
        if (r == null) return map("req", map("menu", new ArrayList<>(), "best_list", map("food", List.of(), "liquor", List.of(), "drink", List.of()),
                "info", map("surtax", "0", "serviceprice", "0", "memo", "", "jerk_price", "0", "tax", "0", "tax_name", "", "tax_include", "1",
                        "service_price", "0", "service_include", "1", "jerk", "0")), "order", new ArrayList<>());
        String gubun = mode.equals("gubun") ? req.str("menu_gubun") : "";
        Map<String, Object> open = GourmetOrders.openOrder(req.str("user_no"), poiNo);
        Map<String, Integer> amounts = GourmetOrders.amounts(open);
        List<Object> menu = new ArrayList<>();
        if (mode.equals("flat") || mode.equals("best")) {
            for (Map<String, Object> m : dishesOf(poiNo))
                if (!mode.equals("best") || s(m.get("best")).equals("1")) menu.add(mark(dish(m, req), amounts, open));
        } else {
            List<Map<String, Object>> groups = new ArrayList<>(Store.where("menu_groups", "poi_no", poiNo));
            groups.sort(Comparator.comparingInt(g -> Kit.i(g.get("sort"), 999)));
            for (Map<String, Object> g : groups) {
                List<Object> sub = new ArrayList<>();
                for (Map<String, Object> m : dishesOf(poiNo))
                    if (s(m.get("group_no")).equals(s(g.get("group_no"))) && ofGubun(m, gubun)) sub.add(mark(dish(m, req), amounts, open));
                if (!sub.isEmpty()) menu.add(groupItem(g, sub, req));
            }
        }
        return map("req", map("menu", menu, "best_list", bestList(poiNo, req), "info", rsvInfo(r)), "order", GourmetOrders.orderDishes(open, req));
    }

    static Map<String, Object> mark(Map<String, Object> d, Map<String, Integer> amounts, Map<String, Object> open) {
        Integer a = amounts.get(s(d.get("no")));
        if (a != null) {
            d.put("order_yn", "Y");
            d.put("amount", String.valueOf(a));
            d.put("order_no", s(open.get("order_no")));
        }
        return d;
    }

    /** MenuPanResponse2: the dishes of a must-eat dish (pick_no) in the city's restaurants, most ordered first, then nearest. */
    static Object mustEatMenus(Req req) {
        String pick = req.str("pick_no");
        Map<String, Object> e = Store.find("musteats", "pick_no", pick);
        String city = e == null ? area(req)[0] : s(e.get("city_no"));
        double[] from = from(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : Store.where("menus", "pick_no", pick)) {
            Map<String, Object> r = rest(s(m.get("poi_no")));
            if (r == null || !city.isEmpty() && !s(r.get("city_no")).equals(city)) continue;
            Map<String, Object> d = dish(m, req);
            Map<String, Object> pos = Kit.copy(r);
            double km = Kit.putDistance(pos, from);
            d.put("distance_txt", s(pos.get("distance_txt")));
            d.put("_km", km);
            list.add(d);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> d) -> -Kit.i(d.get("cnt"), 0)).thenComparingDouble(d -> (Double) d.get("_km")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : list) {
            d.remove("_km");
            d.put("sort_no", String.valueOf(out.size() + 1));
            out.add(d);
        }
        return map("req", map("menu", out, "best_list", map("food", List.of(), "liquor", List.of(), "drink", List.of())), "order", new ArrayList<>());
    }

    static Object menuImages(Req req) {
        Map<String, Object> m = Store.find("menus", "menu_no", req.str("menu_no"));
        if (m == null || !req.str("owner_no").isEmpty() && !req.str("owner_no").equals(s(m.get("poi_no")))) return map("image", new ArrayList<>());
        return map("image", files(csv(m.get("photos"))));
    }

    /** PoiRepresentativeMenuResponse: the restaurant's best dishes as CommItem (no, name, code = price). */
    static Object representative(Req req) {
        Map<String, Object> r = rest(req.str("poi_no"));
        List<String[]> out = new ArrayList<>();
        if (r != null)
            for (Map<String, Object> m : dishesOf(s(r.get("poi_no"))))
                if (s(m.get("best")).equals("1")) out.add(new String[] {s(m.get("menu_no")), Kit.loc(m, "menuname", req.lang()), currency(r) + " " + s(m.get("price"))});
        List<Object> l = new ArrayList<>();
        for (String[] x : out) l.add(map("no", x[0], "code", x[2], "name", x[1], "count", "", "floor_name", "", "kind_code", ""));
        return map("list", l);
    }
}
