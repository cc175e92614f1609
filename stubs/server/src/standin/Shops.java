// Stand-in for the app's backend (which can't be had): shop lists and details, drugstores, brands, themes and the wish toggles.
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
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
 * Reads shops, malls, restaurants, brands, goods, goods_shops, coupons, themes, stations, tips, poi_evals, users; writes
 * "wishes" {user_no, kind: shop|mall|rest|goods|brand|coupon, no, tour_no ("" = a plain wish, else the trip it was put in)}
 * (Goods writes the goods ones, and "tour_goods"). The helpers here are shared by Goods, Malls, Coupons and Reviews:
 * {@link #item} is a shop, mall or restaurant as CommShopListItem, {@link #wish} the toggle of every kind.
 */
public final class Shops {
    private Shops() {}

    static final int PER = 20;
    static final String[] POIS = {"shops", "malls", "restaurants"};

    public static void register(Routes r) {
        r.on("get_recommend_shop_list.php", Shops::recommendList)     // getRecommendShopList (RecommendShopList, RegionRecommendShopList)
         .on("get_shop_search.php", Shops::search)                    // getShopSearch (ShopSearchList, ShoppingSpotSearchList, RecommendMallInfo2)
         .on("get_recommend_shop_info.php", Shops::info)              // getRecommendShopInfo
         .on("get_shop_info.php", Shops::info)                        // getShopInfo
         .on("get_drugstore_list.php", Shops::drugstores)             // getDrugstoreList (DrugstoreList)
         .on("get_brand_shop_list.php", req -> brandShops(req, "shops"))        // getBrandShopList (BrandShopList)
         .on("get_brand_shop_list2.php", req -> brandShops(req, "restaurants")) // getBrandShopList2 (BrandFoodShopList)
         .on("get_brand_list.php", req -> City.brands(area(req)[0], "shop", req, from(req)))      // getBrandList
         .on("get_brand_food_list.php", req -> City.brands(area(req)[0], "rest", req, from(req))) // getBrandFoodList
         .on("get_theme_list.php", Shops::themes)                     // getThemeList (ThemeList)
         .on("get_theme_shop_list.php", Shops::themeShops)            // getThemeShopList (ThemeShopListFragment)
         .on("get_user_shop_list.php", Shops::userShops)              // getUserShopList (MyFavorShop)
         .on("set_tour_shop.php", Shops::setTourShop)                 // setTourShop (wish a shop, mall or restaurant; or put it in a trip)
         .on("set_tour_brand.php", Shops::setTourBrand);              // setTourBrand
    }

    // ======== where and what ========

    /** {city_no, region_no}: "region" is a city number, or a region number (then its city); else de_no names the region. */
    static String[] area(Req req) {
        String reg = req.str("region");
        Map<String, Object> r = Store.find("regions", "region_no", reg);
        if (r != null) return new String[] {s(r.get("city_no")), reg};
        return new String[] {reg, req.str("de_no")};
    }

    /** The user's position, else the centre of the region or city asked for. */
    static double[] from(Req req) {
        double[] p = Kit.pos(req);
        if (p != null) return p;
        Map<String, Object> r = Store.find("regions", "region_no", req.str("region"));
        return r == null ? null : new double[] {Kit.d(r.get("lat")), Kit.d(r.get("lng"))};
    }

    /** A shop, mall or restaurant by its number. */
    static Map<String, Object> poi(String no) {
        for (String c : POIS) {
            Map<String, Object> r = Store.find(c, "poi_no", no);
            if (r != null) return r;
        }
        return null;
    }

    /** shop, mall or rest: the wish kind of the record. */
    static String kind(Map<String, Object> r) {
        String no = s(r.get("poi_no"));
        if (Store.find("malls", "poi_no", no) == r) return "mall";
        if (Store.find("restaurants", "poi_no", no) == r) return "rest";
        return "shop";
    }

    static List<Map<String, Object>> ofCity(String coll, String city) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : Store.list(coll)) if (city.isEmpty() || s(r.get("city_no")).equals(city)) out.add(r);
        return out;
    }

    static String codeName(String no, String lang, Object fallback) {
        Map<String, Object> c = no.isEmpty() ? null : Store.find("codes", "no", no);
        return c == null ? s(fallback) : Kit.loc(c, "name", lang);
    }

    static String regionName(String deNo, String lang, Object fallback) {
        Map<String, Object> r = deNo.isEmpty() ? null : Store.find("regions", "region_no", deNo);
        return r == null ? s(fallback) : Kit.loc(r, "region_name", lang);
    }

    static List<String> csv(Object o) {
        List<String> out = new ArrayList<>();
        for (String x : s(o).split(",")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.1f", v);
    }

    static String money(String currency, double v) {
        Map<String, Object> c = Store.find("currencies", "code", currency);
        String sym = c == null ? currency + " " : s(c.get("symbol"));
        return sym + String.format(Locale.ROOT, "%,d", Math.round(v));
    }

    static Map<String, Object> meta(int total) {
        return map("total", String.valueOf(total), "page_total", String.valueOf(Math.max(1, (total + PER - 1) / PER)), "total_price", "", "symbol", "");
    }

    // ======== scores, statistics, wishes ========

    /** {score, goods, clerk, interior, count} from the reviews of the place (count 0: the seed's score). */
    static double[] scores(Map<String, Object> r) {
        List<Map<String, Object>> ev = Store.where("poi_evals", "poi_no", s(r.get("poi_no")));
        if (ev.isEmpty()) return new double[] {Kit.d(r.get("score")), Double.NaN, Double.NaN, Double.NaN, 0};
        double g = 0, c = 0, i = 0;
        for (Map<String, Object> e : ev) {
            g += Kit.d(e.get("goods_score"));
            c += Kit.d(e.get("clerk_score"));
            i += Kit.d(e.get("interior_score"));
        }
        int n = ev.size();
        return new double[] {Math.round((g + c + i) / 3 / n * 10) / 10.0, Math.round(g / n * 10) / 10.0, Math.round(c / n * 10) / 10.0, Math.round(i / n * 10) / 10.0, n};
    }

    /** StatisticsListItem (one element) from the users' sex and birth year: men, women and age groups 10..50. */
    static List<Object> stats(Collection<String> userNos) {
        int m = 0, w = 0;
        int[] age = new int[5];
        int year = LocalDate.now().getYear();
        for (String no : new LinkedHashSet<>(userNos)) {
            Map<String, Object> u = Store.find("users", "no", no);
            if (u == null) continue;
            String sex = s(u.get("sex")).toUpperCase(Locale.ROOT);
            if (sex.startsWith("M") || sex.equals("1")) m++;
            else if (sex.startsWith("F") || sex.startsWith("W") || sex.equals("2")) w++;
            String b = s(u.get("birthday")).replaceAll("[^0-9]", "");
            if (b.length() >= 4) age[Math.max(0, Math.min(4, (year - Integer.parseInt(b.substring(0, 4))) / 10 - 1))]++;
        }
        return List.of(map("qty_m", String.valueOf(m), "qty_w", String.valueOf(w), "qty_10", String.valueOf(age[0]), "qty_20", String.valueOf(age[1]),
                "qty_30", String.valueOf(age[2]), "qty_40", String.valueOf(age[3]), "qty_50", String.valueOf(age[4])));
    }

    static List<Map<String, Object>> wishesOf(String kind, String no) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> w : Store.list("wishes")) if (s(w.get("kind")).equals(kind) && s(w.get("no")).equals(no)) out.add(w);
        return out;
    }

    static List<String> usersOf(List<Map<String, Object>> l) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> x : l) out.add(s(x.get("user_no")));
        return out;
    }

    /** Popularity: wishes and reviews of the place. */
    static int popularity(Map<String, Object> r) {
        String no = s(r.get("poi_no"));
        return wishesOf(kind(r), no).size() + Store.where("poi_evals", "poi_no", no).size();
    }

    /** The first coupon (not expired) of the place, or null. */
    static Map<String, Object> couponOf(String poiNo) {
        for (Map<String, Object> c : Store.list("coupons"))
            if (csv(c.get("poi_list")).contains(poiNo) && Coupons.valid(c)) return c;
        return null;
    }

    // ======== a place as CommShopListItem ========

    /** A shop, mall or restaurant as CommShopListItem, with what the app reads computed for this request. */
    static Map<String, Object> item(Map<String, Object> r, Req req, double[] from) {
        String no = s(r.get("poi_no")), kind = kind(r), lang = req.lang();
        Map<String, Object> m = Shape.shop(r, req, from, kind);
        for (String k : Shape.SHOP_LISTS) if (!(m.get(k) instanceof List)) m.put(k, new ArrayList<>()); // seed text kept under a list's name
        for (String k : new String[] {"status_notice", "status_button"}) if (m.containsKey(k) && !(m.get(k) instanceof Map)) m.remove(k);
        m.put("is_tax", s(r.get("use_tax")).isEmpty() ? "0" : s(r.get("use_tax")));
        m.put("is_card", s(r.get("use_card")).isEmpty() ? "0" : s(r.get("use_card")));
        m.put("city_de", s(r.get("de_no")));
        String de = regionName(s(r.get("de_no")), lang, r.get("de_name"));
        m.put("de_name", de);
        m.put("region_name", de);
        String cat = codeName(s(r.get("category_md_no")), lang, r.get("category_md_name"));
        m.put("category_name", cat);
        m.put("category_md_name", cat);
        m.put("category_lg_name", codeName(s(r.get("category_lg_no")), lang, ""));
        String local = s(r.get("poi_name_local"));
        for (String k : new String[] {"shop_name_local", "city_poi_name", "local_poi_name", "poi_name_local", "name_sort_jy", "local_name"}) m.put(k, local);
        for (String k : new String[] {"name_sort", "name_sort_en", "name_sort_kr", "name"}) m.put(k, s(r.get("poi_name")));
        if (!s(r.get("poi_name_kr")).isEmpty()) m.put("name_sort_kr", s(r.get("poi_name_kr"))); // the Korean initial-sound index
        String bh = s(r.get("business_hour"));
        m.put("business_hour", bh.contains("-") ? bh.replace("-", " ~ ") : bh);
        Map<String, Object> coupon = couponOf(no);
        m.put("coupon_no", coupon == null ? "" : s(coupon.get("coupon_no")));
        m.put("goods_cnt", String.valueOf(Store.where("goods_shops", "poi_no", no).size()));
        if (kind.equals("mall")) {
            m.put("shop_in_mall_cnt", String.valueOf(Store.where("shops", "sm_no", no).size()));
            m.put("rest_cnt", String.valueOf(Store.where("restaurants", "sm_no", no).size()));
        }
        double[] sc = scores(r);
        m.put("score", fmt(sc[0]));
        m.put("goods_score", Double.isNaN(sc[1]) ? "" : fmt(sc[1]));
        m.put("clerk_score", Double.isNaN(sc[2]) ? "" : fmt(sc[2]));
        m.put("interior_score", Double.isNaN(sc[3]) ? "" : fmt(sc[3]));
        List<Object> kw = new ArrayList<>();
        for (String k : csv(r.get("keywords"))) kw.add(Shape.fill(map("code", k, "name", k, "code_name", k), Shape.CODE));
        m.put("keyword", kw);
        List<Object> files = new ArrayList<>();
        for (String u : photos(r)) files.add(map("file_url", u, "file_no", "", "sort", String.valueOf(files.size() + 1), "img", u));
        m.put("file_list", files);
        Map<String, Object> place = Store.find("mall_places", "poi_no", no);
        Map<String, Object> floor = place == null ? null : Store.find("mall_floors", "floor_no", s(place.get("floor_no")));
        if (floor != null) {
            Map<String, Object> part = Store.find("mall_parts", "part_no", s(floor.get("part_no")));
            m.put("upper_floor", s(floor.get("floor_no")));
            m.put("floor_name", s(floor.get("name")));
            m.put("floor_display_name", s(floor.get("floor_display")));
            m.put("part_name", part == null ? "" : s(part.get("part_name")));
            m.put("point", "1");
        }
        if (m.get("rank") == null || s(m.get("rank")).isEmpty()) m.put("rank", s(r.get("sort")));
        return m;
    }

    /** The seed's pictures of the place and the photos of its reviews. */
    static List<String> photos(Map<String, Object> r) {
        List<String> out = new ArrayList<>();
        if (!s(r.get("file_url")).isEmpty()) out.add(s(r.get("file_url")));
        out.addAll(csv(r.get("photos")));
        for (Map<String, Object> e : Store.where("poi_evals", "poi_no", s(r.get("poi_no"))))
            if (e.get("files") instanceof List<?> l) for (Object f : l) out.add(s(((Map<?, ?>) f).get("file_url")));
        return out;
    }

    /** Items of the records with "rank" = place by popularity (wishes and reviews), then score, then the seed's order. */
    static List<Map<String, Object>> items(List<Map<String, Object>> recs, Req req, double[] from) {
        List<Map<String, Object>> byPop = new ArrayList<>(recs);
        byPop.sort(Comparator.comparingInt((Map<String, Object> x) -> -popularity(x))
                .thenComparingDouble(x -> -scores(x)[0]).thenComparingInt(x -> Kit.i(x.get("sort"), 999)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : recs) {
            Map<String, Object> m = item(x, req, from);
            m.put("rank", String.valueOf(byPop.indexOf(x) + 1));
            out.add(m);
        }
        return out;
    }

    /** The filters of the shop lists: region, distance (metres), categories (comma list), payment/tax flags, coupon, keyword. */
    static boolean passes(Map<String, Object> r, Req req, String deNo, double[] from) {
        if (!deNo.isEmpty() && !deNo.equals(s(r.get("de_no")))) return false;
        double dist = req.dbl("distance");
        if (dist > 0 && from != null) {
            double la = Kit.d(r.get("lat")), ln = Kit.d(r.get("lng"));
            if (Double.isNaN(la) || Kit.km(from[0], from[1], la, ln) * 1000 > dist) return false;
        }
        List<String> cats = csv(req.str("category_md_no"));
        if (!cats.isEmpty() && !cats.contains(s(r.get("category_md_no")))) {
            boolean any = false;
            for (String c : csv(r.get("code_list"))) any |= cats.contains(c);
            if (!any) return false;
        }
        for (String f : new String[] {"use_tax", "use_card", "use_alipay", "use_wechatpay", "use_unionpay"})
            if (req.str(f).equals("1") && !s(r.get(f)).equals("1")) return false;
        if (req.str("coupon_yn").equals("1") && couponOf(s(r.get("poi_no"))) == null) return false;
        String kw = req.str("keyword", req.str("search_kwd"));
        return kw.isBlank() || Kit.matches(r, kw, "poi_name", "poi_name_local", "category_md_name", "de_name");
    }

    /** Sorts items by orderby: distance (default), rank, name, score, reg_date. */
    static void order(List<Map<String, Object>> l, String orderBy) {
        switch (orderBy) {
            case "rank" -> l.sort(Comparator.comparingInt(x -> Kit.i(x.get("rank"), 999)));
            case "name" -> l.sort(Comparator.comparing(x -> s(x.get("poi_name")).toLowerCase(Locale.ROOT)));
            case "score" -> l.sort(Comparator.comparingDouble(x -> -Kit.d(x.get("score"))));
            case "sort" -> l.sort(Comparator.comparingInt(x -> Kit.i(x.get("sort"), 999)));
            default -> Kit.byDistance(l);
        }
    }

    /** RegionItem list: the regions of the city. */
    static List<Object> regionList(String city, String lang) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : City.sorted(Store.where("regions", "city_no", city)))
            out.add(map("de_no", s(r.get("region_no")), "de_name", Kit.loc(r, "region_name", lang)));
        return out;
    }

    /** RegionItem list: the categories of the places. */
    static List<Object> categoryList(List<Map<String, Object>> recs, String lang) {
        Map<String, Object> seen = new LinkedHashMap<>();
        for (Map<String, Object> r : recs) {
            String no = s(r.get("category_md_no"));
            if (!no.isEmpty() && !seen.containsKey(no)) seen.put(no, map("de_no", no, "de_name", codeName(no, lang, r.get("category_md_name"))));
        }
        return new ArrayList<>(seen.values());
    }

    /** The RecommendShopListResponse shape. */
    static Map<String, Object> shopListResponse(int total, List<Object> regions, List<Object> cats, List<Map<String, Object>> shops) {
        return map("meta", meta(total), "region_list", regions, "category_list", cats, "shop_list", shops, "keyword_list", new ArrayList<>());
    }

    // ======== shop lists ========

    static Object recommendList(Req req) {
        String[] a = area(req);
        double[] from = from(req);
        String lang = req.lang(), only = req.str("poi_list").trim(), user = req.str("user_no");
        boolean all = req.str("flag").equals("1"); // the region's list: every shop; else the recommended ones
        List<Map<String, Object>> city = ofCity("shops", a[0]), hit = new ArrayList<>();
        for (Map<String, Object> r : city) {
            if (!all && !s(r.get("recomm_yn")).equals("1")) continue;
            String no = s(r.get("poi_no"));
            if (only.equalsIgnoreCase("1") || only.equalsIgnoreCase("y")) {
                if (Kit.wished(user, "shop", no).equals("0")) continue;
            } else if (!only.isEmpty() && !csv(only).contains(no)) continue;
            if (passes(r, req, a[1], from)) hit.add(r);
        }
        List<Map<String, Object>> l = items(hit, req, from);
        order(l, req.str("orderby", "distance"));
        return shopListResponse(l.size(), regionList(a[0], lang), categoryList(city, lang), Kit.page(l, req.num("page", 1), PER));
    }

    static Object search(Req req) {
        String[] a = area(req);
        double[] from = from(req);
        String kw = req.str("name").trim(), user = req.str("user_no"), tour = req.str("no_tour"), in = req.str("poi_no");
        List<Map<String, Object>> list = new ArrayList<>(), travel = new ArrayList<>(), inMall = new ArrayList<>();
        for (Map<String, Object> r : ofCity("shops", a[0])) {
            String no = s(r.get("poi_no"));
            Map<String, Object> x = Kit.copy(r);
            x.put("_brand", Shape.brandName(s(r.get("brand_no"))));
            boolean hit = kw.isEmpty() || Kit.matches(x, kw, "poi_name", "poi_name_local", "category_md_name", "de_name", "_brand");
            if (!in.isEmpty()) {
                if (s(r.get("sm_no")).equals(in) && hit) inMall.add(r);
                continue;
            }
            if (hit && (a[1].isEmpty() || a[1].equals(s(r.get("de_no"))))) list.add(r);
            for (Map<String, Object> w : wishesOf("shop", no))
                if (s(w.get("user_no")).equals(user) && (tour.isEmpty() || s(w.get("tour_no")).equals(tour)) && !travel.contains(r)) travel.add(r);
        }
        List<Map<String, Object>> near = items(list, req, from);
        Kit.byDistance(near);
        if (kw.isEmpty()) { // no keyword: the shops within 500 m (the app's "near shops"), else the nearest ten
            List<Map<String, Object>> close = new ArrayList<>();
            for (Map<String, Object> m : near) if (Kit.d(m.get("distance")) <= 0.5 && from != null) close.add(m);
            near = close.isEmpty() ? Kit.page(near, 1, 10) : close;
        }
        List<Map<String, Object>> tl = items(travel, req, from), ml = new ArrayList<>();
        for (Map<String, Object> r : inMall) ml.add(Malls.placed(r, req, from)); // shown by the mall's floor lists
        Kit.byDistance(tl);
        Kit.byDistance(ml);
        return map("travel_list", tl, "list", near, "shop_list", ml);
    }

    /** Business hours of the place: 8 BusinessHourWeekItem (today, then Sunday..Saturday of this week). */
    static List<Object> week(Map<String, Object> r) {
        String bh = s(r.get("business_hour")).replace("-", " ~ ");
        List<String> closed = csv(r.get("closed_days"));
        LocalDate today = LocalDate.now(), sunday = today.minusDays(today.getDayOfWeek().getValue() % 7);
        List<Object> out = new ArrayList<>();
        for (int i = -1; i < 7; i++) {
            LocalDate d = i < 0 ? today : sunday.plusDays(i);
            int wd = d.getDayOfWeek().getValue() % 7;
            boolean shut = closed.contains(String.valueOf(wd));
            out.add(map("date", d.toString(), "date_display", String.format("%02d/%02d", d.getMonthValue(), d.getDayOfMonth()),
                    "week", String.valueOf(wd), "week_d", DayOfWeek.of(wd == 0 ? 7 : wd).getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH),
                    "bhour", shut ? "" : bh, "last_order", "", "holiday_name", shut ? "Closed" : ""));
        }
        return out;
    }

    static String holidayText(Map<String, Object> r) {
        List<String> closed = csv(r.get("closed_days"));
        if (closed.isEmpty()) return "Open every day";
        List<String> names = new ArrayList<>();
        for (String c : closed) names.add(DayOfWeek.of(Kit.i(c, 0) == 0 ? 7 : Kit.i(c, 0)).getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH) + "s");
        return "Closed on " + String.join(", ", names);
    }

    /** TravellerServiceItem list from the seed's service codes (Wi-Fi and tax refund also from the flags). */
    static List<Object> services(Map<String, Object> r, String lang) {
        Set<String> codes = new LinkedHashSet<>(csv(r.get("services")));
        if (s(r.get("use_wifi")).equals("1")) codes.add("56157");
        if (s(r.get("use_tax")).equals("1")) codes.add("54197");
        List<Object> out = new ArrayList<>();
        for (String c : codes) out.add(map("service_no", c, "service_name", codeName(c, lang, c)));
        return out;
    }

    /** RailListItem list: the city's stations within 1.5 km, nearest first (walking at 80 m a minute). */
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

    static List<Object> tips(String poiNo, double[] from) {
        List<Map<String, Object>> l = new ArrayList<>(Store.where("tips", "poi_no", poiNo));
        l.sort(Comparator.comparing((Map<String, Object> t) -> s(t.get("reg_date"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : l) out.add(Shape.tip(t, from));
        return out;
    }

    static List<Object> photoList(Map<String, Object> r) {
        List<Object> out = new ArrayList<>();
        for (String u : photos(r)) out.add(map("file_url", u, "file_no", "", "sort", String.valueOf(out.size() + 1), "img", u));
        return out;
    }

    static List<Object> couponsOf(Collection<String> poiNos, Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Store.list("coupons")) {
            if (!Coupons.valid(c)) continue;
            for (String p : csv(c.get("poi_list")))
                if (poiNos.contains(p)) {
                    out.add(Coupons.item(c, req));
                    break;
                }
        }
        return out;
    }

    static Object info(Req req) {
        Map<String, Object> r = poi(req.str("poi_no"));
        if (r == null) return null;
        String no = s(r.get("poi_no")), lang = req.lang();
        double[] from = from(req);
        Map<String, Object> out = map("photo_list", photoList(r), "holiday_normal", holidayText(r));
        List<Object> week = week(r);
        String today = s(((Map<?, ?>) week.get(0)).get("bhour"));
        out.put("business_hours", today);
        out.put("business_hours_all", s(r.get("business_hour")).replace("-", " ~ "));
        out.put("business_hours_all_s", s(r.get("business_hour")));
        out.put("shop_list", List.of(item(r, req, from)));
        out.put("traveller_service", services(r, lang));
        out.put("best_item_list", Kit.page(Goods.goodsAt(no, req), 1, 9));
        List<Object> brand = new ArrayList<>();
        Map<String, Object> b = Store.find("brands", "brand_no", s(r.get("brand_no")));
        if (b != null) brand.add(map("brand_no", s(b.get("brand_no")), "brand_name", s(b.get("brand_name")), "file_url", s(b.get("file_url"))));
        out.put("brand_info", brand);
        List<Object> mall = new ArrayList<>();
        Map<String, Object> ml = Store.find("malls", "poi_no", s(r.get("sm_no")));
        if (ml != null) mall.add(item(ml, req, from));
        out.put("mall_info", mall);
        out.put("business_hours_week", week);
        out.put("coupon_list", couponsOf(List.of(no), req));
        out.put("rail_list", rails(r));
        List<String> people = usersOf(Store.where("poi_evals", "poi_no", no));
        people.addAll(usersOf(wishesOf(kind(r), no)));
        out.put("static_list", stats(people));
        out.put("tip_list", tips(no, from));
        out.put("eval_list", Reviews.ofPoi(no, req));
        out.put("service_list", new ArrayList<>());
        out.put("table_list", new ArrayList<>());
        out.put("liquor_info", new ArrayList<>());
        return out;
    }

    // ======== drugstores, brands, themes ========

    /** The shops of the category code_no (or answering to it, code_list), with their regions, coupons and brands. */
    static Object drugstores(Req req) {
        String[] a = area(req);
        String code = req.str("code_no", "50231"), lang = req.lang();
        double[] from = from(req);
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Map<String, Object> r : ofCity("shops", a[0]))
            if (s(r.get("category_md_no")).equals(code) || csv(r.get("code_list")).contains(code)) recs.add(r);
        List<Map<String, Object>> shops = items(recs, req, from);
        Kit.byDistance(shops);
        List<String> ids = new ArrayList<>();
        Map<String, Object> brands = new LinkedHashMap<>();
        for (Map<String, Object> r : recs) {
            ids.add(s(r.get("poi_no")));
            Map<String, Object> b = Store.find("brands", "brand_no", s(r.get("brand_no")));
            if (b != null) brands.putIfAbsent(s(b.get("brand_no")), Shape.brandItem(b));
        }
        return map("region_list", regionList(a[0], lang), "shop_list", shops, "coupon_list", couponsOf(ids, req), "brand_list", new ArrayList<>(brands.values()));
    }

    static Object brandShops(Req req, String coll) {
        String[] a = area(req);
        String no = req.str("poi_group_no"), lang = req.lang();
        double[] from = from(req);
        Map<String, Object> b = Store.find("brands", "brand_no", no);
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Map<String, Object> r : ofCity(coll, a[0])) if (s(r.get("brand_no")).equals(no) && passes(r, req, a[1], from)) recs.add(r);
        List<Map<String, Object>> shops = items(recs, req, from);
        order(shops, req.str("orderby", "distance"));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> r : recs) ids.add(s(r.get("poi_no")));
        List<Object> brand = new ArrayList<>();
        if (b != null) {
            Map<String, Object> m = Shape.brandAsShop(b, req, a[0], from);
            m.put("file_url2", s(b.get("file_url")).replace(".png", "_wide.png"));
            m.put("category_name", codeName(s(b.get("category_md_no")), lang, b.get("category_md_name")));
            brand.add(m);
        }
        return map("meta", meta(shops.size()), "coupon_list", couponsOf(ids, req), "brand_list", brand, "region_list", regionList(a[0], lang),
                "shop_list", Kit.page(shops, req.num("page", 1), PER));
    }

    static Object themes(Req req) {
        String city = area(req)[0];
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : ofCity("themes", city)) {
            Map<String, Object> m = Shape.theme(t);
            m.put("theme_name", Kit.loc(t, "theme_name", req.lang()));
            int n = 0;
            for (String p : csv(t.get("poi_list"))) if (poi(p) != null) n++;
            m.put("shop_cnt", String.valueOf(n));
            out.add(m);
        }
        return map("theme_list", out);
    }

    static Object themeShops(Req req) {
        Map<String, Object> t = Store.find("themes", "theme_no", req.str("theme_no"));
        String city = t == null ? area(req)[0] : s(t.get("city_no"));
        double[] from = from(req);
        List<Map<String, Object>> recs = new ArrayList<>();
        if (t != null) for (String p : csv(t.get("poi_list"))) {
            Map<String, Object> r = poi(p);
            if (r != null && passes(r, req, req.str("de_no"), from)) recs.add(r);
        }
        List<Map<String, Object>> shops = items(recs, req, from);
        Kit.byDistance(shops);
        return map("meta", meta(shops.size()), "region_list", regionList(city, req.lang()), "shop_list", Kit.page(shops, req.num("page", 1), PER));
    }

    // ======== the user's wishes ========

    static Object userShops(Req req) {
        String user = req.str("user_no"), city = req.str("region"), tour = req.str("no_tour");
        double[] from = from(req);
        List<Map<String, Object>> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> w : Store.where("wishes", "user_no", user)) {
            String kind = s(w.get("kind")), no = s(w.get("no"));
            if (!kind.equals("shop") && !kind.equals("mall") || !seen.add(no)) continue;
            Map<String, Object> r = poi(no);
            if (r == null || !city.isEmpty() && !city.equals(s(r.get("city_no")))) continue;
            Map<String, Object> m = item(r, req, from);
            m.put("tour_no", s(w.get("tour_no")));
            m.put("gubun", kind.equals("mall") ? "M" : "S");
            m.put("sm_no", s(r.get("city_no"))); // MyFavorShop sends the item's sm_no as the city (region) of the wish
            boolean in = false;
            for (Map<String, Object> x : wishesOf(kind, no)) in |= s(x.get("user_no")).equals(user) && !tour.isEmpty() && s(x.get("tour_no")).equals(tour);
            m.put("is_reg", in ? "1" : "0");
            out.add(m);
        }
        Kit.byDistance(out);
        return out;
    }

    /** Adds (or with remove, takes away) a wish: without a trip a plain wish, with one the thing put in that trip. */
    static Map<String, Object> wish(Req req, String kind, String no, String tour, boolean remove, Map<String, Object> extra) {
        Map<String, Object> u = Account.user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        String user = s(u.get("no"));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> w : wishesOf(kind, no)) if (s(w.get("user_no")).equals(user)) mine.add(w);
        if (remove) {
            // without a trip every wish of it goes (also from the trips); with a trip only that trip's
            mine.removeIf(w -> !tour.isEmpty() && !s(w.get("tour_no")).equals(tour));
            Store.list("wishes").removeAll(mine);
            return Kit.ok(mine.isEmpty() ? "It was not on your list." : "Removed from your list.");
        }
        for (Map<String, Object> w : mine) if (s(w.get("tour_no")).equals(tour)) return Kit.ok("It is already on your list.");
        Map<String, Object> w = map("user_no", user, "kind", kind, "no", no, "tour_no", tour, "reg_date", java.time.LocalDateTime.now().toString());
        if (extra != null) w.putAll(extra);
        Store.list("wishes").add(w);
        return Kit.ok(tour.isEmpty() ? "Added to your wish list." : "Added to your trip.");
    }

    static Object setTourShop(Req req) {
        Map<String, Object> r = poi(req.str("poi_no"));
        if (r == null) return Kit.err("404", "No such place.");
        return wish(req, kind(r), s(r.get("poi_no")), req.str("no_tour"), req.str("mode").equals("1"), null);
    }

    static Object setTourBrand(Req req) {
        if (Store.find("brands", "brand_no", req.str("brand_no")) == null) return Kit.err("404", "No such brand.");
        return wish(req, "brand", req.str("brand_no"), req.str("tour_no", req.str("no_tour")), req.str("mode").equals("1"), null);
    }
}
