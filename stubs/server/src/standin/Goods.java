// Stand-in for the app's backend (which can't be had): goods (city must-buy lists, goods of a shop, shops selling a goods, related goods) and goods wishes.
package standin;

import java.time.LocalDate;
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
 * Reads goods, goods_shops {goods_no, poi_no, goods_price, currency, update_date} (a price report updates them), cities (tax);
 * goods wishes go to "wishes" (kind goods, with poi_no/price/quantity), goods put into a trip to "tour_goods".
 * {@link #goodsItem} is a goods as GoodsItem (priced at one shop when given its goods_shops record).
 */
public final class Goods {
    private Goods() {}

    public static void register(Routes r) {
        r.on("get_best_item_list.php", req -> goodsOfShop(req, true))  // getBestItemList (BestGoodsList)
         .on("get_goods_by_shop.php", req -> goodsOfShop(req, false))  // getGoodsByShop (GoodsListByShop)
         .on("get_city_best.php", Goods::cityBest)                    // getCityGoodsList (GoodsList)
         .on("get_shoplist_by_goods.php", Goods::shopsOfGoods)        // getShopListByGoodsList (ShopListByGoods)
         .on("get_goods_by_relation.php", Goods::relation)            // getRelationGoodsList (GoodsByRelation)
         .on("get_goods_info.php", Goods::goodsInfo)                  // getGoodsInfo (GoodsInfo)
         .on("get_user_goods_list.php", Goods::userGoods)             // getUserGoodsList (ShoppingListFragment, MyFavorGoods)
         .on("set_tour_item.php", Goods::setTourGoods);               // setTourGoods (wish goods; or put them in / take them out of a trip)
    }

    /** The goods sold at a place (with its price there), most wished first, then the seed's order. */
    static List<Map<String, Object>> goodsAt(String poiNo, Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> gs : Store.where("goods_shops", "poi_no", poiNo)) {
            Map<String, Object> g = Store.find("goods", "goods_no", s(gs.get("goods_no")));
            if (g != null) out.add(goodsItem(g, req, gs));
        }
        out.sort(Comparator.comparingInt((Map<String, Object> g) -> -Shops.wishesOf("goods", s(g.get("goods_no"))).size())
                .thenComparingInt(g -> Kit.i(g.get("sort"), 999)));
        return out;
    }

    static String cityTax(String cityNo) {
        Map<String, Object> c = Store.find("cities", "city_no", cityNo);
        return c == null ? "" : s(c.get("tax"));
    }

    /** A goods record as GoodsItem; with a goods_shops record, priced at that shop. */
    static Map<String, Object> goodsItem(Map<String, Object> g, Req req, Map<String, Object> at) {
        String no = s(g.get("goods_no")), lang = req.lang(), cur = s(g.get("goods_currency"));
        Map<String, Object> m = Shape.goods(g, req);
        m.put("goods_name", Kit.loc(g, "goods_name", lang));
        String md = Shops.codeName(s(g.get("item_cate_md_no")), lang, g.get("category_md_name"));
        m.put("category_md_name", md);
        m.put("item_cate_md_name", md);
        m.put("category_name", md);
        double min = Double.MAX_VALUE, max = 0;
        String upd = "";
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", no)) {
            double p = Kit.d(gs.get("goods_price"));
            if (Double.isNaN(p)) continue;
            min = Math.min(min, p);
            max = Math.max(max, p);
            if (s(gs.get("update_date")).compareTo(upd) > 0) upd = s(gs.get("update_date"));
        }
        if (min == Double.MAX_VALUE) min = max = Kit.d(g.get("goods_price"));
        double price = at == null ? min : Kit.d(at.get("goods_price"));
        if (Double.isNaN(price)) price = 0;
        m.put("min_price", String.valueOf(Math.round(min)));
        m.put("max_price", String.valueOf(Math.round(max)));
        m.put("goods_price", String.valueOf(Math.round(price)));
        m.put("goods_price_txt", Shops.money(cur, price));
        m.put("price_txt", min == max ? Shops.money(cur, min) : Shops.money(cur, min) + " ~ " + Shops.money(cur, max));
        m.put("desc_min", Shops.money(cur, min));
        m.put("desc_max", Shops.money(cur, max));
        double tax = Kit.d(cityTax(s(g.get("city_no"))));
        double free = Double.isNaN(tax) ? price : Math.round(price / (1 + tax / 100));
        m.put("tax_curprice", String.valueOf(Math.round(free)));
        m.put("tax_price", String.valueOf(Math.round(price - free)));
        m.put("tax_desc", "Tax-free " + Shops.money(cur, free));
        m.put("update_date", at == null ? upd : s(at.get("update_date")));
        if (at != null) {
            m.put("poi_no", s(at.get("poi_no")));
            Map<String, Object> p = Shops.poi(s(at.get("poi_no")));
            if (p != null) m.put("poi_name", s(p.get("poi_name")));
        }
        m.put("qty_relation", String.valueOf(related(g).size()));
        m.put("total_rank", String.valueOf(Shops.wishesOf("goods", no).size()));
        return m;
    }

    /** Goods of the same city sharing the brand, the category or a shop, best match first. */
    static List<Map<String, Object>> related(Map<String, Object> g) {
        String no = s(g.get("goods_no")), brand = s(g.get("brand_no")), md = s(g.get("item_cate_md_no"));
        Set<String> shops = new LinkedHashSet<>();
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", no)) shops.add(s(gs.get("poi_no")));
        List<Map<String, Object>> out = new ArrayList<>();
        Map<Map<String, Object>, Integer> score = new IdentityHashMap<>();
        for (Map<String, Object> o : Store.where("goods", "city_no", s(g.get("city_no")))) {
            if (s(o.get("goods_no")).equals(no)) continue;
            int sc = 0;
            if (!brand.isEmpty() && brand.equals(s(o.get("brand_no")))) sc += 3;
            if (!md.isEmpty() && md.equals(s(o.get("item_cate_md_no")))) sc += 2;
            for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(o.get("goods_no")))) if (shops.contains(s(gs.get("poi_no")))) sc++;
            if (sc > 0) {
                score.put(o, sc);
                out.add(o);
            }
        }
        out.sort(Comparator.comparingInt((Map<String, Object> o) -> -score.get(o)).thenComparingInt(o -> Kit.i(o.get("sort"), 999)));
        return out;
    }

    static Set<String> tourGoodsNos(String user, String tour) {
        Set<String> out = new LinkedHashSet<>();
        if (tour.isEmpty()) return out;
        for (Map<String, Object> t : Store.where("tour_goods", "tour_no", tour)) if (s(t.get("user_no")).equals(user)) out.add(s(t.get("goods_no")));
        return out;
    }

    static Object goodsOfShop(Req req, boolean best) {
        Map<String, Object> r = Shops.poi(req.str("poi_no"));
        if (r == null) return map("meta", List.of(Shops.meta(0)), "shop_info", new ArrayList<>(), "list", new ArrayList<>(), "coupon_list", new ArrayList<>());
        String no = s(r.get("poi_no"));
        List<Map<String, Object>> goods = goodsAt(no, req);
        if (best) goods = Kit.page(goods, 1, 10);
        else goods.sort(Comparator.comparingInt(g -> Kit.i(g.get("sort"), 999)));
        Set<String> inTour = tourGoodsNos(req.str("user_no"), req.str("no_tour"));
        for (Map<String, Object> g : goods) g.put("is_reg", inTour.contains(s(g.get("goods_no"))) ? "1" : "0");
        return map("meta", List.of(Shops.meta(goods.size())), "shop_info", List.of(Shops.item(r, req, Shops.from(req))),
                "list", best ? goods : Kit.page(goods, req.num("page", 1), Shops.PER), "coupon_list", Shops.couponsOf(List.of(no), req));
    }

    static Map<String, Object> setList() {
        return map("goods_price_set", "", "list_price_set", "", "sort_set", "56233:56234:56248", "filter_set", "56235:56236:56237",
                "shop_list_type", "", "shop_list_price_set", "", "shop_sort_set", "56238:56239:56240:56241", "shop_filter_set", "56242:56243:56245:56244:56246");
    }

    /** The goods of a must-buy menu (pick) of the city; "sort" is the place by popularity (wishes), then the seed's order. */
    static Object cityBest(Req req) {
        String city = Shops.area(req)[0], pick = City.pick(city, req.str("pick_no"));
        List<Map<String, Object>> recs = new ArrayList<>();
        for (Map<String, Object> g : Store.where("goods", "city_no", city)) if (s(g.get("pick_no")).equals(pick)) recs.add(g);
        recs.sort(Comparator.comparingInt((Map<String, Object> g) -> -Shops.wishesOf("goods", s(g.get("goods_no"))).size()).thenComparingInt(g -> Kit.i(g.get("sort"), 999)));
        List<Map<String, Object>> list = new ArrayList<>();
        Set<String> shops = new LinkedHashSet<>();
        for (Map<String, Object> g : recs) {
            Map<String, Object> m = goodsItem(g, req, null);
            m.put("sort", String.valueOf(list.size() + 1));
            list.add(m);
            for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no")))) shops.add(s(gs.get("poi_no")));
        }
        String tax = cityTax(city);
        return map("coupon_list", Shops.couponsOf(shops, req), "set_list", List.of(setList()), "list", list, "info_list", new ArrayList<>(),
                "price_comment", tax.isEmpty() ? "" : "Prices include " + tax + "% consumption tax; the tax-free price is shown below each price.");
    }

    static Object goodsInfo(Req req) {
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("goods_no"));
        if (g == null) return map("coupon_list", new ArrayList<>(), "set_list", new ArrayList<>(), "list", new ArrayList<>(), "info_list", new ArrayList<>(), "price_comment", "");
        List<Object> rel = new ArrayList<>();
        for (Map<String, Object> o : related(g)) rel.add(goodsItem(o, req, null));
        Set<String> shops = new LinkedHashSet<>();
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no")))) shops.add(s(gs.get("poi_no")));
        return map("coupon_list", Shops.couponsOf(shops, req), "set_list", List.of(setList()), "list", rel, "info_list", List.of(goodsItem(g, req, null)), "price_comment", "");
    }

    static Object relation(Req req) {
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("goods_no"));
        if (g == null) return map("meta", List.of(Shops.meta(0)), "goods_info", new ArrayList<>(), "list", new ArrayList<>());
        List<Map<String, Object>> rel = new ArrayList<>();
        for (Map<String, Object> o : related(g)) rel.add(goodsItem(o, req, null));
        return map("meta", List.of(Shops.meta(rel.size())), "goods_info", List.of(goodsItem(g, req, null)), "list", Kit.page(rel, req.num("page", 1), Shops.PER));
    }

    static Object shopsOfGoods(Req req) {
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("goods_no"));
        String[] a = Shops.area(req);
        String lang = req.lang();
        double[] from = Shops.from(req);
        Map<String, Object> out = map("shop_comment", "", "meta", List.of(Shops.meta(0)), "info_list", new ArrayList<>(), "region_list", Shops.regionList(a[0], lang),
                "brand_list", new ArrayList<>(), "list", new ArrayList<>(), "static_list", Shops.stats(List.of()), "relation_list", new ArrayList<>(),
                "set_list", List.of(setList()), "shop_cate_list", new ArrayList<>(), "shop_brand_list", new ArrayList<>(), "coupon_list", new ArrayList<>());
        if (g == null) return out;
        String no = s(g.get("goods_no"));
        List<Map<String, Object>> recs = new ArrayList<>();
        Map<Map<String, Object>, Map<String, Object>> price = new IdentityHashMap<>();
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", no)) {
            Map<String, Object> p = Shops.poi(s(gs.get("poi_no")));
            if (p == null || !s(p.get("city_no")).equals(a[0]) && !a[0].isEmpty() || !a[1].isEmpty() && !a[1].equals(s(p.get("de_no")))) continue;
            recs.add(p);
            price.put(p, gs);
        }
        List<Map<String, Object>> shops = Shops.items(recs, req, from);
        Map<String, Object> cats = new LinkedHashMap<>();
        Map<String, Map<String, Object>> brands = new LinkedHashMap<>();
        for (int i = 0; i < shops.size(); i++) {
            Map<String, Object> m = shops.get(i), gs = price.get(recs.get(i));
            double p = Kit.d(gs.get("goods_price"));
            String cur = s(gs.get("currency")).isEmpty() ? s(g.get("goods_currency")) : s(gs.get("currency"));
            double tax = Kit.d(cityTax(s(g.get("city_no")))), free = Double.isNaN(tax) ? p : Math.round(p / (1 + tax / 100));
            m.put("goods_price", String.valueOf(Math.round(p)));
            m.put("goods_price_txt", Shops.money(cur, p));
            m.put("goods_currency", cur);
            m.put("currency", cur);
            m.put("tax_curprice", String.valueOf(Math.round(free)));
            m.put("tax_price", String.valueOf(Math.round(p - free)));
            m.put("update_date", s(gs.get("update_date")));
            Map<String, Object> b = Store.find("brands", "brand_no", s(m.get("brand_no")));
            m.put("poi_group_name", b == null ? "" : s(b.get("brand_name")));
            m.put("brand_name", b == null ? "" : s(b.get("brand_name")));
            String cat = s(m.get("category_md_no"));
            if (!cat.isEmpty()) cats.putIfAbsent(cat, map("category_no", cat, "category_name", s(m.get("category_md_name"))));
            if (b != null) brands.putIfAbsent(s(b.get("brand_no")), b);
        }
        Kit.byDistance(shops);
        List<Object> bl = new ArrayList<>(), sbl = new ArrayList<>();
        for (Map<String, Object> b : brands.values()) {
            bl.add(Shape.brandItem(b));
            sbl.add(map("brand_no", s(b.get("brand_no")), "file_url", s(b.get("file_url")), "brand_name", s(b.get("brand_name")),
                    "brand_name_local", s(b.get("brand_local_name")), "category_md_no", s(b.get("category_md_no")),
                    "category_md_name", Shops.codeName(s(b.get("category_md_no")), lang, b.get("category_md_name")),
                    "shop_cnt", String.valueOf(Shape.brandPois(s(b.get("brand_no")), a[0]).size())));
        }
        List<Object> rel = new ArrayList<>();
        for (Map<String, Object> o : related(g)) rel.add(goodsItem(o, req, null));
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> p : recs) ids.add(s(p.get("poi_no")));
        out.put("shop_comment", shops.isEmpty() ? "No shop sells this here yet." : shops.size() + " shops sell this; prices reported by travellers.");
        out.put("meta", List.of(Shops.meta(shops.size())));
        out.put("info_list", List.of(goodsItem(g, req, null)));
        out.put("brand_list", bl);
        out.put("list", Kit.page(shops, req.num("page", 1), Shops.PER));
        out.put("static_list", Shops.stats(Shops.usersOf(Shops.wishesOf("goods", no))));
        out.put("relation_list", rel);
        out.put("shop_cate_list", new ArrayList<>(cats.values()));
        out.put("shop_brand_list", sbl);
        out.put("coupon_list", Shops.couponsOf(ids, req));
        return out;
    }

    /** The user's wished goods (of the city in region); with no_tour, is_reg = the goods are already in that trip (MyFavorGoods from ShoppingList). */
    static Object userGoods(Req req) {
        String user = req.str("user_no"), city = req.str("region");
        Set<String> inTour = tourGoodsNos(user, req.str("no_tour"));
        List<Object> out = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (Map<String, Object> w : Store.where("wishes", "user_no", user)) {
            if (!s(w.get("kind")).equals("goods") || !seen.add(s(w.get("no")))) continue;
            Map<String, Object> g = Store.find("goods", "goods_no", s(w.get("no")));
            if (g == null || !city.isEmpty() && !city.equals(s(g.get("city_no")))) continue;
            Map<String, Object> at = null;
            for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no"))))
                if (s(gs.get("poi_no")).equals(s(w.get("poi_no")))) at = gs;
            Map<String, Object> m = goodsItem(g, req, at);
            m.put("is_reg", inTour.contains(s(g.get("goods_no"))) ? "1" : "0");
            out.add(m);
        }
        return out;
    }

    /** Goods: a wish (no trip), or goods put into / taken out of a trip ("tour_goods", as Account.tourItem writes them). */
    static Object setTourGoods(Req req) {
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("goods_no"));
        String tour = req.str("no_tour"), shopping = req.str("shopping_no");
        boolean remove = req.str("mode").equals("1");
        Map<String, Object> u = Account.user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        if (remove && !shopping.isEmpty()) {
            int n = Store.remove("tour_goods", "shopping_no", shopping);
            return n == 0 ? Kit.err("404", "No such goods in the trip.") : Kit.ok("Removed from your trip.");
        }
        if (g == null) return Kit.err("404", "No such goods.");
        String no = s(g.get("goods_no"));
        if (tour.isEmpty()) return Shops.wish(req, "goods", no, "", remove, map("poi_no", req.str("poi_no"), "price", req.str("price"), "quantity", req.str("quantity", "1")));
        if (remove) {
            List<Map<String, Object>> l = Store.list("tour_goods");
            int n = l.size();
            l.removeIf(t -> s(t.get("tour_no")).equals(tour) && s(t.get("goods_no")).equals(no) && s(t.get("user_no")).equals(s(u.get("no"))));
            return n == l.size() ? Kit.err("404", "No such goods in the trip.") : Kit.ok("Removed from your trip.");
        }
        for (Map<String, Object> t : Store.where("tour_goods", "tour_no", tour))
            if (s(t.get("goods_no")).equals(no) && s(t.get("user_no")).equals(s(u.get("no")))) return Kit.ok("It is already in your trip.");
        String sn = Store.nextNo();
        Map<String, Object> t = goodsItem(g, req, null);
        t.put("no", sn);
        t.put("shopping_no", sn);
        t.put("tour_no", tour);
        t.put("user_no", s(u.get("no")));
        t.put("amount", req.str("quantity", "1"));
        t.put("buy_qty", req.str("quantity", "1"));
        t.put("buy_yn", "0");
        t.put("reg_date", LocalDate.now().toString());
        Store.list("tour_goods").add(t);
        return Kit.ok("Added to your trip.");
    }
}
