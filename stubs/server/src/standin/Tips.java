// Stand-in for the app's backend (which can't be had): shopping tips ("tip now"): list, detail, writing with photos, likes, comments and reports.
package standin;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Writes "tips" (ShoppingTipNowItem keys; reg_date yyyyMMddHHmmss, file_url [{file_no, file_url, sort, img}], buy_date as the
 * app sends it; names and like/comment counts are kept up to date in the record for the other areas' Shape.tip), "tip_likes"
 * {tip_no, user_no}, "tip_comments" {comment_no, tip_no, user_no, val, reg_date} and "tip_reports". Tip categories are the
 * codes under 56305 (56306 sale price and 56309 new goods carry a goods with its price).
 */
public final class Tips {
    private Tips() {}

    static final int PER = 20;

    public static void register(Routes r) {
        for (Map<String, Object> t : Store.list("tips")) refresh(t);
        r.on("get_surf_shopping_tipnow_list.php", Tips::list)                   // getSurfShoppingTipNowList (ShoppingTipNowList)
         .on("get_surf_shopping_tipnow_info.php", Tips::info)                   // getSurfShoppingTipNowInfo (ShoppingTipNowInfo)
         .on("get_surf_shopping_tipnow_comment.php", Tips::comments)            // getSurfShoppingTipNowComment
         .on("set_surf_shopping_tipnow_save.php", Tips::save)                   // setSurfShoppingTipNowSave (ShoppingTipNowReg, multipart; tip_no = edit)
         .on("set_surf_shopping_tipnow_file_del.php", Tips::fileDel)            // setShoppingTipNowFileDel (ShoppingTipNowReg)
         .on("set_surf_shopping_tipnow_delete.php", Tips::delete)               // setSurfShoppingTipNowDelete (only the writer's own)
         .on("set_shopping_tipnow_like.php", Tips::like)                        // setShoppingTipNowLike (flag 1 like, 0 unlike)
         .on("set_surf_shopping_tipnow_comment_save.php", Tips::commentSave)    // setSurfShoppingTipNowCommentSave
         .on("set_surf_shopping_tipnow_comment_delete.php", Tips::commentDelete) // setSurfShoppingTipNowCommentDelete (only the writer's own)
         .on("set_surf_shopping_tipnow_notify_save.php", Tips::report);         // setSurfShoppingTipNowNotifySave (Report: a tip or a comment)
    }

    static String hourFormat(String stamp) {
        try {
            Duration d = Duration.between(LocalDateTime.parse(stamp, Trips.STAMP), LocalDateTime.now());
            if (d.toMinutes() < 1) return "just now";
            if (d.toMinutes() < 60) return d.toMinutes() + " min ago";
            if (d.toHours() < 24) return d.toHours() + (d.toHours() == 1 ? " hour ago" : " hours ago");
            if (d.toDays() < 7) return d.toDays() + (d.toDays() == 1 ? " day ago" : " days ago");
            return stamp.substring(0, 4) + "-" + stamp.substring(4, 6) + "-" + stamp.substring(6, 8);
        } catch (RuntimeException e) {
            return stamp;
        }
    }

    static boolean liked(String tipNo, String user) {
        for (Map<String, Object> l : Store.where("tip_likes", "tip_no", tipNo)) if (!user.isEmpty() && s(l.get("user_no")).equals(user)) return true;
        return false;
    }

    /** Names, the writer, counts and the relative date written into the record (English), as the other areas show it. */
    static void refresh(Map<String, Object> t) {
        Map<String, Object> p = Shops.poi(s(t.get("poi_no")));
        if (p != null) for (String k : new String[] {"city_no", "de_no", "lat", "lng", "category_md_no"}) if (s(t.get(k)).isEmpty()) t.put(k, s(p.get(k)));
        Map<String, Object> m = view(t, "en", "");
        for (String k : new String[] {"poi_name", "de_name", "category_md_name", "tip_category_name", "user_name", "user_file", "country_name",
                "like_cnt", "comment_cnt", "hour_format"}) t.put(k, m.get(k));
        if (!(t.get("file_url") instanceof List)) t.put("file_url", new ArrayList<>());
    }

    /** A tip as ShoppingTipNowItem in the language, for the viewer (like_ok). */
    static Map<String, Object> view(Map<String, Object> t, String lang, String viewer) {
        Map<String, Object> m = Shape.fill(t, Shape.TIP);
        String no = s(t.get("tip_no"));
        Map<String, Object> p = Shops.poi(s(t.get("poi_no")));
        if (p != null) m.put("poi_name", s(p.get("poi_name")));
        m.put("de_name", Shops.regionName(s(t.get("de_no")), lang, t.get("de_name")));
        m.put("category_md_name", Shops.codeName(s(t.get("category_md_no")), lang, t.get("category_md_name")));
        m.put("tip_category_name", Shops.codeName(s(t.get("tip_category")), lang, t.get("tip_category_name")));
        Map<String, Object> u = Store.find("users", "no", s(t.get("user_no")));
        if (u != null) {
            m.put("user_name", s(u.get("user_id")));
            m.put("user_file", s(u.get("thumb_url")));
            m.put("country_name", s(u.get("country_name")));
        }
        m.put("like_cnt", String.valueOf(Store.where("tip_likes", "tip_no", no).size()));
        m.put("comment_cnt", String.valueOf(Store.where("tip_comments", "tip_no", no).size()));
        m.put("like_ok", liked(no, viewer) ? "1" : "0");
        m.put("hour_format", hourFormat(s(t.get("reg_date"))));
        m.put("file_url", t.get("file_url") instanceof List<?> l ? l : new ArrayList<>());
        return m;
    }

    /** view() with the distance from the user: distance as text (the app shows it), distance2 in km (it sorts by it). */
    static Map<String, Object> item(Map<String, Object> t, Req req, double[] from) {
        Map<String, Object> m = view(t, req.lang(), req.str("user_no"));
        Kit.putDistance(m, from);
        m.put("distance2", m.get("distance"));
        m.put("distance", m.get("distance_txt"));
        return m;
    }

    static Object list(Req req) {
        String city = Shops.area(req)[0], poiNo = req.str("poi_no"), de = req.str("de_no"), tipCat = req.str("category_no"), lang = req.lang();
        List<String> cats = Shops.csv(req.str("category_md_no"));
        double[] from = Shops.from(req);
        double dist = req.dbl("distance");
        List<String> places = new ArrayList<>();
        if (!poiNo.isEmpty()) {
            places.add(poiNo);
            if (req.str("gubun").equalsIgnoreCase("M")) for (String c : Shops.POIS) for (Map<String, Object> x : Store.where(c, "sm_no", poiNo)) places.add(s(x.get("poi_no")));
        }
        List<Map<String, Object>> recs = new ArrayList<>(), pois = new ArrayList<>();
        for (Map<String, Object> t : Store.list("tips")) {
            if (!city.isEmpty() && !s(t.get("city_no")).equals(city)) continue;
            Map<String, Object> p = Shops.poi(s(t.get("poi_no")));
            if (p != null && !pois.contains(p)) pois.add(p);
            if (!places.isEmpty() && !places.contains(s(t.get("poi_no")))) continue;
            if (!de.isEmpty() && !de.equals(s(t.get("de_no")))) continue;
            if (!cats.isEmpty() && !cats.contains(s(t.get("category_md_no")))) continue;
            if (!tipCat.isEmpty() && !tipCat.equals(s(t.get("tip_category")))) continue;
            if (dist > 0 && from != null) {
                double la = Kit.d(t.get("lat")), ln = Kit.d(t.get("lng"));
                if (Double.isNaN(la) || Kit.km(from[0], from[1], la, ln) * 1000 > dist) continue;
            }
            recs.add(t);
        }
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : recs) l.add(item(t, req, from));
        Comparator<Map<String, Object>> newest = Comparator.comparing((Map<String, Object> m) -> s(m.get("reg_date"))).reversed();
        switch (req.str("orderby")) {
            case "distance" -> l.sort(Comparator.comparingDouble(m -> s(m.get("distance_txt")).isEmpty() ? Double.MAX_VALUE : Kit.d(m.get("distance2"))));
            case "like_cnt" -> l.sort(Comparator.comparingInt((Map<String, Object> m) -> -Kit.i(m.get("like_cnt"), 0)).thenComparing(newest));
            default -> l.sort(newest);
        }
        List<Object> tipCats = new ArrayList<>();
        for (Map<String, Object> c : City.sorted(Store.where("codes", "parent_no", "56305")))
            tipCats.add(map("tip_category_no", s(c.get("no")), "tip_category_name", Kit.loc(c, "name", lang)));
        return map("meta", map("total", String.valueOf(l.size()), "page_total", String.valueOf(Math.max(1, (l.size() + PER - 1) / PER)), "total_price", "", "symbol", ""),
                "tip_list", Kit.page(l, req.num("page", 1), PER), "region_list", Shops.regionList(city, lang),
                "category_list", Shops.categoryList(pois, lang), "tip_category", tipCats);
    }

    static Map<String, Object> tip(String no) { return no.isEmpty() ? null : Store.find("tips", "tip_no", no); }

    static List<Object> commentList(String tipNo) {
        List<Map<String, Object>> l = new ArrayList<>(Store.where("tip_comments", "tip_no", tipNo));
        l.sort(Comparator.comparing(c -> s(c.get("reg_date"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : l) {
            Map<String, Object> u = Store.find("users", "no", s(c.get("user_no")));
            String d = s(c.get("reg_date"));
            out.add(map("comment_no", s(c.get("comment_no")), "user_no", s(c.get("user_no")), "user_name", u == null ? "" : s(u.get("user_id")),
                    "user_file", u == null ? "" : s(u.get("thumb_url")), "file_url", u == null ? "" : s(u.get("thumb_url")), "val", s(c.get("val")),
                    "reg_date", d.length() >= 12 ? d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6, 8) + " " + d.substring(8, 10) + ":" + d.substring(10, 12) : d,
                    "hour_format", hourFormat(d)));
        }
        return out;
    }

    static Object info(Req req) {
        Map<String, Object> t = tip(req.str("tip_no"));
        if (t == null) return null;
        return map("tip_list", List.of(item(t, req, Shops.from(req))), "file_list", t.get("file_url") instanceof List<?> l ? l : List.of(),
                "comment_list", commentList(s(t.get("tip_no"))));
    }

    static Object comments(Req req) {
        Map<String, Object> t = tip(req.str("tip_no"));
        if (t == null) return null;
        return map("file_list", t.get("file_url") instanceof List<?> l ? l : List.of(), "comment_list", commentList(s(t.get("tip_no"))));
    }

    /** The city's region nearest to the position (for a tip at a place the user typed in). */
    static String nearestRegion(String city, double la, double ln) {
        String best = "";
        double km = Double.MAX_VALUE;
        if (Double.isNaN(la) || Double.isNaN(ln) || la == 0 && ln == 0) return best;
        for (Map<String, Object> r : Store.where("regions", "city_no", city)) {
            double d = Kit.km(la, ln, Kit.d(r.get("lat")), Kit.d(r.get("lng")));
            if (d < km) {
                km = d;
                best = s(r.get("region_no"));
            }
        }
        return km < 5 ? best : "";
    }

    @SuppressWarnings("unchecked")
    static Object save(Req req) {
        Map<String, Object> u = Store.find("users", "no", req.str("user_no"));
        if (u == null) return Kit.err("400", "Log in first.");
        String text = req.str("val").trim(), cat = req.str("category_no");
        if (text.isEmpty()) return Kit.err("400", "Write your tip.");
        if (!cat.isEmpty() && Store.find("codes", "no", cat) == null) return Kit.err("400", "No such tip category.");
        Map<String, Object> t;
        if (req.has("tip_no")) {
            t = tip(req.str("tip_no"));
            if (t == null) return Kit.err("404", "No such tip.");
            if (!s(t.get("user_no")).equals(s(u.get("no")))) return Kit.err("403", "You can only edit your own tip.");
        } else {
            t = map("tip_no", Store.nextNo(), "user_no", s(u.get("no")), "reg_date", Trips.now(), "file_url", new ArrayList<>());
        }
        Map<String, Object> p = Shops.poi(req.str("poi_no"));
        if (p != null) {
            for (String k : new String[] {"poi_no", "poi_name", "city_no", "de_no", "lat", "lng", "category_md_no"}) t.put(k, s(p.get(k)));
        } else if (req.has("poi_name") || !req.has("tip_no")) {
            String city = req.str("region");
            double la = req.dbl("lat"), ln = req.dbl("lng");
            t.put("poi_no", "");
            t.put("poi_name", req.str("poi_name").trim());
            t.put("city_no", city);
            t.put("lat", Double.isNaN(la) ? "" : req.str("lat"));
            t.put("lng", Double.isNaN(ln) ? "" : req.str("lng"));
            t.put("de_no", nearestRegion(city, la, ln));
            t.put("category_md_no", "");
        }
        t.put("comment", text);
        t.put("tip_category", cat);
        t.put("buy_date", req.str("reg_date"));
        boolean goods = cat.equals("56306") || cat.equals("56309");
        Map<String, Object> g = goods ? Store.find("goods", "goods_no", req.str("goods_no")) : null;
        String cur = req.str("currency");
        t.put("goods_no", g == null ? "" : s(g.get("goods_no")));
        t.put("goods_name", !goods ? "" : !req.str("goods_name").isBlank() ? req.str("goods_name").trim() : g == null ? "" : s(g.get("goods_name")));
        t.put("price", goods ? req.str("price").replace(",", "") : "");
        t.put("tax_price", goods ? req.str("tax_price").replace(",", "") : "");
        t.put("currecy", goods ? cur : "");
        t.put("symbol", !goods ? "" : req.has("symbol") ? req.str("symbol") : cur.isEmpty() ? "" : Trips.symbol(cur));
        List<Object> files = (List<Object>) t.get("file_url");
        for (Req.Part part : req.files) {
            if (part.data.length == 0) continue;
            String url = Store.saveFile(part);
            files.add(map("file_no", url.split("/")[4], "file_url", url, "sort", String.valueOf(files.size() + 1), "img", url));
        }
        if (!Store.list("tips").contains(t)) Store.list("tips").add(t);
        refresh(t);
        return Kit.ok(req.has("tip_no") ? "Your tip was updated." : "Thank you for your tip.");
    }

    static Object fileDel(Req req) {
        String no = req.str("file_no");
        for (Map<String, Object> t : Store.list("tips"))
            if (t.get("file_url") instanceof List<?> l && l.removeIf(f -> s(((Map<?, ?>) f).get("file_no")).equals(no))) return Kit.ok("The photo was deleted.");
        return Kit.err("404", "No such photo.");
    }

    static Object delete(Req req) {
        Map<String, Object> t = tip(req.str("tip_no"));
        if (t == null) return Kit.err("404", "No such tip.");
        if (req.str("user_no").isEmpty() || !s(t.get("user_no")).equals(req.str("user_no"))) return Kit.err("403", "You can only delete your own tip.");
        String no = s(t.get("tip_no"));
        Store.list("tips").remove(t);
        Store.remove("tip_likes", "tip_no", no);
        Store.remove("tip_comments", "tip_no", no);
        return Kit.ok("Your tip was deleted.");
    }

    static Object like(Req req) {
        Map<String, Object> t = tip(req.str("tip_no"));
        String user = req.str("user_no");
        if (t == null) return Kit.err("404", "No such tip.");
        if (Store.find("users", "no", user) == null) return Kit.err("400", "Log in first.");
        String no = s(t.get("tip_no"));
        Store.list("tip_likes").removeIf(l -> s(l.get("tip_no")).equals(no) && s(l.get("user_no")).equals(user));
        if (req.str("flag").equals("1")) Store.list("tip_likes").add(map("tip_no", no, "user_no", user, "reg_date", Trips.now()));
        refresh(t);
        return Kit.ok(req.str("flag").equals("1") ? "You like this tip." : "You no longer like this tip.");
    }

    static Object commentSave(Req req) {
        Map<String, Object> t = tip(req.str("tip_no"));
        if (t == null) return Kit.err("404", "No such tip.");
        if (Store.find("users", "no", req.str("user_no")) == null) return Kit.err("400", "Log in first.");
        String text = req.str("val").trim();
        if (text.isEmpty()) return Kit.err("400", "Write a comment.");
        Store.list("tip_comments").add(map("comment_no", Store.nextNo(), "tip_no", s(t.get("tip_no")), "user_no", req.str("user_no"), "val", text, "reg_date", Trips.now()));
        refresh(t);
        return Kit.ok("Your comment was saved.");
    }

    static Object commentDelete(Req req) {
        Map<String, Object> c = Store.find("tip_comments", "comment_no", req.str("no"));
        if (c == null) return Kit.err("404", "No such comment.");
        if (req.str("user_no").isEmpty() || !s(c.get("user_no")).equals(req.str("user_no"))) return Kit.err("403", "You can only delete your own comment.");
        Store.list("tip_comments").remove(c);
        Map<String, Object> t = tip(s(c.get("tip_no")));
        if (t != null) refresh(t);
        return Kit.ok("Your comment was deleted.");
    }

    /** A report of a tip or comment (owner_no) with a reason (code_no, the codes under 56296). */
    static Object report(Req req) {
        String owner = req.str("owner_no");
        if (tip(owner) == null && Store.find("tip_comments", "comment_no", owner) == null) return Kit.err("404", "No such tip or comment.");
        if (Store.find("users", "no", req.str("user_no")) == null) return Kit.err("400", "Log in first.");
        if (Store.find("codes", "no", req.str("code_no")) == null) return Kit.err("400", "Choose the reason.");
        Store.list("tip_reports").add(map("no", Store.nextNo(), "owner_no", owner, "owner_name", req.str("owner_name"), "user_no", req.str("user_no"),
                "code_no", req.str("code_no"), "val", req.str("val"), "email", req.str("email"), "reg_date", Trips.now()));
        return Kit.ok("Thank you: the report was sent.");
    }
}
