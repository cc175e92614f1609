// Stand-in for the app's backend (which can't be had): the menu order sheet (dishes picked to show the staff) and past orders.
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Writes "orders" {order_no, user_no, poi_no, status "1" (open: being picked) or "2" (ordered), order_date (yyyyMMddHHmmss),
 * items [{menupan_no, amount}]}: one open order per user and restaurant. Dishes go out as MenuPanItem (Gourmet.dish) with
 * their amount; the totals are the app's (price x amount, plus the restaurant's charges in req.info).
 */
public final class GourmetOrders {
    private GourmetOrders() {}

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static void register(Routes r) {
        r.on("set_surf_user_menu_order.php", GourmetOrders::add)         // setSurfUserMenuOrder (NewRestMenuList: a dish into the order sheet)
         .on("get_surf_user_menu_order.php", GourmetOrders::sheet)       // getSurfUserMenuOrder (OrderMenu, LastOrderMenu)
         .on("get_surf_user_morder_list.php", GourmetOrders::pastAtRest) // getSurfMenuOrderList (OrderMenu, LastOrderMenu: past orders there)
         .on("set_surf_user_menu_amount.php", GourmetOrders::amount)     // setSurfUserMenuAmount (OrderMenu +/-)
         .on("set_surf_user_menu_update.php", GourmetOrders::complete)   // setSurfUserMenuUpdate (OrderMenu: order completed)
         .on("set_surf_user_menu_delete.php", GourmetOrders::delete)     // setSurfUserMenuDelete (a dish, flag=all: the open order, or a whole order)
         .on("get_user_myorder.php", GourmetOrders::mine);               // getUserMyOrder (MyOrderMenu)
    }

    static Map<String, Object> openOrder(String userNo, String poiNo) {
        if (userNo.isEmpty()) return null;
        for (Map<String, Object> o : Store.where("orders", "user_no", userNo))
            if (s(o.get("status")).equals("1") && s(o.get("poi_no")).equals(poiNo)) return o;
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> o) {
        return o != null && o.get("items") instanceof List<?> l ? (List<Map<String, Object>>) l : new ArrayList<>();
    }

    /** menupan_no -> amount of the order. */
    static Map<String, Integer> amounts(Map<String, Object> o) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (Map<String, Object> it : items(o)) m.put(s(it.get("menupan_no")), Kit.i(it.get("amount"), 1));
        return m;
    }

    /** The order's dishes as MenuPanItem with their amounts. */
    static List<Object> orderDishes(Map<String, Object> o, Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> it : items(o)) {
            Map<String, Object> m = Store.find("menus", "menu_no", s(it.get("menupan_no")));
            if (m == null) continue;
            Map<String, Object> d = Gourmet.dish(m, req);
            d.put("order_yn", "Y");
            d.put("amount", s(it.get("amount")));
            d.put("order_no", s(o.get("order_no")));
            d.put("order_date", s(o.get("order_date")));
            out.add(d);
        }
        return out;
    }

    /** The order named by order_no (of that user), else the user's open order at poi_no/owner_no, else the open one holding the dish. */
    static Map<String, Object> find(Req req) {
        String user = req.str("user_no"), no = req.str("order_no"), poi = req.str("poi_no", req.str("owner_no"));
        if (!no.isEmpty()) {
            Map<String, Object> o = Store.find("orders", "order_no", no);
            return o != null && s(o.get("user_no")).equals(user) ? o : null;
        }
        if (!poi.isEmpty()) return openOrder(user, poi);
        String dish = req.str("menupan_no");
        Map<String, Object> last = null;
        for (Map<String, Object> o : Store.where("orders", "user_no", user))
            if (s(o.get("status")).equals("1") && (dish.isEmpty() || amounts(o).containsKey(dish))
                    && (last == null || s(o.get("update_date")).compareTo(s(last.get("update_date"))) >= 0)) last = o;
        return last;
    }

    static String now() { return LocalDateTime.now().format(STAMP); }

    static Object add(Req req) {
        String user = req.str("user_no");
        if (user.isEmpty()) return Kit.err("400", "Log in first.");
        List<String> dishes = new ArrayList<>();
        for (String k : new String[] {"menupan_no", "menu_no", "no"})
            if (dishes.isEmpty()) for (String v : req.list(k)) dishes.addAll(Gourmet.csv(v));
        List<String> amounts = new ArrayList<>();
        for (String v : req.list("amount")) amounts.addAll(Gourmet.csv(v));
        if (dishes.isEmpty()) return Kit.err("400", "Choose a dish.");
        String poi = req.str("poi_no", req.str("owner_no"));
        for (String d : dishes) {
            Map<String, Object> m = Store.find("menus", "menu_no", d);
            if (m == null) return Kit.err("404", "No such dish: " + d);
            if (poi.isEmpty()) poi = s(m.get("poi_no"));
            if (!s(m.get("poi_no")).equals(poi)) return Kit.err("400", "The dishes must be of one restaurant.");
        }
        Map<String, Object> o = req.has("order_no") ? find(req) : openOrder(user, poi);
        if (o == null || !s(o.get("status")).equals("1")) {
            o = map("order_no", Store.nextNo(), "user_no", user, "poi_no", poi, "status", "1", "order_date", now(), "update_date", now(), "items", new ArrayList<>());
            Store.list("orders").add(o);
        }
        List<Map<String, Object>> its = items(o);
        for (int i = 0; i < dishes.size(); i++) {
            int a = Math.max(1, Math.min(100, Kit.i(i < amounts.size() ? amounts.get(i) : "1", 1)));
            Map<String, Object> it = null;
            for (Map<String, Object> x : its) if (s(x.get("menupan_no")).equals(dishes.get(i))) it = x;
            if (it == null) its.add(map("menupan_no", dishes.get(i), "amount", String.valueOf(a)));
            else it.put("amount", String.valueOf(Math.min(100, Kit.i(it.get("amount"), 1) + a)));
        }
        o.put("update_date", now());
        Map<String, Object> out = Kit.ok("The dish was added to your order sheet.");
        out.put("order_no", s(o.get("order_no")));
        return out;
    }

    static Object sheet(Req req) {
        String user = req.str("user_no"), poi = req.str("owner_no", req.str("poi_no")), status = req.str("status");
        Map<String, Object> o;
        if (req.has("order_no")) o = find(req);
        else if (status.equals("2")) {
            o = null;
            for (Map<String, Object> x : Store.where("orders", "user_no", user))
                if (s(x.get("status")).equals("2") && s(x.get("poi_no")).equals(poi) && (o == null || s(x.get("order_date")).compareTo(s(o.get("order_date"))) > 0)) o = x;
        } else o = openOrder(user, poi);
        Map<String, Object> r = Gourmet.rest(o == null ? poi : s(o.get("poi_no")));
        Map<String, Object> info = r == null ? Gourmet.rsvInfo(map()) : Gourmet.rsvInfo(r);
        List<Object> dishes = orderDishes(o, req);
        Map<String, Object> best = r == null ? map("food", List.of(), "liquor", List.of(), "drink", List.of()) : Gourmet.bestList(s(r.get("poi_no")), req);
        return map("req", map("menu", dishes, "best_list", best, "info", info), "order", orderDishes(o, req));
    }

    static Object amount(Req req) {
        if (req.str("user_no").isEmpty()) return Kit.err("400", "Log in first.");
        Map<String, Object> o = find(req);
        if (o == null || !s(o.get("status")).equals("1")) return Kit.err("404", "No open order sheet.");
        int a = Kit.i(req.str("amount"), -1);
        if (a < 1 || a > 100) return Kit.err("400", "The amount must be 1 to 100.");
        for (Map<String, Object> it : items(o))
            if (s(it.get("menupan_no")).equals(req.str("menupan_no"))) {
                it.put("amount", String.valueOf(a));
                o.put("update_date", now());
                return Kit.ok("The amount was changed.");
            }
        return Kit.err("404", "The dish is not on the order sheet.");
    }

    static Object complete(Req req) {
        if (req.str("user_no").isEmpty()) return Kit.err("400", "Log in first.");
        Map<String, Object> o = find(req);
        if (o == null || !s(o.get("status")).equals("1")) return Kit.err("404", "No open order sheet.");
        if (items(o).isEmpty()) return Kit.err("400", "The order sheet is empty.");
        o.put("status", "2");
        o.put("order_date", now());
        o.put("update_date", now());
        Map<String, Object> out = Kit.ok("Your order is complete; show it to the staff.");
        out.put("order_no", s(o.get("order_no")));
        return out;
    }

    static Object delete(Req req) {
        String user = req.str("user_no");
        if (user.isEmpty()) return Kit.err("400", "Log in first.");
        if (req.str("flag").equals("all")) {
            Map<String, Object> o = req.has("order_no") ? find(req) : openOrder(user, req.str("poi_no"));
            if (o == null) return Kit.err("404", "No open order sheet.");
            Store.list("orders").remove(o);
            return Kit.ok("The order sheet was emptied.");
        }
        Map<String, Object> o = find(req);
        if (o == null) return Kit.err("404", "No such order.");
        if (!req.has("menupan_no")) {
            Store.list("orders").remove(o);
            return Kit.ok("The order was deleted.");
        }
        boolean gone = items(o).removeIf(it -> s(it.get("menupan_no")).equals(req.str("menupan_no")));
        if (!gone) return Kit.err("404", "The dish is not on the order sheet.");
        o.put("update_date", now());
        return Kit.ok("The dish was taken off the order sheet.");
    }

    /** An order as MenuOrderListItem: total price and amount, the first dish's photo (else the restaurant's). */
    static Map<String, Object> row(Map<String, Object> o, boolean displayDate) {
        Map<String, Object> r = Gourmet.rest(s(o.get("poi_no")));
        long price = 0;
        int amount = 0;
        String image = "", first = "";
        for (Map<String, Object> it : items(o)) {
            Map<String, Object> m = Store.find("menus", "menu_no", s(it.get("menupan_no")));
            int a = Kit.i(it.get("amount"), 1);
            amount += a;
            if (m == null) continue;
            if (first.isEmpty()) first = s(m.get("menu_no"));
            price += (long) Kit.i(m.get("price"), 0) * a;
            if (image.isEmpty() && !Gourmet.csv(m.get("photos")).isEmpty()) image = Gourmet.csv(m.get("photos")).get(0);
        }
        if (image.isEmpty() && r != null) image = s(r.get("file_url"));
        String date = s(o.get("order_date"));
        if (displayDate && date.length() == 14)
            date = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8) + " " + date.substring(8, 10) + ":" + date.substring(10, 12);
        return map("order_no", s(o.get("order_no")), "user_no", s(o.get("user_no")), "menupan_no", first, "order_date", date,
                "status", s(o.get("status")), "price", String.valueOf(price), "amount", String.valueOf(amount), "poi_no", s(o.get("poi_no")),
                "poi_name", r == null ? "" : s(r.get("poi_name")), "local_poi_name", r == null ? "" : s(r.get("poi_name_local")),
                "image", image, "menu_cnt", String.valueOf(items(o).size()));
    }

    static List<Object> done(String user, String poi, boolean displayDate) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : Store.where("orders", "user_no", user))
            if (s(o.get("status")).equals("2") && (poi.isEmpty() || s(o.get("poi_no")).equals(poi))) l.add(o);
        l.sort(Comparator.comparing((Map<String, Object> o) -> s(o.get("order_date"))).reversed());
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> o : l) out.add(row(o, displayDate));
        return out;
    }

    static Object pastAtRest(Req req) { return map("list", done(req.str("user_no"), req.str("poi_no"), false)); }

    static Object mine(Req req) { return map("list", done(req.str("user_no"), "", true)); }
}
