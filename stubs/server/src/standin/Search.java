// Stand-in for the app's backend (which can't be had): the search calls (total search by type, brand searches).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Reads the collections goods, shops, malls, restaurants, brands, tips and coupons, whoever's data file they come from. */
public final class Search {
    private Search() {}

    public static void register(Routes r) {
        r.on("get_search_result.php", Search::result)           // getSearchResultGoods/Shop/Gourmet/Brand/Tip/Coupon by flag
         .on("get_search_brand_list.php", Search::brandList)    // getSearchBrandList (mall/SearchBrandList)
         .on("brand_by_name.php", Search::brandByName);         // legacy goods/BrandSearch
    }

    static boolean inCity(Map<String, Object> r, String city) {
        return city.isEmpty() || Kit.s(r.get("city_no")).equals(city);
    }

    static Object result(Req req) {
        String flag = req.str("flag"), city = req.str("region"), kw = req.str("search_kwd");
        double[] from = Kit.pos(req);
        switch (flag) {
            case "goods" -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> g : Store.list("goods")) {
                    if (!inCity(g, city)) continue;
                    Map<String, Object> x = Kit.copy(g);
                    x.put("_brand", Shape.brandName(Kit.s(g.get("brand_no"))));
                    if (Kit.matches(x, kw, "goods_name", "goods_name_local", "category_name", "category_md_name", "_brand"))
                        list.add(Shape.goods(g, req));
                }
                list.sort(Comparator.comparingInt(g -> Kit.i(g.get("sort"), 999)));
                return Kit.map("list", list);
            }
            case "shop", "mall", "rest" -> {
                String coll = flag.equals("shop") ? "shops" : flag.equals("mall") ? "malls" : "restaurants";
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> p : Store.list(coll)) {
                    if (!inCity(p, city)) continue;
                    boolean hit;
                    if (flag.equals("rest") && req.has("poi_no")) {
                        hit = Kit.s(p.get("poi_no")).equals(req.str("poi_no"));
                    } else {
                        Map<String, Object> x = Kit.copy(p);
                        x.put("_brand", Shape.brandName(Kit.s(p.get("brand_no"))));
                        StringBuilder sold = new StringBuilder(); // a shop is found by the goods it sells, too
                        for (Map<String, Object> gs : Store.where("goods_shops", "poi_no", Kit.s(p.get("poi_no")))) {
                            Map<String, Object> g = Store.find("goods", "goods_no", Kit.s(gs.get("goods_no")));
                            if (g != null) sold.append(g.get("goods_name")).append(' ').append(Shape.brandName(Kit.s(g.get("brand_no")))).append(' ');
                        }
                        x.put("_goods", sold.toString());
                        hit = Kit.matches(x, kw, "poi_name", "poi_name_local", "category_md_name", "de_name", "address", "_brand", "_goods");
                    }
                    if (!hit) continue;
                    Map<String, Object> m = flag.equals("rest") ? Gourmet.item(p, req, from) : Shape.shop(p, req, from, flag);
                    if (flag.equals("rest")) m.put("sort_no", Kit.s(p.get("sort"))); // the recommended ones have a sort
                    list.add(m);
                }
                Kit.byDistance(list);
                return Kit.map("list", list);
            }
            case "brand" -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> b : Store.list("brands"))
                    if (Kit.matches(b, kw, "brand_name", "brand_local_name") && Shape.brandIn(b, city)) list.add(Shape.brandItem(b));
                return Kit.map("meta", List.of(Kit.map("total", String.valueOf(list.size()), "page_total", "1")), "list", list);
            }
            case "tip" -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> t : Store.list("tips"))
                    if (inCity(t, city) && Kit.matches(t, kw, "comment", "poi_name", "goods_name", "tip_category_name", "de_name"))
                        list.add(Shape.tip(t, from));
                return Kit.map("meta", List.of(Kit.map("total", String.valueOf(list.size()), "page_total", "1")), "list", list);
            }
            case "coupon" -> {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : Store.list("coupons"))
                    if (inCity(c, city) && Kit.matches(c, kw, "title_name", "poi_name", "benefit", "category_name"))
                        list.add(Shape.coupon(c, req));
                return Kit.map("recomm_list", new ArrayList<>(), "list", list);
            }
            default -> {
                return Reply.json(400, Kit.err("400", "unknown search flag: " + flag));
            }
        }
    }

    static Object brandList(Req req) {
        String city = req.str("region"), name = req.str("name").trim();
        double[] from = Kit.pos(req);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : Store.list("brands"))
            if ((name.isEmpty() || Kit.matches(b, name, "brand_name", "brand_local_name")) && Shape.brandIn(b, city))
                list.add(Shape.brandAsShop(b, req, city, from));
        list.sort(Comparator.comparing(b -> Kit.s(b.get("poi_name"))));
        return list;
    }

    static Object brandByName(Req req) {
        String name = req.str("name").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : Store.list("brands"))
            if (name.isEmpty() || Kit.matches(b, name, "brand_name", "brand_local_name"))
                list.add(Kit.map("no", b.get("brand_no"), "brand_name", b.get("brand_name"), "brand_local_name", b.get("brand_local_name")));
        list.sort(Comparator.comparing(b -> Kit.s(b.get("brand_name"))));
        return Kit.map("code", "200", "message", "", "result", list);
    }
}
