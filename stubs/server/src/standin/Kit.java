// Stand-in for the app's backend (which can't be had): small helpers shared by the area classes.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Kit {
    private Kit() {}

    /** map("code", "200", "message", "ok") -> an ordered Map. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    /** The CodeItem-style answer {"code":"200","message":msg}. */
    public static Map<String, Object> ok(String msg) { return map("code", "200", "message", msg); }

    /** The CodeItem-style refusal {"code":code,"message":msg}. */
    public static Map<String, Object> err(String code, String msg) { return map("code", code, "message", msg); }

    /** A value as text: "" for null, whole numbers without ".0". */
    public static String s(Object o) {
        if (o == null) return "";
        if (o instanceof Double d && d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf(d.longValue());
        return o.toString();
    }

    public static double d(Object o) {
        try { return Double.parseDouble(s(o).trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    public static int i(Object o, int def) {
        try { return Integer.parseInt(s(o).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The app's language codes (en, EN, kr, KO, jp, JA, cn, cn2, tw, ...) normalised to en, kr, jp, cn, cn2. */
    public static String lang(String l) {
        return switch (l == null ? "" : l.trim().toLowerCase(Locale.ROOT)) {
            case "kr", "ko" -> "kr";
            case "jp", "ja" -> "jp";
            case "cn", "zh" -> "cn";
            case "cn2", "tw" -> "cn2";
            default -> "en";
        };
    }

    /** The record's text in that language: key_<lang>, else key_en, else key. */
    public static String loc(Map<String, Object> r, String key, String lang) {
        String v = s(r.get(key + "_" + lang));
        if (v.isEmpty()) v = s(r.get(key + "_en"));
        if (v.isEmpty()) v = s(r.get(key));
        return v;
    }

    /** A shallow copy of a record (to add per-request fields without touching the store). */
    public static Map<String, Object> copy(Map<String, Object> r) { return new LinkedHashMap<>(r); }

    /** Does any of the keys' values contain the keyword (case-insensitive)? A blank keyword matches nothing. */
    public static boolean matches(Map<String, Object> r, String kw, String... keys) {
        String k = kw == null ? "" : kw.trim().toLowerCase(Locale.ROOT);
        if (k.isEmpty()) return false;
        for (String key : keys) if (s(r.get(key)).toLowerCase(Locale.ROOT).contains(k)) return true;
        return false;
    }

    /** Page n (1-based; 0 or less is page 1) of per items. */
    public static <T> List<T> page(List<T> l, int n, int per) {
        int from = Math.max(0, (Math.max(n, 1) - 1) * per);
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + per)));
    }

    // ---- positions ----

    /** Great-circle distance in km. */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** "850m" or "1.2km". */
    public static String distTxt(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    /**
     * The user's position sent with the request ({lat, lng}): the first of mypos_x/mypos_y, lat/lng,
     * xpos/ypos that is a real position; else the centre of the city named by "region"; else null.
     */
    public static double[] pos(Req req) {
        String[][] pairs = {{"mypos_x", "mypos_y"}, {"lat", "lng"}, {"xpos", "ypos"}};
        for (String[] p : pairs) {
            double la = req.dbl(p[0]), ln = req.dbl(p[1]);
            if (!Double.isNaN(la) && !Double.isNaN(ln) && (la != 0 || ln != 0)) return new double[] {la, ln};
        }
        Map<String, Object> city = Store.find("cities", "city_no", req.str("region"));
        if (city != null && !Double.isNaN(d(city.get("lat")))) return new double[] {d(city.get("lat")), d(city.get("lng"))};
        return null;
    }

    /** Sets "distance" (km, as text) and "distance_txt" on a copied record from its lat/lng; returns the km (or MAX_VALUE). */
    public static double putDistance(Map<String, Object> r, double[] from) {
        double la = d(r.get("lat")), ln = d(r.get("lng"));
        if (from == null || Double.isNaN(la) || Double.isNaN(ln)) {
            r.put("distance", "0");
            r.put("distance_txt", "");
            return Double.MAX_VALUE;
        }
        double km = km(from[0], from[1], la, ln);
        r.put("distance", String.format(Locale.ROOT, "%.2f", km));
        r.put("distance_txt", distTxt(km));
        return km;
    }

    /** Sorts records by their "distance" (as set by putDistance), nearest first. */
    public static void byDistance(List<Map<String, Object>> l) {
        l.sort(Comparator.comparingDouble(r -> {
            double v = d(r.get("distance"));
            return Double.isNaN(v) ? Double.MAX_VALUE : v;
        }));
    }

    // ---- wishes (shared convention: collection "wishes", records {user_no, kind, no}) ----

    /** "1" when the user wished the thing (kind: goods, shop, brand, rest, mall, coupon), else "0". */
    public static String wished(String userNo, String kind, String no) {
        if (userNo == null || userNo.isEmpty()) return "0";
        for (Map<String, Object> w : Store.list("wishes"))
            if (s(w.get("user_no")).equals(userNo) && s(w.get("kind")).equals(kind) && s(w.get("no")).equals(no)) return "1";
        return "0";
    }
}
