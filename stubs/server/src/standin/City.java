// Stand-in for the app's backend (which can't be had): the start and city calls (version, cities, codes, currencies, countries, regions, city/gourmet home).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class City {
    private City() {}

    public static void register(Routes r) {
        r.on("get_version.php", City::version)          // getVersion (Loading)
         .on("get_city_list.php", City::cities)         // city (CitySettings, SelectCity)
         .on("get_city_mustbuy.php", City::cities)      // legacy CityDialog/CityDialog2 (org.json array)
         .on("get_codes.php", City::codes)              // getCode; legacy GoodsRegister (?code=GOODS_CATEGORY / ?parent_no=)
         .on("get_currency.php", City::currencies)      // surfCurrency
         .on("get_surf_countries.php", City::countries) // countryList; legacy ProfileEdit
         .on("get_region_list.php", City::regions)      // getRegionList
         .on("city_main.php", City::cityHome)           // cityHome
         .on("gourmet_main.php", City::gourmetHome)     // gourmetHome, gourmetHome2
         .on("get_city_goods.php", City::cityGoods);    // getCityGoods
    }

    static Object version(Req req) { return Store.obj("version"); }

    static Object cities(Req req) {
        List<Map<String, Object>> l = new ArrayList<>(Store.list("cities"));
        l.sort(Comparator.comparingInt((Map<String, Object> c) -> Kit.i(c.get("nara_sort"), 99))
                .thenComparingInt(c -> Kit.i(c.get("city_sort"), 99)));
        return l;
    }

    static List<Map<String, Object>> sorted(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>(l);
        out.sort(Comparator.comparingInt(r -> Kit.i(r.get("sort"), 999)));
        return out;
    }

    /** A code as CodeItem / CommItem: no, code, name in the request's language (also as code_no/code_name). */
    static Map<String, Object> code(Map<String, Object> c, String lang) {
        Map<String, Object> m = Kit.map("no", c.get("no"), "parent_no", c.get("parent_no"), "code", c.get("code"),
                "name", Kit.loc(c, "name", lang), "code_no", c.get("no"), "code_name", Kit.loc(c, "name", lang),
                "file_url", Kit.s(c.get("file_url")), "thumb_url", Kit.s(c.get("file_url")), "sort", c.get("sort"));
        return Shape.fill(m, Shape.CODE);
    }

    static Object codes(Req req) {
        String parent = req.str("parent_no");
        if (parent.isEmpty() && req.has("code")) {
            for (Map<String, Object> c : Store.where("codes", "code", req.str("code")))
                if (Kit.s(c.get("parent_no")).equals("0")) parent = Kit.s(c.get("no"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        if (!parent.isEmpty())
            for (Map<String, Object> c : sorted(Store.where("codes", "parent_no", parent))) list.add(code(c, req.lang()));
        return Kit.map("item", Kit.map("total", String.valueOf(list.size()), "page_total", "1"), "list", list);
    }

    static Object currencies(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : Store.list("currencies"))
            list.add(Kit.map("code", c.get("code"), "name", Kit.loc(c, "name", req.lang()), "symbol", c.get("symbol"), "flag", c.get("flag")));
        return Kit.map("item", Kit.map("total", String.valueOf(list.size()), "page_total", "1"), "list", list);
    }

    static Object countries(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : sorted(Store.list("countries")))
            list.add(Kit.map("no", c.get("no"), "code", c.get("code"), "name", Kit.loc(c, "name", req.lang())));
        return Kit.map("list", list);
    }

    /** The shops and malls (or, for "rest", the restaurants) of a region. */
    static List<Map<String, Object>> poisOfRegion(String regionNo, String gubun) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (gubun.equals("rest")) l.addAll(Store.where("restaurants", "de_no", regionNo));
        else {
            l.addAll(Store.where("shops", "de_no", regionNo));
            l.addAll(Store.where("malls", "de_no", regionNo));
        }
        return l;
    }

    static int tipsOf(List<Map<String, Object>> pois) {
        int n = 0;
        for (Map<String, Object> p : pois) n += Shape.count("tips", "poi_no", Kit.s(p.get("poi_no")));
        return n;
    }

    static Object regions(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : sorted(Store.where("regions", "city_no", req.str("region")))) {
            String no = Kit.s(r.get("region_no"));
            List<Map<String, Object>> pois = poisOfRegion(no, "shop");
            list.add(Kit.map("region_no", no, "region_name", Kit.loc(r, "region_name", req.lang()), "sort", Kit.s(r.get("sort")),
                    "file_url", Kit.s(r.get("file_url")), "shop_cnt", String.valueOf(pois.size()), "tip_cnt", String.valueOf(tipsOf(pois))));
        }
        return list;
    }

    /** The regions of a city as CommShopListItem (owner_no = region_no), as the home screens show them. */
    static List<Map<String, Object>> regionsAsShops(String cityNo, String lang, String gubun) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : sorted(Store.where("regions", "city_no", cityNo))) {
            String no = Kit.s(r.get("region_no"));
            List<Map<String, Object>> pois = poisOfRegion(no, gubun);
            Map<String, Object> m = Kit.map("owner_no", no, "poi_no", no, "de_no", no, "poi_name", Kit.loc(r, "region_name", lang),
                    "de_name", Kit.loc(r, "region_name", lang), "file_url", r.get("file_url"), "lat", r.get("lat"), "lng", r.get("lng"),
                    "shop_cnt", String.valueOf(pois.size()), "rest_cnt", String.valueOf(gubun.equals("rest") ? pois.size() : 0),
                    "tip_cnt", String.valueOf(tipsOf(pois)), "sort", r.get("sort"));
            list.add(Shape.fill(m, Shape.SHOP));
        }
        return list;
    }

    /** An empty CityHomeResponse (every list present). */
    static Map<String, Object> home() {
        Map<String, Object> m = Kit.map();
        for (String k : "menu_list list coupon_list banner_list shop_list mall_list region_list brand_list cnt_list tip_list theme_list board_list eat_list".split(" "))
            m.put(k, new ArrayList<>());
        return m;
    }

    /** The pick (must-buy menu) asked for if it is one of the city's, else the city's first. */
    static String pick(String cityNo, String asked) {
        List<Map<String, Object>> picks = sorted(Store.where("picks", "city_no", cityNo));
        for (Map<String, Object> p : picks) if (Kit.s(p.get("pick_no")).equals(asked)) return asked;
        return picks.isEmpty() ? "" : Kit.s(picks.get(0).get("pick_no"));
    }

    static List<Map<String, Object>> goodsOfPick(String cityNo, String pickNo, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : sorted(Store.where("goods", "city_no", cityNo)))
            if (Kit.s(g.get("pick_no")).equals(pickNo)) out.add(Shape.goods(g, req));
        return out;
    }

    static List<Map<String, Object>> pois(String coll, String cityNo, Req req, double[] from, String kind, boolean recommendedOnly) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : sorted(Store.where(coll, "city_no", cityNo)))
            if (!recommendedOnly || Kit.s(p.get("recomm_yn")).equals("1"))
                out.add(coll.equals("restaurants") ? Gourmet.item(p, req, from) : Shape.shop(p, req, from, kind));
        return out;
    }

    static List<Map<String, Object>> ofCity(String coll, String cityNo, String gubun) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : sorted(Store.where(coll, "city_no", cityNo)))
            if (gubun == null || Kit.s(r.get("gubun")).equals(gubun)) out.add(r);
        return out;
    }

    static List<Map<String, Object>> brands(String cityNo, String gubun, Req req, double[] from) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : Store.list("brands"))
            if (Kit.s(b.get("gubun")).equals(gubun) && Shape.brandIn(b, cityNo)) out.add(Shape.brandAsShop(b, req, cityNo, from));
        return out;
    }

    static List<Map<String, Object>> latestTips(String cityNo, double[] from, int n) {
        List<Map<String, Object>> tips = new ArrayList<>(Store.where("tips", "city_no", cityNo));
        tips.sort(Comparator.comparing((Map<String, Object> t) -> Kit.s(t.get("reg_date"))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : Kit.page(tips, 1, n)) out.add(Shape.tip(t, from));
        return out;
    }

    @SuppressWarnings("unchecked")
    static Object cityHome(Req req) {
        String cityNo = req.str("region");
        Map<String, Object> city = Store.find("cities", "city_no", cityNo);
        Map<String, Object> m = home();
        if (city == null) return m;
        String lang = req.lang();
        double[] from = Kit.pos(req);
        String pick = pick(cityNo, req.str("pick_no"));
        List<Object> menus = new ArrayList<>();
        for (Map<String, Object> p : sorted(Store.where("picks", "city_no", cityNo)))
            menus.add(Kit.map("pick_no", p.get("pick_no"), "menu_name", Kit.loc(p, "menu_name", lang), "sort", p.get("sort")));
        m.put("menu_list", menus);
        m.put("list", goodsOfPick(cityNo, pick, req));
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> c : ofCity("coupons", cityNo, "shop")) coupons.add(Shape.coupon(c, req));
        m.put("coupon_list", coupons);
        List<Object> banners = new ArrayList<>();
        if (city.get("banners") instanceof List<?> bl)
            for (Object b : bl) banners.add(Shape.fill((Map<String, Object>) b, Shape.CODE));
        m.put("banner_list", banners);
        m.put("shop_list", pois("shops", cityNo, req, from, "shop", true));
        m.put("mall_list", pois("malls", cityNo, req, from, "mall", false));
        m.put("region_list", regionsAsShops(cityNo, lang, "shop"));
        m.put("brand_list", brands(cityNo, "shop", req, from));
        int shops = Store.where("shops", "city_no", cityNo).size() + Store.where("malls", "city_no", cityNo).size();
        m.put("cnt_list", List.of(Kit.map("qty_goods", String.valueOf(Store.where("goods", "city_no", cityNo).size()),
                "qty_shop", String.valueOf(shops))));
        m.put("tip_list", latestTips(cityNo, from, 5));
        List<Object> themes = new ArrayList<>();
        for (Map<String, Object> t : ofCity("themes", cityNo, "shop")) themes.add(Shape.theme(t));
        m.put("theme_list", themes);
        m.put("board_list", ofCity("notices", cityNo, null));
        return m;
    }

    static Object gourmetHome(Req req) {
        String cityNo = req.str("region");
        Map<String, Object> m = home();
        if (Store.find("cities", "city_no", cityNo) == null) return m;
        String lang = req.lang();
        double[] from = Kit.pos(req);
        List<Object> eats = new ArrayList<>();
        for (Map<String, Object> e : ofCity("musteats", cityNo, null)) {
            Map<String, Object> x = Kit.map("pick_no", e.get("pick_no"), "menu_name", Kit.loc(e, "menu_name", lang),
                    "poi_name", Kit.loc(e, "menu_name", lang), "file_url", e.get("file_url"), "sort", e.get("sort"),
                    "rest_cnt", String.valueOf(Store.where("restaurants", "pick_no", Kit.s(e.get("pick_no"))).size()));
            eats.add(Shape.fill(x, Shape.SHOP));
        }
        m.put("eat_list", eats);
        m.put("shop_list", pois("restaurants", cityNo, req, from, "rest", true));
        List<Object> malls = new ArrayList<>();
        for (Map<String, Object> mall : pois("malls", cityNo, req, from, "mall", false)) {
            int rests = Store.where("restaurants", "sm_no", Kit.s(mall.get("poi_no"))).size();
            if (rests == 0) continue;
            mall.put("rest_cnt", String.valueOf(rests));
            malls.add(mall);
        }
        m.put("mall_list", malls);
        m.put("brand_list", brands(cityNo, "rest", req, from));
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> c : ofCity("coupons", cityNo, "rest")) coupons.add(Shape.coupon(c, req));
        m.put("coupon_list", coupons);
        m.put("region_list", regionsAsShops(cityNo, lang, "rest"));
        List<Object> themes = new ArrayList<>();
        for (Map<String, Object> t : ofCity("themes", cityNo, "rest")) themes.add(Shape.theme(t));
        m.put("theme_list", themes);
        return m;
    }

    static Object cityGoods(Req req) {
        String cityNo = req.str("region");
        Map<String, Object> m = home();
        m.put("list", goodsOfPick(cityNo, pick(cityNo, req.str("pick_no")), req));
        return m;
    }
}
