// Stand-in for the app's backend (which can't be had): reviews of shops, malls and restaurants (scores, comment, photos) and price reports.
package standin;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Writes "poi_evals" {eval_no, poi_no, city_no, user_no, goods_score, clerk_score, interior_score, comment, reg_date,
 * files [{file_no, file_url}]} (none in the seed) and "price_reports"; a price report also becomes the price of the
 * goods at that shop (goods_shops, with its date), which the goods and shop lists show.
 */
public final class Reviews {
    private Reviews() {}

    public static void register(Routes r) {
        r.on("get_surf_poi_eval_list.php", Reviews::list)           // getSurfPoiEvalList (ShopEvaluateList, RestReviewRatingsList)
         .on("set_surf_poi_eval_save.php", Reviews::save)           // setSurfPoiEvalSave (ShopEvaluateReg, RestReviewRatingsReg; multipart)
         .on("set_surf_poi_eval_file_del.php", Reviews::fileDel)    // setSurfPoiEvalFileDel
         .on("set_surf_poi_eval_delete.php", Reviews::delete)       // setSurfPoiEvalDelete (only the writer's own)
         .on("set_price_report.php", Reviews::priceReport);         // setPriceReport (ReportPriceError; multipart, url-encoded also taken)
    }

    static String hourFormat(String regDate) {
        try {
            Duration d = Duration.between(LocalDateTime.parse(regDate), LocalDateTime.now());
            if (d.toMinutes() < 1) return "just now";
            if (d.toMinutes() < 60) return d.toMinutes() + " min ago";
            if (d.toHours() < 24) return d.toHours() + " hours ago";
            if (d.toDays() < 7) return d.toDays() + " days ago";
        } catch (RuntimeException ignored) {
            // not a date-time
        }
        return regDate.length() >= 10 ? regDate.substring(0, 10) : regDate;
    }

    /** A review as EvalListItem. */
    static Map<String, Object> item(Map<String, Object> e, Req req) {
        Map<String, Object> p = Shops.poi(s(e.get("poi_no")));
        Map<String, Object> u = Store.find("users", "no", s(e.get("user_no")));
        String lang = req.lang();
        double g = Kit.d(e.get("goods_score")), c = Kit.d(e.get("clerk_score")), i = Kit.d(e.get("interior_score"));
        List<Object> files = new ArrayList<>();
        if (e.get("files") instanceof List<?> l) for (Object f : l) {
            Map<?, ?> x = (Map<?, ?>) f;
            files.add(map("file_url", s(x.get("file_url")), "file_no", s(x.get("file_no")), "sort", String.valueOf(files.size() + 1), "img", s(x.get("file_url"))));
        }
        String cat = p == null ? "" : s(p.get("category_md_no"));
        return map("eval_no", s(e.get("eval_no")), "poi_name", p == null ? "" : s(p.get("poi_name")), "de_no", p == null ? "" : s(p.get("de_no")),
                "de_name", p == null ? "" : Shops.regionName(s(p.get("de_no")), lang, p.get("de_name")), "comment", s(e.get("comment")),
                "hour_format", hourFormat(s(e.get("reg_date"))), "reg_date", s(e.get("reg_date")).replace('T', ' '),
                "user_name", u == null ? "" : s(u.get("user_id")), "like_cnt", "0", "comment_cnt", "0", "category_md_no", cat,
                "category_md_name", p == null ? "" : Shops.codeName(cat, lang, p.get("category_md_name")),
                "country_name", u == null ? "" : s(u.get("country_name")), "score", Shops.fmt(Math.round((g + c + i) / 3 * 10) / 10.0),
                "goods_score", s(e.get("goods_score")), "clerk_score", s(e.get("clerk_score")), "interior_score", s(e.get("interior_score")),
                "user_no", s(e.get("user_no")), "poi_no", s(e.get("poi_no")), "user_file", u == null ? "" : s(u.get("thumb_url")),
                "like_ok", "0", "file_url", files);
    }

    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> l) {
        List<Map<String, Object>> out = new ArrayList<>(l);
        out.sort(Comparator.comparing((Map<String, Object> e) -> s(e.get("reg_date"))).reversed());
        return out;
    }

    /** The reviews of one place, newest first (the detail screens show the first two). */
    static List<Object> ofPoi(String poiNo, Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> e : newestFirst(Store.where("poi_evals", "poi_no", poiNo))) out.add(item(e, req));
        return out;
    }

    /** One place's reviews (poi_no), or the city's filtered by gubun (R: restaurants, S/M: shops), region, distance (metres), category; newest or best first. */
    static Object list(Req req) {
        String[] a = Shops.area(req);
        String poiNo = req.str("poi_no"), lang = req.lang(), g = req.str("gubun").toUpperCase(java.util.Locale.ROOT);
        String gubun = g.startsWith("R") ? "R" : g.startsWith("S") || g.startsWith("M") ? "S" : ""; // restaurants, shops and malls, or all
        double[] from = Shops.from(req);
        List<Map<String, Object>> evals = new ArrayList<>(), places = new ArrayList<>();
        for (Map<String, Object> e : newestFirst(Store.list("poi_evals"))) {
            Map<String, Object> p = Shops.poi(s(e.get("poi_no")));
            if (p == null) continue;
            if (!poiNo.isEmpty()) {
                if (s(p.get("poi_no")).equals(poiNo)) evals.add(e);
                continue;
            }
            if (!a[0].isEmpty() && !a[0].equals(s(p.get("city_no")))) continue;
            boolean rest = Shops.kind(p).equals("rest");
            if (gubun.equals("R") && !rest || gubun.equals("S") && rest) continue;
            if (!places.contains(p)) places.add(p);
            if (Shops.passes(p, req, a[1], from)) evals.add(e);
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> e : evals) items.add(item(e, req));
        if (req.str("orderby").equals("like_cnt") || req.str("orderby").equals("score"))
            items.sort(Comparator.comparingDouble(x -> -Kit.d(x.get("score"))));
        return map("meta", Shops.meta(items.size()), "eval_list", Kit.page(items, req.num("page", 1), Shops.PER),
                "region_list", Shops.regionList(a[0], lang), "category_list", Shops.categoryList(places, lang));
    }

    static String score(Req req, String k) {
        double v = req.dbl(k);
        return Double.isNaN(v) || v < 0 || v > 5 ? null : Shops.fmt(v);
    }

    static Object save(Req req) {
        Map<String, Object> u = Account.user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        String g = score(req, "goods_score"), c = score(req, "clerk_score"), i = score(req, "interior_score"), text = req.str("val").trim();
        if (g == null || c == null || i == null) return Kit.err("400", "Give every score from 0 to 5.");
        if (text.isEmpty()) return Kit.err("400", "Write a comment.");
        Map<String, Object> e;
        if (req.has("no")) {
            e = Store.find("poi_evals", "eval_no", req.str("no"));
            if (e == null) return Kit.err("404", "No such review.");
            if (!s(e.get("user_no")).equals(s(u.get("no")))) return Kit.err("403", "You can only edit your own review.");
        } else {
            Map<String, Object> p = Shops.poi(req.str("poi_no"));
            if (p == null) return Kit.err("400", "Choose the place to review.");
            e = map("eval_no", Store.nextNo(), "poi_no", s(p.get("poi_no")), "city_no", s(p.get("city_no")), "user_no", s(u.get("no")),
                    "reg_date", LocalDateTime.now().withNano(0).toString(), "files", new ArrayList<>());
            Store.list("poi_evals").add(e);
        }
        e.put("goods_score", g);
        e.put("clerk_score", c);
        e.put("interior_score", i);
        e.put("comment", text);
        @SuppressWarnings("unchecked")
        List<Object> files = (List<Object>) e.get("files");
        for (Req.Part part : req.files) {
            if (part.data.length == 0) continue;
            String url = Store.saveFile(part);
            files.add(map("file_no", url.split("/")[4], "file_url", url));
        }
        return Kit.ok(req.has("no") ? "Your review was updated." : "Thank you for your review.");
    }

    static Object fileDel(Req req) {
        String no = req.str("file_no");
        for (Map<String, Object> e : Store.list("poi_evals"))
            if (e.get("files") instanceof List<?> l && l.removeIf(f -> s(((Map<?, ?>) f).get("file_no")).equals(no))) return Kit.ok("The photo was deleted.");
        return Kit.err("404", "No such photo.");
    }

    static Object delete(Req req) {
        Map<String, Object> e = Store.find("poi_evals", "eval_no", req.str("eval_no"));
        if (e == null) return Kit.err("404", "No such review.");
        if (req.str("user_no").isEmpty() || !s(e.get("user_no")).equals(req.str("user_no"))) return Kit.err("403", "You can only delete your own review.");
        Store.list("poi_evals").remove(e);
        return Kit.ok("Your review was deleted.");
    }

    /** A reported price: kept, and made the goods' price at that shop (dated), so the lists show it. */
    static Object priceReport(Req req) {
        Map<String, Object> u = Account.user(req);
        if (u == null) return Kit.err("400", "Log in first.");
        Map<String, Object> g = Store.find("goods", "goods_no", req.str("goods_no")), p = Shops.poi(req.str("poi_no"));
        if (g == null || p == null) return Kit.err("400", "Choose the goods and the shop.");
        double price = Kit.d(req.str("price").replace(",", ""));
        if (Double.isNaN(price) || price <= 0) return Kit.err("400", "Enter the price.");
        String date = req.str("user_date").replaceAll("[^0-9]", "");
        date = date.length() == 8 ? date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) : LocalDate.now().toString();
        List<Object> files = new ArrayList<>();
        for (Req.Part part : req.files) if (part.data.length > 0) files.add(Store.saveFile(part));
        Map<String, Object> rep = new LinkedHashMap<>(map("no", Store.nextNo(), "user_no", s(u.get("no")), "goods_no", s(g.get("goods_no")),
                "poi_no", s(p.get("poi_no")), "price", String.valueOf(Math.round(price)), "tax_price", req.str("tax_price").replace(",", ""),
                "currency", req.str("currency", s(g.get("goods_currency"))), "user_date", date, "files", files));
        Store.list("price_reports").add(rep);
        Map<String, Object> gs = null;
        for (Map<String, Object> x : Store.where("goods_shops", "goods_no", s(g.get("goods_no")))) if (s(x.get("poi_no")).equals(s(p.get("poi_no")))) gs = x;
        if (gs == null) {
            gs = map("goods_no", s(g.get("goods_no")), "poi_no", s(p.get("poi_no")));
            Store.list("goods_shops").add(gs);
        }
        gs.put("goods_price", rep.get("price"));
        gs.put("currency", s(rep.get("currency")).isEmpty() ? s(g.get("goods_currency")) : rep.get("currency"));
        gs.put("update_date", date);
        return Kit.ok("Thank you: the price was reported.");
    }
}
