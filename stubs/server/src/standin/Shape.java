// Stand-in for the app's backend (which can't be had): records turned into the JSON shapes of the app's Gson item classes.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seed keeps the JSON keys of the app's item classes; these helpers copy a record, add what is
 * computed per request (distance, wish flags, counts, names of linked records) and give every String
 * field of the item class a value ("" when the data has none), as the real backend did, so that the
 * app's many getX().equals(..)/length() calls find a string.
 */
public final class Shape {
    private Shape() {}

    /** String fields of shop.adapter.item.CommShopListItem. */
    public static final String[] SHOP = ("poi_name name name_jp name_fr name_sort name_sort_kr name_sort_en name_sort_jy "
            + "poi_name_kr shop_name shop_name_local poi_name_local poi_en local_poi_name city_poi_name shop_area_local "
            + "group_name_jp group_name_fr sub_title poi_no no lat lng zoom multi_brand_set upper_floor floor_display_name "
            + "floor_name point part_name score_cnt tip_cnt is_tour_shop distance distance_txt sort file_url file_url2 owner_no "
            + "region_lg_no region_md_no region_sm_no region_name sm_no sm_name de_no de_name shop_area category_name "
            + "category_lg_no category_lg_name category_md_no category_md_name category_sm_no category_sm_name category2_lg_no "
            + "category2_lg_name category2_md_no category2_md_name category2_sm_name category2_sm_no poi_degree p_desc phone "
            + "city_de is_card is_tax use_card use_tax use_alipay use_wechatpay use_unionpay use_bitcoin use_suica use_pasmo "
            + "use_wifi is_reg qty_reg reg_date shop_cnt business_hour currency goods_price_txt goods_price refer_currency "
            + "refer_price poi_group_name update_date tax_price tax_curprice is_wish homepage address address_local coupon_no "
            + "brand_no rank shop_in_mall_cnt goods_cnt score goods_score clerk_score interior_score price_gubun "
            + "price_gubun_name recomm_yn rsv_desc rsv_cate goods_currency sale_price_txt tax_sale_price_txt tax_free_txt "
            + "poi_list brand_list rsv_cnt rsv_way youtube menu_cnt rest_cnt holiday_normal holiday_special opening gubun "
            + "tour_no avg_price lunch_price dinner_price menu_name pick_no holiday time reserve_yn reserve_method rsv_date "
            + "adult child status status_name rsv_cancel_yn cancel_code cancel_reason user_name rsv_no image note local_name "
            + "md_no md_name wifi_name wifi_pwd member_min member_max rsv_start rsv_start_unit rsv_end rsv_end_unit "
            + "safe_reserve_day rsv_method_code rsv_impossible_code rsv_method_name rsv_impossible_name reserve_method_code "
            + "sort_no button desc rsv_time start_date end_date start_time end_time suggest_date option_start_date "
            + "rsv_request rsv_request_code eat_stime eat_etime reject_code reject_name sns_type sns_id sns_type_name "
            + "user_phone status_comment caution deny_date").split(" ");
    /** List fields of CommShopListItem (given [] when absent). */
    public static final String[] SHOP_LISTS = "keyword file_list service_list liquor_info menu_count_arr use_wifi_arr order_info otosi_info reserve_lang".split(" ");

    /** String fields of goods.adapter.item.GoodsItem. */
    public static final String[] GOODS = ("goods_gb city_no goods_no goods_name goods_name_local max_price min_price desc "
            + "desc_max desc_min goods_currency currency file_url thumb_url category_name shopcnt qty_relation "
            + "item_cate_lg_no item_cate_md_no item_cate_sm_no is_wish is_reg qty_no_tour brand_no brand_name "
            + "category_md_name price_txt goods_price_txt desc2 tax_desc tax_curprice category_sm_name reg_date "
            + "item_cate_md_name item_cate_sm_name sort total_rank buy_qty buy_price buy_tax_f_price t_price buy_currency "
            + "buy_symbol buy_yn shopping_no poi_name poi_no goods_note buy_date goods_price symbol limit amount tax_price "
            + "total_price pick_no sale_p update_date view_yn city_name tour_no").split(" ");

    /** String fields of adapter.item.CouponListItem. */
    public static final String[] COUPON = ("title_name category_name category_no shop_cnt benefit file_url expiration_date "
            + "coupon_no logo_url poi_name shop_lang_name class_color ex_date hit desc is_wish_coupon recomm_yn tour_no "
            + "city_no is_reg").split(" ");

    /** String fields of shopping_tip_now.adapter.item.ShoppingTipNowItem (file_url there is a list). */
    public static final String[] TIP = ("tip_no poi_name poi_no de_name comment hour_format lat lng reg_date distance "
            + "distance2 like_cnt comment_cnt user_no user_name user_file country_name like_ok category_md_no "
            + "category_md_name tip_category tip_category_name goods_no goods_name price tax_price currecy symbol").split(" ");

    /** String fields of fragment.adapter.item.ThemeListItem. */
    public static final String[] THEME = "theme_no theme_name shop_cnt file_url desc".split(" ");

    /** String fields of tour.adapter.item.CodeItem. */
    public static final String[] CODE = ("code name no parent_no message city_logo code_name code_no rsv_no file_url "
            + "order_no on_off_yn on_off_name thumb_url photo_url").split(" ");

    /** A copy of the record with every listed key present ("" when absent or null). */
    public static Map<String, Object> fill(Map<String, Object> r, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>(r);
        for (String k : keys) if (m.get(k) == null) m.put(k, "");
        return m;
    }

    /** The name of a brand by its number ("" when unknown). */
    public static String brandName(String brandNo) {
        Map<String, Object> b = Store.find("brands", "brand_no", brandNo);
        return b == null ? "" : Kit.s(b.get("brand_name"));
    }

    /** How many records of the collection have key == value. */
    public static int count(String coll, String key, String value) { return Store.where(coll, key, value).size(); }

    /**
     * A shop, mall or restaurant record as CommShopListItem: distance from the user's position,
     * is_wish/is_tour_shop for the user (kind: "shop", "mall" or "rest"), brand name, tip count.
     */
    public static Map<String, Object> shop(Map<String, Object> r, Req req, double[] from, String kind) {
        Map<String, Object> m = fill(r, SHOP);
        String no = Kit.s(r.get("poi_no"));
        if (Kit.s(m.get("owner_no")).isEmpty()) m.put("owner_no", no);
        if (Kit.s(m.get("no")).isEmpty()) m.put("no", no);
        if (Kit.s(m.get("name")).isEmpty()) m.put("name", m.get("poi_name"));
        if (Kit.s(m.get("shop_name")).isEmpty()) m.put("shop_name", m.get("poi_name"));
        if (Kit.s(m.get("local_poi_name")).isEmpty()) m.put("local_poi_name", m.get("poi_name_local"));
        if (Kit.s(m.get("category_name")).isEmpty()) m.put("category_name", m.get("category_md_name"));
        if (Kit.s(m.get("brand_list")).isEmpty()) m.put("brand_list", brandName(Kit.s(r.get("brand_no"))));
        if (Kit.s(m.get("score")).isEmpty()) m.put("score", "0");
        m.put("tip_cnt", String.valueOf(count("tips", "poi_no", no)));
        m.put("score_cnt", String.valueOf(count("poi_evals", "poi_no", no)));
        String wish = Kit.wished(req.str("user_no", req.str("member_no")), kind, no);
        m.put("is_wish", wish);
        m.put("is_tour_shop", wish);
        for (String k : SHOP_LISTS) if (m.get(k) == null) m.put(k, new ArrayList<>());
        Kit.putDistance(m, from);
        return m;
    }

    /** A goods record as GoodsItem: brand name, number of shops selling it, is_wish for the user, city name. */
    public static Map<String, Object> goods(Map<String, Object> r, Req req) {
        Map<String, Object> m = fill(r, GOODS);
        String no = Kit.s(r.get("goods_no"));
        if (Kit.s(m.get("brand_name")).isEmpty()) m.put("brand_name", brandName(Kit.s(r.get("brand_no"))));
        if (Kit.s(m.get("thumb_url")).isEmpty()) m.put("thumb_url", m.get("file_url"));
        if (Kit.s(m.get("currency")).isEmpty()) m.put("currency", m.get("goods_currency"));
        m.put("shopcnt", String.valueOf(count("goods_shops", "goods_no", no)));
        m.put("is_wish", Kit.wished(req.str("user_no", req.str("member_no")), "goods", no));
        Map<String, Object> city = Store.find("cities", "city_no", Kit.s(r.get("city_no")));
        if (city != null) m.put("city_name", Kit.s(city.get("city_name_en")));
        if (m.get("file_array") == null) m.put("file_array", new ArrayList<>());
        return m;
    }

    /** The shops, malls and restaurants (collections "shops", "malls", "restaurants") of a brand in a city ("" = any city). */
    public static List<Map<String, Object>> brandPois(String brandNo, String cityNo) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String coll : new String[] {"shops", "malls", "restaurants"})
            for (Map<String, Object> r : Store.where(coll, "brand_no", brandNo))
                if (cityNo.isEmpty() || Kit.s(r.get("city_no")).equals(cityNo)) out.add(r);
        return out;
    }

    /** Is the brand in the city: one of its shops/restaurants or goods is there, or its "city_no" list names it. */
    public static boolean brandIn(Map<String, Object> b, String cityNo) {
        String no = Kit.s(b.get("brand_no"));
        if (cityNo.isEmpty() || ("," + Kit.s(b.get("city_no")).replace(" ", "") + ",").contains("," + cityNo + ",")) return true;
        if (!brandPois(no, cityNo).isEmpty()) return true;
        for (Map<String, Object> g : Store.where("goods", "brand_no", no)) if (Kit.s(g.get("city_no")).equals(cityNo)) return true;
        return false;
    }

    /** A brand as CommShopListItem (the brand lists of the home screens and of SearchBrandList): owner_no = brand_no. */
    public static Map<String, Object> brandAsShop(Map<String, Object> b, Req req, String cityNo, double[] from) {
        String no = Kit.s(b.get("brand_no"));
        Map<String, Object> m = new LinkedHashMap<>(b);
        m.put("owner_no", no);
        m.put("poi_no", no);
        m.put("poi_name", b.get("brand_name"));
        m.put("poi_name_local", b.get("brand_local_name"));
        m = fill(m, SHOP);
        List<Map<String, Object>> pois = brandPois(no, cityNo);
        m.put("shop_cnt", String.valueOf(pois.size()));
        m.put("poi_list", String.join(",", pois.stream().map(p -> Kit.s(p.get("poi_no"))).toList()));
        int tips = 0;
        for (Map<String, Object> p : pois) tips += count("tips", "poi_no", Kit.s(p.get("poi_no")));
        m.put("tip_cnt", String.valueOf(tips));
        m.put("is_wish", Kit.wished(req.str("user_no"), "brand", no));
        for (String k : SHOP_LISTS) if (m.get(k) == null) m.put(k, new ArrayList<>());
        double best = Double.MAX_VALUE;
        for (Map<String, Object> p : pois) {
            Map<String, Object> c = new LinkedHashMap<>(p);
            best = Math.min(best, Kit.putDistance(c, from));
        }
        if (best < Double.MAX_VALUE) {
            m.put("distance", String.format(java.util.Locale.ROOT, "%.2f", best));
            m.put("distance_txt", Kit.distTxt(best));
        } else {
            m.put("distance", "0");
        }
        return m;
    }

    /** A brand as brand.adapter.item.BrandListItem. */
    public static Map<String, Object> brandItem(Map<String, Object> b) {
        return Kit.map("brand_no", Kit.s(b.get("brand_no")), "brand_name", Kit.s(b.get("brand_name")),
                "brand_local_name", Kit.s(b.get("brand_local_name")), "file_url", Kit.s(b.get("file_url")));
    }

    /** A coupon record as CouponListItem; shop_cnt from its comma-separated "poi_list". */
    public static Map<String, Object> coupon(Map<String, Object> r, Req req) {
        Map<String, Object> m = fill(r, COUPON);
        String pl = Kit.s(r.get("poi_list")).trim();
        if (Kit.s(r.get("shop_cnt")).isEmpty()) m.put("shop_cnt", String.valueOf(pl.isEmpty() ? 0 : pl.split(",").length));
        m.put("is_wish_coupon", Kit.wished(req.str("user_no"), "coupon", Kit.s(r.get("coupon_no"))));
        return m;
    }

    /** A theme record as ThemeListItem; shop_cnt from its comma-separated "poi_list". */
    public static Map<String, Object> theme(Map<String, Object> r) {
        Map<String, Object> m = fill(r, THEME);
        String pl = Kit.s(r.get("poi_list")).trim();
        if (Kit.s(r.get("shop_cnt")).isEmpty()) m.put("shop_cnt", String.valueOf(pl.isEmpty() ? 0 : pl.split(",").length));
        return m;
    }

    /** A shopping tip record as ShoppingTipNowItem (file_url stays the record's list of files). */
    public static Map<String, Object> tip(Map<String, Object> r, double[] from) {
        Map<String, Object> m = fill(r, TIP);
        if (m.get("file_url") == null || m.get("file_url") instanceof String) m.put("file_url", new ArrayList<>());
        Kit.putDistance(m, from);
        m.put("distance2", m.get("distance"));
        return m;
    }
}
