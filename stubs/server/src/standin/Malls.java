// Stand-in for the app's backend (which can't be had): malls, their floors, floor maps and restaurants, and the mall finder by brand.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Reads malls, shops and restaurants (sm_no = the mall they are in), mall_parts (buildings), mall_floors (level, map image,
 * equipment "code:x:y,..."), mall_places (a place's floor and x/y on the floor map) and equips (facility icons).
 */
public final class Malls {
    private Malls() {}

    public static void register(Routes r) {
        r.on("get_recommend_mall_list.php", Malls::list)                 // getRecommendMallList (RecommendMallListFragment; BRAND_NO)
         .on("get_recommend_rtmall_list.php", Malls::restMalls)          // getRestMallList (RestMallListFragment)
         .on("get_recommend_mall_info.php", Malls::info)                 // getRecommendMallInfo (RecommendMallInfo, RecommendMallInfo2)
         .on("get_mall_floor_list.php", Malls::floors)                   // getMallFloorList (floor, part, equipment and in-mall search screens)
         .on("get_mall_floor_map_view.php", Malls::mapView)              // getMallFloorMapView
         .on("get_mall_rest_home.php", Malls::restHome)                  // getMallRestHome (MallRestHome)
         .on("get_search_brand_mall_list.php", Malls::byBrands)          // getSearchBrandMallList (MallFinder -> SearchBrandMallList)
         .on("get_brand_search_shop_list.php", Malls::shopsOfList);      // getSearchBrandShopList (SearchBrandShopList; poi_list)
    }

    static List<Map<String, Object>> inMall(String coll, String mallNo) { return Store.where(coll, "sm_no", mallNo); }

    /** Malls of the city (region, distance and payment filters), those with a shop of the brand(s) when asked. */
    static Object list(Req req) {
        String[] a = Shops.area(req);
        List<String> brands = Shops.csv(req.str("BRAND_NO", req.str("brand_no")));
        double[] from = Shops.from(req);
        List<Map<String, Object>> city = Shops.ofCity("malls", a[0]), recs = new ArrayList<>();
        for (Map<String, Object> m : city) {
            if (!brands.isEmpty() && inMall("shops", s(m.get("poi_no"))).stream().noneMatch(x -> brands.contains(s(x.get("brand_no"))))) continue;
            if (Shops.passes(m, req, a[1], from)) recs.add(m);
        }
        List<Map<String, Object>> l = Shops.items(recs, req, from);
        Shops.order(l, req.str("orderby", "distance"));
        return Shops.shopListResponse(l.size(), Shops.regionList(a[0], req.lang()), Shops.categoryList(city, req.lang()), Kit.page(l, req.num("page", 1), Shops.PER));
    }

    /** Malls with restaurants (of the brand when asked); shop_in_mall_cnt / rest_cnt = their restaurants. */
    static Object restMalls(Req req) {
        String[] a = Shops.area(req);
        String brand = req.str("brand_no");
        double[] from = Shops.from(req);
        List<Map<String, Object>> recs = new ArrayList<>();
        Map<Map<String, Object>, Integer> count = new IdentityHashMap<>();
        for (Map<String, Object> m : Shops.ofCity("malls", a[0])) {
            int n = 0;
            for (Map<String, Object> x : inMall("restaurants", s(m.get("poi_no")))) if (brand.isEmpty() || brand.equals(s(x.get("brand_no")))) n++;
            if (n == 0 || !Shops.passes(m, req, a[1], from)) continue;
            recs.add(m);
            count.put(m, n);
        }
        List<Map<String, Object>> l = Shops.items(recs, req, from);
        for (int i = 0; i < l.size(); i++) {
            l.get(i).put("shop_in_mall_cnt", String.valueOf(count.get(recs.get(i))));
            l.get(i).put("rest_cnt", String.valueOf(count.get(recs.get(i))));
        }
        Kit.byDistance(l);
        return Shops.shopListResponse(l.size(), Shops.regionList(a[0], req.lang()), new ArrayList<>(), Kit.page(l, req.num("page", 1), Shops.PER));
    }

    static Object info(Req req) {
        Map<String, Object> m = Store.find("malls", "poi_no", req.str("poi_no"));
        if (m == null) return null;
        String no = s(m.get("poi_no"));
        double[] from = Shops.from(req);
        List<Map<String, Object>> shops = new ArrayList<>(inMall("shops", no));
        List<String> ids = new ArrayList<>(List.of(no));
        for (Map<String, Object> x : shops) ids.add(s(x.get("poi_no")));
        List<Map<String, Object>> rec = Shops.items(shops, req, from);
        rec.sort(Comparator.comparing((Map<String, Object> x) -> !s(x.get("recomm_yn")).equals("1")).thenComparingInt(x -> Kit.i(x.get("rank"), 999)));
        List<Map<String, Object>> goods = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String id : ids) for (Map<String, Object> g : Goods.goodsAt(id, req)) if (seen.add(s(g.get("goods_no")))) goods.add(g);
        List<String> people = Shops.usersOf(Store.where("poi_evals", "poi_no", no));
        people.addAll(Shops.usersOf(Shops.wishesOf("mall", no)));
        List<Object> tips = new ArrayList<>();
        for (String id : ids) tips.addAll(Shops.tips(id, from));
        return map("holiday_normal", Shops.holidayText(m), "shop_list", List.of(Shops.item(m, req, from)), "best_item_list", Kit.page(goods, 1, 9),
                "recommend_shop_list", rec, "coupon_list", Shops.couponsOf(ids, req), "business_hours_week", Shops.week(m),
                "traveller_service", Shops.services(m, req.lang()), "tip_list", tips, "rail_list", Shops.rails(m),
                "eval_list", Reviews.ofPoi(no, req), "static_list", Shops.stats(people), "photo_list", Shops.photoList(m));
    }

    // ---- floors ----

    /** The mall of a mall or part number. */
    static String mallOf(String no) {
        Map<String, Object> part = Store.find("mall_parts", "part_no", no);
        return part == null ? no : s(part.get("poi_no"));
    }

    static List<Object> icons(List<String> codes, String lang) {
        List<Object> out = new ArrayList<>();
        for (String c : codes) {
            Map<String, Object> e = Store.find("equips", "code", c);
            if (e != null) out.add(map("name", Kit.loc(e, "name", lang), "icon", s(e.get("icon"))));
        }
        return out;
    }

    static List<String> equipCodes(Map<String, Object> floor) {
        List<String> out = new ArrayList<>();
        for (String x : Shops.csv(floor.get("equip"))) out.add(x.split(":")[0]);
        return out;
    }

    /** A place as it appears in a mall's lists: its floor, and the score as a whole number (the floor lists parse it so). */
    static Map<String, Object> placed(Map<String, Object> r, Req req, double[] from) {
        Map<String, Object> m = Shops.item(r, req, from);
        m.put("score", String.valueOf(Math.round(Kit.d(m.get("score")))));
        if (s(m.get("category_sm_no")).isEmpty() && Store.find("restaurants", "poi_no", s(r.get("poi_no"))) == r) { // a restaurant's kind (RestFilter's categories)
            m.put("category_sm_no", s(r.get("category_md_no")));
            m.put("category_sm_name", s(m.get("category_md_name")));
        }
        return m;
    }

    /** FloorListItem list of the mall (or part): top floor first with flag=upper; with sub_view=y only floors with places, and those places. */
    static List<Object> floorList(String no, Req req, double[] from, String onlyColl) {
        String mall = mallOf(no), lang = req.lang();
        boolean part = !mall.equals(no), sub = req.str("sub_view").equalsIgnoreCase("y");
        List<Map<String, Object>> fl = new ArrayList<>();
        for (Map<String, Object> f : Store.where("mall_floors", "poi_no", mall)) if (!part || s(f.get("part_no")).equals(no)) fl.add(f);
        Comparator<Map<String, Object>> byLevel = Comparator.comparingInt(f -> Kit.i(f.get("level"), 0));
        fl.sort(req.str("flag").equals("upper") ? byLevel.reversed() : byLevel);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> f : fl) {
            String fno = s(f.get("floor_no"));
            List<Object> subs = new ArrayList<>();
            Set<String> cats = new LinkedHashSet<>(); // the floor's name: what is on it
            int goods = 0, n = 0;
            for (Map<String, Object> p : Store.where("mall_places", "floor_no", fno)) {
                Map<String, Object> r = Shops.poi(s(p.get("poi_no")));
                if (r == null || onlyColl != null && Store.find(onlyColl, "poi_no", s(r.get("poi_no"))) != r) continue;
                n++;
                cats.add(Shops.codeName(s(r.get("category_md_no")), lang, r.get("category_md_name")));
                goods += Store.where("goods_shops", "poi_no", s(r.get("poi_no"))).size();
                if (sub) subs.add(placed(r, req, from));
            }
            if ((onlyColl != null || sub) && n == 0) continue; // lists of places: only the floors that have some
            Map<String, Object> pt = Store.find("mall_parts", "part_no", s(f.get("part_no")));
            out.add(map("no", fno, "floor_display", s(f.get("floor_display")), "name", String.join(", ", cats),
                    "name_sort", s(f.get("level")), "wave_cnt", String.valueOf(n), "goods_cnt", String.valueOf(goods), "item_cnt", String.valueOf(n),
                    "part_name", pt == null ? "" : s(pt.get("part_name")), "sub_list", subs, "equip_list", icons(equipCodes(f), lang)));
        }
        return out;
    }

    static List<Object> parts(String mall) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : City.sorted(Store.where("mall_parts", "poi_no", mall)))
            out.add(map("part_no", s(p.get("part_no")), "part_name", s(p.get("part_name"))));
        return out;
    }

    /** The facilities of the mall's floors (or of a part's floors). */
    static List<Object> equipImages(String no, String lang) {
        String mall = mallOf(no);
        Set<String> codes = new LinkedHashSet<>();
        for (Map<String, Object> f : Store.where("mall_floors", "poi_no", mall)) if (mall.equals(no) || s(f.get("part_no")).equals(no)) codes.addAll(equipCodes(f));
        return icons(new ArrayList<>(codes), lang);
    }

    /** Every shop (or restaurant) of the mall, as the mall's lists show them. */
    static List<Map<String, Object>> subAll(String mall, String coll, Req req, double[] from) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : inMall(coll, mall)) out.add(placed(r, req, from));
        out.sort(Comparator.comparing(x -> s(x.get("poi_name"))));
        return out;
    }

    static Object floors(Req req) {
        String no = req.str("poi_no"), mall = mallOf(no);
        if (Store.find("malls", "poi_no", mall) == null) return map("meta", List.of(Shops.meta(0)), "list", new ArrayList<>(), "sub_all_list", new ArrayList<>(),
                "part_list", new ArrayList<>(), "equip_image_list", new ArrayList<>());
        double[] from = Shops.from(req);
        List<Object> fl = floorList(no, req, from, null);
        return map("meta", List.of(Shops.meta(fl.size())), "list", fl, "sub_all_list", subAll(mall, "shops", req, from),
                "part_list", mall.equals(no) ? parts(mall) : new ArrayList<>(), "equip_image_list", equipImages(no, req.lang())); // a part has no parts
    }

    /** The floor map: its image, the places on it (x/y on the image; is_show = the one asked for, or all) and the facilities. */
    static Object mapView(Req req) {
        String mall = mallOf(req.str("poi_no")), fno = req.str("floor_no"), subNo = req.str("sub_no"), lang = req.lang();
        Map<String, Object> f = Store.find("mall_floors", "floor_no", fno);
        if (f == null || !s(f.get("poi_no")).equals(mall)) return null;
        double scale = req.str("resolution").matches("[0-9]+") ? Math.max(0.25, Math.min(4, Kit.i(req.str("resolution"), 1200) / 1200.0)) : 1;
        List<Object> points = new ArrayList<>();
        for (Map<String, Object> p : Store.where("mall_places", "floor_no", fno)) {
            Map<String, Object> r = Shops.poi(s(p.get("poi_no")));
            if (r == null) continue;
            Map<String, Object> m = Shops.item(r, req, Shops.from(req));
            Map<String, Object> pt = new LinkedHashMap<>();
            for (String k : ("goods_no poi_no lat lng category_lg_no category_md_no category_sm_no category_name poi_group_name poi_degree group_name_fr "
                    + "name_fr group_name_jp name_jp currency goods_price goods_price_txt tax_curprice tax_price refer_currency refer_price p_desc distance "
                    + "distance_txt phone city_de use_card use_tax is_wish is_show rank rank_total update_date use_alipay use_wechatpay is_tour_shop "
                    + "reserve_price benefit point name no").split(" ")) pt.put(k, s(m.get(k)));
            pt.put("lat", String.valueOf(Math.round(Kit.d(p.get("y")) * scale))); // position on the floor image (pixels)
            pt.put("lng", String.valueOf(Math.round(Kit.d(p.get("x")) * scale)));
            pt.put("point", "1");
            pt.put("name_jp", s(r.get("poi_name_local")));
            pt.put("poi_group_name", Shape.brandName(s(r.get("brand_no"))));
            pt.put("is_show", subNo.isEmpty() || subNo.equals(s(r.get("poi_no"))) ? "1" : "0");
            Map<String, Object> c = Shops.couponOf(s(r.get("poi_no")));
            pt.put("benefit", c == null ? "" : s(c.get("benefit")));
            points.add(pt);
        }
        List<Object> equips = new ArrayList<>();
        for (String x : Shops.csv(f.get("equip"))) {
            String[] e = x.split(":");
            Map<String, Object> eq = Store.find("equips", "code", e[0]);
            int ex = (int) Math.round(Kit.i(e.length > 1 ? e[1] : "0", 0) * scale), ey = (int) Math.round(Kit.i(e.length > 2 ? e[2] : "0", 0) * scale);
            int size = (int) Math.round(40 * scale);
            equips.add(map("equip_name", eq == null ? e[0] : Kit.loc(eq, "name", lang), "equip_x", ex, "equip_y", ey, "equip_width", size, "equip_height", size,
                    "equip_url", eq == null ? "" : s(eq.get("icon")), "coords", ex + "," + ey + "," + (ex + size) + "," + (ey + size)));
        }
        Map<String, Object> pt = Store.find("mall_parts", "part_no", s(f.get("part_no")));
        Map<String, Object> meta = map("floor_name", (pt == null ? "" : s(pt.get("part_name")) + " ") + s(f.get("name")), "version", "1",
                "poi_cnt", String.valueOf(points.size()), "equip_cnt", String.valueOf(equips.size()), "item_cnt", String.valueOf(points.size()),
                "unit_cnt", String.valueOf(points.size()), "image", map("url", s(f.get("map_url")),
                        "width", (int) Math.round(Kit.i(f.get("map_w"), 1200) * scale), "height", (int) Math.round(Kit.i(f.get("map_h"), 800) * scale)));
        return map("meta", meta, "poi_list", points, "equip_list", equips);
    }

    /** A mall's restaurants: the mall, the floors that have restaurants, every restaurant with its floor, parts and facilities. */
    static Object restHome(Req req) {
        Map<String, Object> m = Store.find("malls", "poi_no", mallOf(req.str("poi_no")));
        if (m == null) return map("shop_info", new ArrayList<>(), "list", new ArrayList<>(), "sub_all_list", new ArrayList<>(),
                "part_list", new ArrayList<>(), "equip_image_list", new ArrayList<>());
        String no = s(m.get("poi_no"));
        double[] from = Shops.from(req);
        return map("shop_info", List.of(Shops.item(m, req, from)), "list", floorList(no, req, from, "restaurants"),
                "sub_all_list", subAll(no, "restaurants", req, from), "part_list", parts(no), "equip_image_list", equipImages(no, req.lang()));
    }

    // ---- the mall finder ----

    /** Malls with shops of the brands asked for (brand_no: comma list): poi_list = those shops, brand_list = their brands; most brands or nearest first. */
    static Object byBrands(Req req) {
        String[] a = Shops.area(req);
        List<String> brands = Shops.csv(req.str("brand_no"));
        double[] from = Shops.from(req);
        List<Map<String, Object>> recs = new ArrayList<>();
        Map<Map<String, Object>, List<Map<String, Object>>> hits = new IdentityHashMap<>();
        for (Map<String, Object> m : Shops.ofCity("malls", a[0])) {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> x : inMall("shops", s(m.get("poi_no")))) if (brands.contains(s(x.get("brand_no")))) l.add(x);
            if (l.isEmpty() || !Shops.passes(m, req, a[1], from)) continue;
            recs.add(m);
            hits.put(m, l);
        }
        List<Map<String, Object>> out = Shops.items(recs, req, from);
        for (int i = 0; i < out.size(); i++) {
            Set<String> ids = new LinkedHashSet<>(), names = new LinkedHashSet<>();
            for (Map<String, Object> x : hits.get(recs.get(i))) {
                ids.add(s(x.get("poi_no")));
                names.add(Shape.brandName(s(x.get("brand_no"))));
            }
            out.get(i).put("poi_list", String.join(",", ids));
            out.get(i).put("brand_list", String.join(", ", names));
            out.get(i).put("shop_cnt", String.valueOf(ids.size()));
            out.get(i).put("_brands", names.size());
        }
        Kit.byDistance(out);
        if (!req.str("orderby").equals("distance")) out.sort(Comparator.comparingInt(x -> -(Integer) x.get("_brands")));
        for (Map<String, Object> x : out) x.remove("_brands");
        return Shops.shopListResponse(out.size(), Shops.regionList(a[0], req.lang()), Shops.categoryList(recs, req.lang()), Kit.page(out, req.num("page", 1), Shops.PER));
    }

    static Object shopsOfList(Req req) {
        double[] from = Shops.from(req);
        List<Map<String, Object>> recs = new ArrayList<>();
        for (String p : Shops.csv(req.str("poi_list"))) {
            Map<String, Object> r = Shops.poi(p);
            if (r != null && !recs.contains(r)) recs.add(r);
        }
        List<Map<String, Object>> l = Shops.items(recs, req, from);
        Kit.byDistance(l);
        String city = recs.isEmpty() ? Shops.area(req)[0] : s(recs.get(0).get("city_no"));
        return Shops.shopListResponse(l.size(), Shops.regionList(city, req.lang()), Shops.categoryList(recs, req.lang()), Kit.page(l, req.num("page", 1), Shops.PER));
    }
}
