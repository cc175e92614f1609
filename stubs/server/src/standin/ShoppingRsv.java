// Stand-in for the app's backend (which can't be had): shopping reservations (shop, trip and pickup date, goods cart, apply, my reservations, voucher).
package standin;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Reads "rsv_settings" (one per reservation shop: the RsvSetListItem keys, times [{code HHmmHHmm, name}], options
 * [{min, p}] (extra discount over an amount), rsv_desc/rsv_cate/rsv_way/rsv_pickup/rsv_caution texts, barcodes,
 * auto_confirm 1 = the shop confirms an application at once), "rsv_goods" {poi_no, goods_no, limit} (priced from
 * goods_shops), "rsv_intro" {kind process|faq, sort, title, contents}. Writes "shopping_rsvs" {rsv_no, user_no, tour_no,
 * poi_no, city_no, nm_subj, sd_start, sd_end, visit_date, visit_time, status, request_date, cart [{goods_no, amount}]};
 * status 0 = not applied, 10 applied, 20 confirmed (voucher); cancelled ones move to "shopping_rsvs_cancelled" (status 90).
 */
public final class ShoppingRsv {
    private ShoppingRsv() {}

    public static void register(Routes r) {
        r.on("get_shopping_reservation_bridge.php", ShoppingRsv::bridge)             // getShoppingReservationBridge (RsvShoppingIntro, RsvShoppingShopList); getTourList
         .on("get_shopping_rserve_pickupdate_list.php", ShoppingRsv::pickupDates)    // getShoppingReservationPickupDate (RsvShoppingSelectTour/2, PickupDateEdit)
         .on("set_reservation_shopping_make_rno.php", ShoppingRsv::make)             // setReservationShoppingMakeRno (trip + pickup date -> rsv_no)
         .on("set_reservation_shopping_update_rno.php", ShoppingRsv::updateDate)     // setReservationShoppingUpdateRno (PickupDateEdit)
         .on("get_shopping_reservation_goods_list.php", ShoppingRsv::goodsList)      // getShoppingReservationGoodsList (RsvAvailableGoodsList, GoodsListPreview)
         .on("set_reservation_shopping_goods_proc.php", ShoppingRsv::cartProc)       // setReservationShoppingGoodsProc (mode "" add, del remove)
         .on("get_shopping_reservation_goods_cart.php", req -> cart(req, false))     // getShoppingReservationGoodsCart (RsvShoppingGoodsCart)
         .on("set_reservation_shopping_amount_update.php", ShoppingRsv::amount)      // setShoppingReservationAmountUpdate
         .on("get_shopping_reservation_info.php", ShoppingRsv::info)                 // getShoppingReservationInfo (RsvShoppingApplyInfo, RsvShoppingInfo)
         .on("set_surf_reservation_status_10.php", ShoppingRsv::apply)               // setSurfReservationStatus10 (RsvShoppingApplyInfo)
         .on("get_shopping_reservation_list.php", ShoppingRsv::list)                 // getShoppingReservationList (MyRsvShopping; flag 1 + poi_no: one shop)
         .on("set_surf_reservation_status_cancel.php", ShoppingRsv::cancel)          // setSurfReservationStatusCancel (applied or confirmed)
         .on("set_surf_reservation_status_delete.php", ShoppingRsv::delete)          // setSurfReservationStatusDelete (not applied, or done)
         .on("get_shopping_reservation_voucher.php", req -> cart(req, true));        // getShoppingReservationVoucher (RsvShoppingVoucher)
    }

    static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;

    // ======== the shop's settings and goods ========

    static Map<String, Object> setting(String poiNo) { return poiNo.isEmpty() ? null : Store.find("rsv_settings", "poi_no", poiNo); }

    /** RsvSetListItem: the setting's keys and the pickup time slots as CommItem. */
    static Map<String, Object> setItem(Map<String, Object> st) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : ("reserve_gubun sale_p reserve_limit tax tax_free_yn pickup_gubun pickup_limit_date pickup_limit_time rsv_limit_date tax_limit "
                + "pickup_s_hour1 pickup_s_hour2 pickup_s_date1 pickup_s_hour3 pickup_s_hour4 pickup_s_date2 poi_reservation_code pickup_e_date").split(" "))
            m.put(k, s(st.get(k)));
        List<Object> times = new ArrayList<>();
        if (st.get("times") instanceof List<?> l) for (Object o : l) {
            Map<?, ?> x = (Map<?, ?>) o;
            times.add(map("no", String.valueOf(times.size() + 1), "code", s(x.get("code")), "name", s(x.get("name")), "count", "", "floor_name", "", "kind_code", ""));
        }
        m.put("array_pickup_time", times);
        return m;
    }

    static String timeName(Map<String, Object> st, String code) {
        if (st.get("times") instanceof List<?> l) for (Object o : l) if (s(((Map<?, ?>) o).get("code")).equals(code)) return s(((Map<?, ?>) o).get("name"));
        return null;
    }

    static String currency(Map<String, Object> st) {
        Map<String, Object> p = Shops.poi(s(st.get("poi_no")));
        Map<String, Object> c = p == null ? null : Store.find("cities", "city_no", s(p.get("city_no")));
        return c == null ? "JPY" : s(c.get("city_curr"));
    }

    /** The shop's price of a goods (goods_shops), else the catalogue's. */
    static double price(String poiNo, Map<String, Object> g) {
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no"))))
            if (s(gs.get("poi_no")).equals(poiNo)) return Trips.num(gs.get("goods_price"));
        return Trips.num(g.get("goods_price"));
    }

    static Map<String, Object> rsvGoods(String poiNo, String goodsNo) {
        for (Map<String, Object> x : Store.where("rsv_goods", "poi_no", poiNo)) if (s(x.get("goods_no")).equals(goodsNo)) return x;
        return null;
    }

    /** How many of the goods one may reserve (its limit, else the shop's; 0 and 999 = no limit, then 100). */
    static int limit(Map<String, Object> st, Map<String, Object> rg) {
        int l = Kit.i(rg.get("limit"), 0);
        if (l == 0) l = Kit.i(st.get("reserve_limit"), 0);
        return l == 0 || l == 999 ? 100 : l;
    }

    /** The reservation price of one goods: the shop's discount, then (tax_free_yn) without the city's tax. */
    static double unitRsvPrice(Map<String, Object> st, double price) {
        double sale = Math.floor(price * (1 - Trips.num(st.get("sale_p")) / 100));
        return s(st.get("tax_free_yn")).equals("Y") ? Math.round(sale / (1 + Trips.num(st.get("tax")) / 100)) : sale;
    }

    /** A reservation goods as GoodsItem (goods_price = the shop's price, tax_price = the reservation price, is_wish = in the cart). */
    static Map<String, Object> goodsItem(Map<String, Object> st, Map<String, Object> rg, Req req, Map<String, Object> rsv) {
        Map<String, Object> g = Store.find("goods", "goods_no", s(rg.get("goods_no")));
        String poi = s(st.get("poi_no"));
        Map<String, Object> at = null;
        for (Map<String, Object> gs : Store.where("goods_shops", "goods_no", s(g.get("goods_no")))) if (s(gs.get("poi_no")).equals(poi)) at = gs;
        Map<String, Object> m = Goods.goodsItem(g, req, at);
        double p = price(poi, g);
        String cur = s(g.get("goods_currency"));
        Map<String, Object> line = rsv == null ? null : line(rsv, s(g.get("goods_no")));
        m.put("goods_price", String.valueOf(Math.round(p)));
        m.put("tax_price", Trips.comma(unitRsvPrice(st, p)));
        m.put("currency", cur);
        m.put("goods_currency", cur);
        m.put("symbol", Trips.symbol(cur));
        m.put("limit", s(rg.get("limit")).isEmpty() ? "0" : s(rg.get("limit")));
        m.put("sale_p", Shops.fmt(Trips.num(st.get("sale_p"))) + "%");
        m.put("view_yn", "Y");
        m.put("is_wish", line == null ? "0" : "1");
        m.put("amount", line == null ? "0" : s(line.get("amount")));
        m.put("poi_no", poi);
        return m;
    }

    // ======== reservations ========

    static String status(Map<String, Object> r) { return s(r.get("status")).isEmpty() ? "0" : s(r.get("status")); }

    static String statusName(String st) {
        return switch (st) {
            case "0" -> "Not applied yet";
            case "10" -> "Reservation requested";
            case "20" -> "Reservation confirmed";
            case "21" -> "Out of stock";
            case "30" -> "Purchased";
            case "31" -> "No-show";
            case "40" -> "Settled";
            case "90" -> "Cancelled";
            default -> "";
        };
    }

    static Map<String, Object> rsv(String no) {
        if (no.isEmpty()) return null;
        Map<String, Object> r = Store.find("shopping_rsvs", "rsv_no", no);
        return r != null ? r : Store.find("shopping_rsvs_cancelled", "rsv_no", no);
    }

    /** The user's reservation (not a cancelled one), or null. */
    static Map<String, Object> mine(Req req) {
        Map<String, Object> r = Store.find("shopping_rsvs", "rsv_no", req.str("rsv_no"));
        return r != null && s(r.get("user_no")).equals(req.str("user_no")) ? r : null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cartOf(Map<String, Object> r) {
        if (!(r.get("cart") instanceof List)) r.put("cart", new ArrayList<>());
        return (List<Map<String, Object>>) r.get("cart");
    }

    static Map<String, Object> line(Map<String, Object> r, String goodsNo) {
        for (Map<String, Object> l : cartOf(r)) if (s(l.get("goods_no")).equals(goodsNo)) return l;
        return null;
    }

    /** An open reservation (not applied, applied or confirmed) of the user's trip at the shop. */
    static Map<String, Object> open(String user, String tour, String poi) {
        for (Map<String, Object> r : Store.where("shopping_rsvs", "user_no", user))
            if (s(r.get("tour_no")).equals(tour) && s(r.get("poi_no")).equals(poi) && List.of("0", "10", "20").contains(status(r))) return r;
        return null;
    }

    /** TourGoodsListItem (the cart's sums) and the OptionListItem list of the extra discounts reached. */
    static Map<String, Object> totals(Map<String, Object> st, Map<String, Object> r, List<Object> options) {
        String cur = currency(st), sym = Trips.symbol(cur), poi = s(st.get("poi_no"));
        double price = 0;
        int cnt = 0, qty = 0;
        if (r != null) for (Map<String, Object> l : cartOf(r)) {
            Map<String, Object> g = Store.find("goods", "goods_no", s(l.get("goods_no")));
            if (g == null) continue;
            int a = Kit.i(l.get("amount"), 1);
            cnt++;
            qty += a;
            price += a * price(poi, g);
        }
        double saleP = Trips.num(st.get("sale_p")), tax = Trips.num(st.get("tax")), taxLimit = Trips.num(st.get("tax_limit"));
        double sale = Math.floor(price * (1 - saleP / 100));
        if (st.get("options") instanceof List<?> ol) for (Object o : ol) {
            Map<?, ?> x = (Map<?, ?>) o;
            double min = Trips.num(x.get("min")), p = Trips.num(x.get("p"));
            if (sale <= 0 || sale < min) continue;
            double off = Math.floor(sale * p / 100);
            options.add(map("option_sale", Trips.comma(off), "option_sale_p", Shops.fmt(p),
                    "option_sale_txt", Shops.fmt(p) + "% more off over " + sym + Trips.comma(min) + ": " + sym + Trips.comma(off)));
            sale -= off;
        }
        boolean free = s(st.get("tax_free_yn")).equals("Y") && sale > 0 && sale >= taxLimit;
        double taxSale = free ? Math.round(sale / (1 + tax / 100)) : sale;
        return map("cnt", String.valueOf(cnt), "qty", String.valueOf(qty), "price", Trips.comma(price), "currency", cur, "symbol", sym,
                "sale_price", Trips.comma(sale), "tax_sale_price", Trips.comma(taxSale), "sale_price_txt", Shops.fmt(saleP) + "%",
                "tax_sale_price_txt", free ? Shops.fmt(tax) + "% tax-free" : "Tax-free from " + sym + Trips.comma(taxLimit),
                "tax_free_txt", "Tax-free from " + sym + Trips.comma(taxLimit) + " after discount");
    }

    /** A reservation as RsvShoppingListItem. */
    static Map<String, Object> view(Map<String, Object> r, String lang) {
        Map<String, Object> st = setting(s(r.get("poi_no")));
        Map<String, Object> p = Shops.poi(s(r.get("poi_no")));
        Map<String, Object> t = Trips.tour(s(r.get("tour_no")));
        String status = status(r);
        Map<String, Object> tot = st == null ? map() : totals(st, r, new ArrayList<>());
        LocalDate visit = Trips.date(r.get("visit_date"));
        boolean ahead = visit == null || !visit.isBefore(LocalDate.now());
        List<Object> files = new ArrayList<>();
        for (String k : new String[] {"barcode_url", "barcode_url2"})
            if (st != null && !s(st.get(k)).isEmpty()) files.add(map("file_no", "", "file_url", s(st.get(k)), "sort", String.valueOf(files.size() + 1), "img", s(st.get(k))));
        String total = s(tot.get(st != null && s(st.get("tax_free_yn")).equals("Y") ? "tax_sale_price" : "sale_price"));
        return map("rsv_no", s(r.get("rsv_no")), "no_tour", s(r.get("tour_no")), "tour_no", s(r.get("tour_no")),
                "city_name", Trips.cityName(s(r.get("city_no")), lang), "nm_subj", t == null ? s(r.get("nm_subj")) : s(t.get("nm_tour")),
                "sd_start", t == null ? s(r.get("sd_start")) : s(t.get("sd_start")), "sd_end", t == null ? s(r.get("sd_end")) : s(t.get("sd_end")),
                "visit_date", s(r.get("visit_date")), "visit_time", s(r.get("visit_time")), "poi_no", s(r.get("poi_no")),
                "poi_name", p == null ? "" : s(p.get("poi_name")), "goods_cnt", s(tot.get("cnt")),
                "total_price", s(tot.get("symbol")) + total,
                "currency", s(tot.get("currency")), "status", status, "status_name", statusName(status),
                "file_url", p == null ? "" : s(p.get("file_url")), "rsv_pickup", st == null ? "" : Kit.loc(st, "rsv_pickup", lang),
                "rsv_desc", st == null ? "" : Kit.loc(st, "rsv_desc", lang), "rsv_caution", st == null ? "" : Kit.loc(st, "rsv_caution", lang),
                "pickup_exit", st == null || s(st.get("pickup_exit")).isEmpty() ? "0" : s(st.get("pickup_exit")), "request_date", s(r.get("request_date")),
                "del_ok", status.equals("0") || List.of("21", "30", "31", "40").contains(status) ? "1" : "0",
                "cancel_ok", (status.equals("10") || status.equals("20")) && ahead ? "1" : "0", "file_list", files);
    }

    // ======== the shop list, trips and pickup dates ========

    /** The reservation shops of the city as CommShopListItem with their reservation texts, discounts and the user's reservations there. */
    static Object bridge(Req req) {
        String user = req.str("user_no"), city = req.str("region"), poi = req.str("poi_no"), lang = req.lang();
        double[] from = Shops.from(req);
        List<Object> shops = new ArrayList<>(), sets = new ArrayList<>(), rsvs = new ArrayList<>(), travel = new ArrayList<>();
        for (Map<String, Object> st : Store.list("rsv_settings")) {
            Map<String, Object> p = Shops.poi(s(st.get("poi_no")));
            if (p == null || !city.isEmpty() && !s(p.get("city_no")).equals(city) || !poi.isEmpty() && !poi.equals(s(p.get("poi_no")))) continue;
            Map<String, Object> m = Shops.item(p, req, from);
            String cur = currency(st), sym = Trips.symbol(cur);
            int mineHere = 0;
            for (Map<String, Object> r : Store.where("shopping_rsvs", "user_no", user)) if (s(r.get("poi_no")).equals(s(p.get("poi_no")))) mineHere++;
            m.put("rsv_desc", Kit.loc(st, "rsv_desc", lang));
            m.put("rsv_cate", Kit.loc(st, "rsv_cate", lang));
            m.put("rsv_way", Kit.loc(st, "rsv_way", lang));
            m.put("sale_price_txt", Shops.fmt(Trips.num(st.get("sale_p"))) + "% off every reserved goods");
            m.put("tax_sale_price_txt", s(st.get("tax_free_yn")).equals("Y") ? Shops.fmt(Trips.num(st.get("tax"))) + "% tax-free from " + sym + Trips.comma(Trips.num(st.get("tax_limit"))) : "");
            m.put("tax_free_txt", s(st.get("tax_free_yn")).equals("Y") ? "Tax-free at the counter with your passport" : "");
            m.put("rsv_cnt", String.valueOf(mineHere));
            shops.add(m);
            sets.add(setItem(st));
        }
        for (Map<String, Object> r : sortedRsvs(user)) {
            if (!city.isEmpty() && !s(r.get("city_no")).equals(city) || !poi.isEmpty() && !poi.equals(s(r.get("poi_no")))) continue;
            rsvs.add(view(r, lang));
        }
        for (Map<String, Object> t : Store.where("tours", "no_user", user)) {
            if (Trips.over(t) || !Trips.inCity(t, city)) continue;
            Map<String, Object> m = Trips.view(t, user, lang);
            Map<String, Object> r = poi.isEmpty() ? null : open(user, s(t.get("no_tour")), poi);
            if (r != null) {
                m.put("rsv_no", s(r.get("rsv_no")));
                m.put("poi_no", poi);
                m.put("visitDate", s(r.get("visit_date")));
                m.put("visitTime", s(r.get("visit_time")));
            }
            travel.add(m);
        }
        List<Object> faq = new ArrayList<>(), process = new ArrayList<>();
        for (Map<String, Object> i : City.sorted(Store.list("rsv_intro")))
            (s(i.get("kind")).equals("faq") ? faq : process).add(map("sort", s(i.get("sort")), "title", Kit.loc(i, "title", lang), "contents", Kit.loc(i, "contents", lang)));
        return map("set_list", sets, "shop_info", shops, "travel_list", travel, "rsv_list", rsvs, "rsv_faq", faq, "rsv_process", process);
    }

    static List<Map<String, Object>> sortedRsvs(String user) {
        List<Map<String, Object>> l = new ArrayList<>(Store.where("shopping_rsvs", "user_no", user));
        l.sort(Comparator.comparing((Map<String, Object> r) -> s(r.get("visit_date"))).thenComparing(r -> s(r.get("rsv_no"))));
        return l;
    }

    /** {first, last} pickup day for the trip: from today + the notice the shop needs (more after its morning hours) and the trip's start, to the trip's end and the shop's horizon. */
    static LocalDate[] window(Map<String, Object> st, Map<String, Object> t) {
        LocalDate today = LocalDate.now();
        String cut = s(st.get("pickup_s_hour2"));
        boolean morning = cut.matches("[0-9]{4}") && !LocalTime.now().isAfter(LocalTime.of(Integer.parseInt(cut.substring(0, 2)), Integer.parseInt(cut.substring(2))));
        LocalDate first = today.plusDays(Kit.i(st.get(morning ? "pickup_s_date1" : "pickup_s_date2"), 1));
        LocalDate start = Trips.date(t.get("sd_start")), end = Trips.date(t.get("sd_end"));
        if (start != null && start.isAfter(first)) first = start;
        LocalDate last = today.plusDays(Kit.i(st.get("pickup_e_date"), 60));
        if (end != null && end.isBefore(last)) last = end;
        return new LocalDate[] {first, last};
    }

    static Object pickupDates(Req req) {
        Map<String, Object> st = setting(req.str("poi_no"));
        if (st == null) return null;
        Map<String, Object> p = Shops.poi(req.str("poi_no"));
        String user = req.str("user_no"), only = req.str("no_tour"), city = s(p.get("city_no"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Store.where("tours", "no_user", user)) {
            if (!only.isEmpty() ? !s(t.get("no_tour")).equals(only) : Trips.over(t) || !Trips.inCity(t, city)) continue;
            LocalDate[] w = window(st, t);
            boolean ok = !w[0].isAfter(w[1]);
            Map<String, Object> r = open(user, s(t.get("no_tour")), s(p.get("poi_no")));
            String time = r == null ? "" : timeName(st, s(r.get("visit_time")));
            out.add(map("code", ok ? "200" : "201", "msg", ok ? "Pickup possible " + w[0] + " ~ " + w[1]
                            : Trips.over(t) ? "This trip is over." : "No pickup day left: the shop needs " + st.get("pickup_s_date1") + " day(s) notice and takes reservations up to " + st.get("pickup_e_date") + " days ahead.",
                    "reserve_start_date", LocalDate.now().format(YMD), "nm_subj", s(t.get("nm_tour")), "sd_start", s(t.get("sd_start")), "sd_end", s(t.get("sd_end")),
                    "pickup_start_date", ok ? w[0].format(YMD) : "", "pickup_end_date", ok ? w[1].format(YMD) : "", "rsv_no", r == null ? "" : s(r.get("rsv_no")),
                    "poi_no", s(p.get("poi_no")), "visitDate", r == null ? "" : s(r.get("visit_date")), "visitTime", time == null ? "" : time, "no_tour", s(t.get("no_tour"))));
        }
        return map("set_list", List.of(setItem(st)), "rsv_list", out);
    }

    /** null when the date and time can be had for the trip, else the refusal. */
    static Map<String, Object> checkDate(Map<String, Object> st, Map<String, Object> t, String date, String time) {
        LocalDate d = Trips.date(date);
        if (d == null || timeName(st, time) == null) return Kit.err("400", "Choose the pickup date and time.");
        LocalDate[] w = window(st, t);
        if (d.isBefore(w[0]) || d.isAfter(w[1])) return Kit.err("400", "Pick up between " + w[0] + " and " + w[1] + ".");
        return null;
    }

    static Object make(Req req) {
        if (Store.find("users", "no", req.str("user_no")) == null) return Kit.err("400", "Log in first.");
        Map<String, Object> st = setting(req.str("poi_no"));
        if (st == null) return Kit.err("404", "This shop takes no reservations.");
        Map<String, Object> t = Trips.tour(req.str("tour_no"));
        if (t == null || !Trips.owner(t).equals(req.str("user_no"))) return Kit.err("400", "Choose one of your trips.");
        Map<String, Object> p = Shops.poi(req.str("poi_no"));
        if (!Trips.inCity(t, s(p.get("city_no")))) return Kit.err("400", "This shop is not in the trip's cities.");
        String date = s(Trips.date(req.str("visit_date"))), time = req.str("visit_time");
        Map<String, Object> bad = checkDate(st, t, date, time);
        if (bad != null) return bad;
        Map<String, Object> r = open(req.str("user_no"), s(t.get("no_tour")), s(p.get("poi_no")));
        if (r == null) {
            r = map("rsv_no", "SR" + Store.nextNo(), "user_no", req.str("user_no"), "tour_no", s(t.get("no_tour")), "poi_no", s(p.get("poi_no")),
                    "city_no", s(p.get("city_no")), "country_no", req.str("country_no"), "status", "0", "reg_date", Trips.now(), "cart", new ArrayList<>());
            Store.list("shopping_rsvs").add(r);
        }
        r.put("nm_subj", s(t.get("nm_tour")));
        r.put("sd_start", s(t.get("sd_start")));
        r.put("sd_end", s(t.get("sd_end")));
        r.put("visit_date", date);
        r.put("visit_time", time);
        Map<String, Object> out = Kit.ok("Reservation " + r.get("rsv_no") + ": choose the goods.");
        out.put("rsv_no", s(r.get("rsv_no")));
        return out;
    }

    static Object updateDate(Req req) {
        Map<String, Object> r = mine(req);
        if (r == null) return Kit.err("404", "No such reservation.");
        Map<String, Object> st = setting(s(r.get("poi_no"))), t = Trips.tour(s(r.get("tour_no")));
        if (st == null || t == null) return Kit.err("400", "The trip of this reservation is gone.");
        String date = s(Trips.date(req.str("visit_date"))), time = req.str("visit_time");
        Map<String, Object> bad = checkDate(st, t, date, time);
        if (bad != null) return bad;
        r.put("visit_date", date);
        r.put("visit_time", time);
        return Kit.ok("The pickup date was changed.");
    }

    // ======== goods and cart ========

    static Object goodsList(Req req) {
        Map<String, Object> st = setting(req.str("poi_no"));
        if (st == null) return null;
        Map<String, Object> r = mine(req);
        String kw = req.str("search_kwd").trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> rg : Store.where("rsv_goods", "poi_no", s(st.get("poi_no")))) {
            Map<String, Object> g = Store.find("goods", "goods_no", s(rg.get("goods_no")));
            if (g == null) continue;
            Map<String, Object> m = goodsItem(st, rg, req, r);
            if (!kw.isEmpty() && !Kit.matches(m, kw, "goods_name", "goods_name_local", "brand_name", "category_md_name")) continue;
            list.add(m);
        }
        return answer(st, r, list, req);
    }

    static Map<String, Object> answer(Map<String, Object> st, Map<String, Object> r, List<Map<String, Object>> list, Req req) {
        List<Object> options = new ArrayList<>();
        Map<String, Object> tot = totals(st, r, options);
        return map("meta", List.of(map("total", String.valueOf(list.size()), "page_total", "1", "total_price", s(tot.get("tax_sale_price")), "symbol", s(tot.get("symbol")))),
                "list", list, "goods_list", List.of(tot), "set_list", List.of(setItem(st)), "rsv_list", r == null ? List.of() : List.of(view(r, req.lang())),
                "option_list", options);
    }

    /** The cart (or with voucher, the voucher) of a reservation; without one, the shop's empty cart. */
    static Object cart(Req req, boolean voucher) {
        Map<String, Object> r = voucher ? rsv(req.str("rsv_no")) : mine(req);
        if (voucher && (r == null || !s(r.get("user_no")).equals(req.str("user_no")))) return null;
        Map<String, Object> st = setting(r == null ? req.str("poi_no") : s(r.get("poi_no")));
        if (st == null || r == null && req.has("rsv_no")) return null;
        List<Map<String, Object>> list = new ArrayList<>();
        if (r != null) for (Map<String, Object> l : cartOf(r)) {
            Map<String, Object> rg = rsvGoods(s(st.get("poi_no")), s(l.get("goods_no")));
            if (rg != null && Store.find("goods", "goods_no", s(rg.get("goods_no"))) != null) list.add(goodsItem(st, rg, req, r));
        }
        return answer(st, r, list, req);
    }

    static Object cartProc(Req req) {
        Map<String, Object> r = mine(req);
        if (r == null) return Kit.err("400", req.has("rsv_no") ? "No such reservation." : "Choose a trip and a pickup date first.");
        if (!List.of("0", "10", "20").contains(status(r))) return Kit.err("400", "This reservation can no longer be changed.");
        Map<String, Object> st = setting(s(r.get("poi_no")));
        Map<String, Object> rg = rsvGoods(s(r.get("poi_no")), req.str("goods_no"));
        if (st == null || rg == null) return Kit.err("404", "These goods cannot be reserved here.");
        Map<String, Object> l = line(r, req.str("goods_no"));
        if (req.str("mode").equals("del")) {
            if (l == null) return Kit.err("404", "These goods are not in the cart.");
            cartOf(r).remove(l);
            return Kit.ok("Removed from the cart.");
        }
        if (l != null) return Kit.ok("It is already in the cart.");
        int a = Math.max(1, req.num("amount", 1));
        if (a > limit(st, rg)) return Kit.err("400", "You can reserve at most " + limit(st, rg) + " of these.");
        cartOf(r).add(map("goods_no", req.str("goods_no"), "amount", String.valueOf(a)));
        return Kit.ok("Added to the cart.");
    }

    static Object amount(Req req) {
        Map<String, Object> r = mine(req);
        if (r == null) return Kit.err("404", "No such reservation.");
        Map<String, Object> st = setting(s(r.get("poi_no"))), rg = rsvGoods(s(r.get("poi_no")), req.str("goods_no")), l = line(r, req.str("goods_no"));
        if (st == null || rg == null || l == null) return Kit.err("404", "These goods are not in the cart.");
        int a = req.num("amount", 0);
        if (a < 1 || a > limit(st, rg)) return Kit.err("400", "The quantity must be 1 to " + limit(st, rg) + ".");
        l.put("amount", String.valueOf(a));
        return Kit.ok("The quantity was changed.");
    }

    // ======== apply, my reservations, cancel ========

    static Object info(Req req) {
        Map<String, Object> r = rsv(req.str("rsv_no"));
        if (r == null || !s(r.get("user_no")).equals(req.str("user_no"))) return null;
        Map<String, Object> st = setting(s(r.get("poi_no")));
        if (st == null) return null;
        return map("set_list", List.of(setItem(st)), "goods_list", List.of(totals(st, r, new ArrayList<>())), "rsv_list", List.of(view(r, req.lang())));
    }

    /** Applies: the shop confirms at once (auto_confirm 1: status 20) or later (10). */
    static Object apply(Req req) {
        Map<String, Object> r = mine(req);
        if (r == null) return Kit.err("404", "No such reservation.");
        if (!List.of("0", "10").contains(status(r))) return Kit.err("400", "This reservation was already " + statusName(status(r)).toLowerCase() + ".");
        if (cartOf(r).isEmpty()) return Kit.err("400", "Please add goods to your cart.");
        LocalDate visit = Trips.date(r.get("visit_date"));
        if (visit == null || visit.isBefore(LocalDate.now())) return Kit.err("400", "The pickup date has passed; change it first.");
        Map<String, Object> st = setting(s(r.get("poi_no")));
        Map<String, Object> tot = totals(st, r, new ArrayList<>());
        r.put("status", s(st.get("auto_confirm")).equals("1") ? "20" : "10");
        r.put("request_date", LocalDate.now().toString());
        r.put("shop_price", s(tot.get("price")));
        r.put("rsv_price", s(tot.get("sale_price")));
        r.put("tax_rsv_price", s(tot.get("tax_sale_price")));
        r.put("currency", s(tot.get("currency")));
        return Kit.ok(status(r).equals("20") ? "Your reservation is confirmed." : "Your reservation was sent to the shop.");
    }

    static Object list(Req req) {
        String poi = req.str("poi_no");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : sortedRsvs(req.str("user_no")))
            if (poi.isEmpty() || !req.str("flag").equals("1") || poi.equals(s(r.get("poi_no")))) out.add(view(r, req.lang()));
        return map("rsv_list", out);
    }

    static Object cancel(Req req) {
        Map<String, Object> r = mine(req);
        if (r == null) return Kit.err("404", "No such reservation.");
        if (!view(r, "en").get("cancel_ok").equals("1")) return Kit.err("400", "This reservation cannot be cancelled.");
        Store.list("shopping_rsvs").remove(r);
        r.put("status", "90");
        r.put("cancel_date", LocalDate.now().toString());
        Store.list("shopping_rsvs_cancelled").add(r);
        return Kit.ok("Your reservation was cancelled.");
    }

    static Object delete(Req req) {
        Map<String, Object> r = mine(req);
        if (r == null) return Kit.err("404", "No such reservation.");
        if (!view(r, "en").get("del_ok").equals("1")) return Kit.err("400", "Cancel the reservation first.");
        Store.list("shopping_rsvs").remove(r);
        return Kit.ok("The reservation was deleted.");
    }
}
