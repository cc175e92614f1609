// Stand-in for the app's backend (which can't be had): restaurant reservations (terms, free times, booking, list, edit, cancel, suggested times).
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Kit.map;
import static standin.Kit.s;

/**
 * Writes "rest_rsvs" {rsv_no, user_no, poi_no, rsv_date (yyyy-MM-dd), rsv_time (HH:mm, the time asked for first), times
 * (the times asked for), adult, child, eat_stime, eat_etime, rsv_request_code, option_start_date, option_end_date, sns_type,
 * sns_id, user_name, user_phone, status, suggest_time, cancel_code, cancel_reason, cancel_date, deny_date, new_rsv_no, reg_date}.
 * A booking takes the first asked time whose slot (rsv_times of the restaurant) still has seats (slot_seats guests):
 * instant restaurants (57041) confirm it (status 2), request restaurants (57151) keep it waiting for their answer (1).
 * When no asked time is free the restaurant suggests the nearest free slot of that day (3); the user declines it (5) or
 * books it again with old_rsv_no (the old one becomes 7, changed). Cancelled: 4; past: 9 visited, 8 expired.
 */
public final class GourmetRsv {
    private GourmetRsv() {}

    static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;

    static void register(Routes r) {
        r.on("get_surf_rest_reservation_terms.php", GourmetRsv::terms)    // getSurfRestReservationTerms (RestRsvInfoInput2)
         .on("get_surf_rest_reservation_info.php", GourmetRsv::setting)   // getSurfReservationInfo (RestRsvInfoInput2: days, times, party, user)
         .on("set_rest_reservation_proc.php", GourmetRsv::book)           // setRestReservationPro (RestRsvInfoInput2)
         .on("get_surf_rest_reservation_list.php", GourmetRsv::list)      // getSurfRestReservationList (RestReservationList, RestReservationInfo)
         .on("set_surf_rest_reservation_cancel.php", GourmetRsv::cancel)  // setSurfRestReservationCancel (RestReservationInfo)
         .on("set_rest_reservation_suggest_deny.php", GourmetRsv::deny)   // seRestReservationSuggestDeny (RestReservationInfo)
         .on("set_reservation_info_update.php", GourmetRsv::update);      // seRestReservationInfoUpdate (RestRsvInfoEditDialog)
    }

    static final String[][] STATUS = {{"1", "Waiting for the restaurant's answer"}, {"2", "Confirmed"}, {"3", "Another time suggested"},
            {"4", "Cancelled"}, {"5", "Suggestion declined"}, {"7", "Changed"}, {"8", "Expired"}, {"9", "Visited"}};

    static String statusName(String st) {
        for (String[] x : STATUS) if (x[0].equals(st)) return x[1];
        return "";
    }

    // ======== terms and settings ========

    static List<Map<String, Object>> termsOf(String poiNo) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : Store.list("rsv_terms")) if (s(t.get("poi_no")).isEmpty() || s(t.get("poi_no")).equals(poiNo)) l.add(t);
        l.sort(Comparator.comparingInt(t -> Kit.i(t.get("sort"), 99)));
        return l;
    }

    static Object terms(Req req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : termsOf(req.str("poi_no"))) {
            String title = Kit.loc(t, "title", req.lang()), text = Kit.loc(t, "text", req.lang());
            out.add(Gourmet.aux(map("no", s(t.get("term_no")), "name", title, "desc", text, "note", text, "sort_no", s(t.get("sort")),
                    "poi_no", s(t.get("poi_no")), "gubun", s(t.get("new")).equals("1") ? "new" : "")));
        }
        return map("contents_list", out);
    }

    static String caution(Map<String, Object> r, String lang) {
        List<String> l = new ArrayList<>();
        for (Map<String, Object> t : termsOf(s(r.get("poi_no"))))
            if (s(t.get("poi_no")).equals(s(r.get("poi_no"))) || s(t.get("term_no")).equals("87001")) l.add(Kit.loc(t, "text", lang));
        return String.join("\n", l);
    }

    static LocalDateTime earliest(Map<String, Object> r) {
        int n = Kit.i(r.get("rsv_start"), 0);
        return s(r.get("rsv_start_unit")).equals("D") ? LocalDate.now().plusDays(n).atStartOfDay() : LocalDateTime.now().plusHours(n);
    }

    static LocalDate latest(Map<String, Object> r) { return LocalDate.now().plusDays(Kit.i(r.get("rsv_end"), 30)); }

    static Object setting(Req req) {
        Map<String, Object> r = Gourmet.rest(req.str("poi_no"));
        Map<String, Object> out = map("holidays", new ArrayList<>(), "setting", new ArrayList<>(), "user_info", new ArrayList<>());
        Map<String, Object> u = Store.find("users", "no", req.str("user_no"));
        if (u != null) out.put("user_info", List.of(Account.view(u)));
        if (r == null || !s(r.get("reserve_yn")).equals("Y")) return out;
        String lang = req.lang();
        List<Object> hol = new ArrayList<>();
        for (LocalDate d = LocalDate.now(); !d.isAfter(latest(r)); d = d.plusDays(1)) {
            String why = Gourmet.closedWhy(r, d);
            if (!why.isEmpty())
                hol.add(Gourmet.aux(map("holiday", d.format(DAY), "rsv_date", d.format(Gourmet.DOT), "start_date", d.format(DAY), "end_date", d.format(DAY),
                        "name", why, "desc", why, "poi_no", s(r.get("poi_no")))));
        }
        out.put("holidays", hol);
        Map<String, Object> set = map();
        List<Object> requests = new ArrayList<>();
        for (String c : Gourmet.csv(r.get("rsv_requests")))
            requests.add(Gourmet.aux(map("no", c, "rsv_request_code", c, "rsv_request", Gourmet.codeName(c, lang, c), "name", Gourmet.codeName(c, lang, c))));
        set.put("rsv_request", requests);
        for (String k : new String[] {"member_min", "member_max", "rsv_start", "rsv_start_unit", "rsv_end", "rsv_end_unit"}) set.put(k, s(r.get(k)));
        String[] days = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};
        List<String> closed = Gourmet.csv(r.get("closed_days"));
        for (int w = 0; w < 7; w++) {
            List<Object> slots = new ArrayList<>();
            if (!closed.contains(String.valueOf(w)))
                for (String t : Gourmet.csv(r.get("rsv_times")))
                    slots.add(map("no", t.replace(":", ""), "code", t, "name", t, "count", s(r.get("slot_seats")), "floor_name", "", "kind_code", ""));
            set.put(days[w], slots);
        }
        set.put("rsv_caution", caution(r, lang));
        List<Object> cur = new ArrayList<>(), neu = new ArrayList<>();
        for (Map<String, Object> t : termsOf(s(r.get("poi_no"))))
            (s(t.get("new")).equals("1") ? neu : cur).add(map("no", s(t.get("term_no")), "code", Kit.loc(t, "title", lang), "name", Kit.loc(t, "text", lang),
                    "count", "", "floor_name", "", "kind_code", ""));
        set.put("rsv_terms", cur);
        set.put("rsv_terms_new", neu);
        out.put("setting", List.of(set));
        return out;
    }

    // ======== booking ========

    static String first(Req req, String... keys) {
        for (String k : keys) if (req.has(k)) return req.str(k).trim();
        return "";
    }

    static LocalDate date(String v) {
        String d = v.replaceAll("[^0-9]", "");
        if (d.length() < 8) return null;
        try { return LocalDate.of(Integer.parseInt(d.substring(0, 4)), Integer.parseInt(d.substring(4, 6)), Integer.parseInt(d.substring(6, 8))); }
        catch (RuntimeException e) { return null; }
    }

    /** "19:00", "1900" or "19:00:00" -> "19:00"; "" when not a time. */
    static String time(String v) {
        String d = v.replaceAll("[^0-9]", "");
        if (d.length() == 3) d = "0" + d;
        if (d.length() < 4) return "";
        int h = Kit.i(d.substring(0, 2), -1), m = Kit.i(d.substring(2, 4), -1);
        return h < 0 || h > 24 || m < 0 || m > 59 ? "" : String.format("%02d:%02d", h, m);
    }

    /** Guests already holding the slot (waiting, confirmed, or suggested that time). */
    static int taken(String poiNo, String day, String tm, Map<String, Object> except) {
        int n = 0;
        for (Map<String, Object> x : Store.where("rest_rsvs", "poi_no", poiNo)) {
            if (x == except || !s(x.get("rsv_date")).equals(day)) continue;
            String st = s(x.get("status")), at = st.equals("3") ? s(x.get("suggest_time")) : s(x.get("rsv_time"));
            if ((st.equals("1") || st.equals("2") || st.equals("3")) && at.equals(tm)) n += Kit.i(x.get("adult"), 0) + Kit.i(x.get("child"), 0);
        }
        return n;
    }

    static boolean free(Map<String, Object> r, LocalDate d, String tm, int party, Map<String, Object> except) {
        return Gourmet.csv(r.get("rsv_times")).contains(tm) && !d.atTime(LocalTime.parse(tm)).isBefore(earliest(r))
                && taken(s(r.get("poi_no")), d.format(DAY), tm, except) + party <= Kit.i(r.get("slot_seats"), 0);
    }

    static int minutes(String tm) { return Kit.i(tm.substring(0, 2), 0) * 60 + Kit.i(tm.substring(3, 5), 0); }

    static Map<String, Object> own(Req req) {
        Map<String, Object> x = Store.find("rest_rsvs", "rsv_no", req.str("rsv_no"));
        return x != null && s(x.get("user_no")).equals(req.str("user_no")) ? x : null;
    }

    static Object book(Req req) {
        String user = req.str("user_no");
        Map<String, Object> r = Gourmet.rest(req.str("poi_no"));
        if (user.isEmpty()) return Kit.err("400", "Log in first.");
        if (r == null) return Kit.err("404", "No such restaurant.");
        if (!s(r.get("reserve_yn")).equals("Y")) return Kit.err("400", "This restaurant takes no reservations in the app.");
        String rawDate = first(req, "rsv_date", "date");
        LocalDate d = date(rawDate);
        if (d == null) return Kit.err("400", "Choose a day.");
        List<String> times = new ArrayList<>();
        for (String k : new String[] {"rsv_time1", "rsv_time2", "rsv_time3", "rsv_time", "time"}) {
            String t = time(req.str(k));
            if (!t.isEmpty() && !times.contains(t)) times.add(t);
        }
        if (times.isEmpty() && rawDate.replaceAll("[^0-9]", "").length() >= 12) times.add(time(rawDate.replaceAll("[^0-9]", "").substring(8)));
        if (times.isEmpty()) return Kit.err("400", "Choose a time.");
        int adult = Kit.i(first(req, "rsv_adult", "adult"), 0), child = Kit.i(first(req, "rsv_chlid", "rsv_child", "child"), 0), party = adult + child;
        if (adult < 1) return Kit.err("400", "At least one adult.");
        if (party < Kit.i(r.get("member_min"), 1) || party > Kit.i(r.get("member_max"), 99))
            return Kit.err("400", "The restaurant takes " + s(r.get("member_min")) + " to " + s(r.get("member_max")) + " guests.");
        if (d.isAfter(latest(r))) return Kit.err("400", "Reservations are taken up to " + s(r.get("rsv_end")) + " days ahead.");
        if (d.atTime(LocalTime.parse(times.get(0))).isBefore(earliest(r)))
            return Kit.err("400", "Reserve at least " + s(r.get("rsv_start")) + (s(r.get("rsv_start_unit")).equals("D") ? " day(s)" : " hour(s)") + " ahead.");
        String why = Gourmet.closedWhy(r, d);
        if (!why.isEmpty()) return Kit.err("400", "The restaurant is closed on that day (" + why.toLowerCase(Locale.ROOT) + ").");
        Map<String, Object> u = Store.find("users", "no", user);
        String name = first(req, "user_name");
        if (name.isEmpty() && u != null) name = (s(u.get("first_name")) + " " + s(u.get("last_name"))).trim();
        if (name.isEmpty() && u != null) name = s(u.get("user_id"));
        if (name.isEmpty()) return Kit.err("400", "Enter the name of the reservation.");
        Map<String, Object> old = null;
        if (req.has("old_rsv_no")) {
            old = Store.find("rest_rsvs", "rsv_no", req.str("old_rsv_no"));
            if (old == null || !s(old.get("user_no")).equals(user)) return Kit.err("404", "No such reservation to change.");
            if (!List.of("1", "2", "3").contains(s(old.get("status")))) return Kit.err("400", "That reservation can no longer be changed.");
        }
        String status = "", at = "", suggest = "";
        for (String t : times) if (free(r, d, t, party, old)) { at = t; break; }
        if (!at.isEmpty()) status = s(r.get("rsv_method_code")).equals("57151") ? "1" : "2";
        else {
            int want = minutes(times.get(0)), best = Integer.MAX_VALUE;
            for (String t : Gourmet.csv(r.get("rsv_times")))
                if (free(r, d, t, party, old) && Math.abs(minutes(t) - want) < best) { best = Math.abs(minutes(t) - want); suggest = t; }
            if (suggest.isEmpty()) return Kit.err("400", "The restaurant is fully booked on that day.");
            status = "3";
            at = times.get(0);
        }
        String start = time(req.str("eat_stime")), end = time(req.str("eat_etime")), eatAt = status.equals("3") ? suggest : at;
        if (start.isEmpty() || !start.equals(eatAt)) {
            start = eatAt;
            end = LocalTime.parse(eatAt).plusMinutes(Kit.i(r.get("dining_minutes"), 90)).toString();
        } else if (end.isEmpty()) end = LocalTime.parse(start).plusMinutes(Kit.i(r.get("dining_minutes"), 90)).toString();
        String no = Store.nextNo();
        Store.list("rest_rsvs").add(map("rsv_no", no, "user_no", user, "poi_no", s(r.get("poi_no")), "rsv_date", d.format(DAY), "rsv_time", at,
                "times", String.join(",", times), "adult", String.valueOf(adult), "child", String.valueOf(child), "eat_stime", start, "eat_etime", end,
                "rsv_request_code", first(req, "rsv_request_no", "rsv_request_code"), "option_start_date", first(req, "rsv_option_start_date", "option_start_date"),
                "option_end_date", first(req, "rsv_option_end_date", "option_end_date"), "sns_type", req.str("sns_type"), "sns_id", req.str("sns_id"),
                "user_name", name, "user_phone", first(req, "user_phone", "phone"), "status", status, "suggest_time", suggest,
                "old_rsv_no", old == null ? "" : s(old.get("rsv_no")), "reg_date", LocalDateTime.now().withNano(0).toString()));
        if (old != null) {
            old.put("status", "7");
            old.put("new_rsv_no", no);
        }
        Map<String, Object> out = Kit.ok(switch (status) {
            case "2" -> "Your table is booked for " + d.format(Gourmet.DOT) + " " + at + ".";
            case "1" -> "Your request was sent to the restaurant.";
            default -> "The time you asked for is not free; the restaurant suggests " + suggest + ".";
        });
        out.put("rsv_no", no);
        return out;
    }

    // ======== list, cancel, deny, edit ========

    /** Status with the past taken into account: a confirmed reservation whose day has gone is visited, a waiting one expired. */
    static String status(Map<String, Object> x) {
        String st = s(x.get("status"));
        LocalDate d = date(s(x.get("rsv_date")));
        String tm = st.equals("3") ? s(x.get("suggest_time")) : s(x.get("rsv_time"));
        boolean past = d != null && !tm.isEmpty() && d.atTime(LocalTime.parse(tm)).isBefore(LocalDateTime.now());
        if (past && st.equals("2")) return "9";
        if (past && (st.equals("1") || st.equals("3"))) return "8";
        return st;
    }

    static Map<String, Object> view(Map<String, Object> x, Req req) {
        Map<String, Object> r = Gourmet.rest(s(x.get("poi_no")));
        if (r == null) return null;
        String lang = req.lang(), st = status(x);
        Map<String, Object> m = Gourmet.item(r, req, Gourmet.from(req));
        LocalDate d = date(s(x.get("rsv_date")));
        String tm = s(x.get("rsv_time")), when = d.format(Gourmet.DOT) + " " + d.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH) + " " + tm;
        String sug = s(x.get("suggest_time")).isEmpty() ? "" : d.format(Gourmet.DOT) + " " + s(x.get("suggest_time"));
        int adult = Kit.i(x.get("adult"), 0), child = Kit.i(x.get("child"), 0);
        String poi = s(r.get("poi_name"));
        List<String> comment = new ArrayList<>();
        switch (st) {
            case "1" -> comment.add("Your request for " + when + " was sent to " + poi + "; you will be told when it answers.");
            case "2" -> comment.add("Your table for " + (adult + child) + " at " + poi + " is booked on " + when + ".");
            case "3" -> comment.add(poi + " cannot take " + tm + "; it suggests " + sug + ". Book that time or decline it.");
            case "4" -> comment.add("You cancelled this reservation on " + s(x.get("cancel_date")) + "."
                    + (s(x.get("cancel_reason")).isEmpty() ? "" : " (" + s(x.get("cancel_reason")) + ")"));
            case "5" -> comment.add("You declined the time suggested on " + s(x.get("deny_date")) + ".");
            case "7" -> comment.add("This reservation was changed to reservation " + s(x.get("new_rsv_no")) + ".");
            case "8" -> comment.add("The restaurant did not answer before the day.");
            case "9" -> comment.add("Thank you for your visit.");
            default -> { }
        }
        boolean active = List.of("1", "2", "3").contains(st);
        String snsName = Gourmet.codeName(s(x.get("sns_type")), lang, "");
        String reqCode = s(x.get("rsv_request_code"));
        m.putAll(map("rsv_no", s(x.get("rsv_no")), "rsv_date", when, "rsv_time", tm, "time", tm, "adult", String.valueOf(adult), "child", String.valueOf(child),
                "eat_stime", s(x.get("eat_stime")), "eat_etime", s(x.get("eat_etime")), "user_name", s(x.get("user_name")),
                "user_phone", s(x.get("user_phone")), "sns_type", s(x.get("sns_type")), "sns_id", s(x.get("sns_id")), "sns_type_name", snsName,
                "status", st, "status_name", statusName(st), "status_comment", comment.isEmpty() ? "" : comment.get(0), "caution", caution(r, lang),
                "rsv_cancel_yn", active ? "Y" : "N", "cancel_code", s(x.get("cancel_code")), "cancel_reason", s(x.get("cancel_reason")),
                "reject_code", "", "reject_name", "", "suggest_date", sug, "deny_date", s(x.get("deny_date")),
                "rsv_request_code", reqCode, "rsv_request", reqCode.isEmpty() ? "" : Gourmet.codeName(reqCode, lang, reqCode),
                "option_start_date", s(x.get("option_start_date")), "start_date", s(x.get("option_start_date")), "end_date", s(x.get("option_end_date")),
                "start_time", s(x.get("eat_stime")), "end_time", s(x.get("eat_etime")), "reg_date", s(x.get("reg_date")),
                "image", s(r.get("file_url")), "rsv_method_code", s(r.get("rsv_method_code"))));
        m.put("status_notice", map("comment", comment, "notice", List.of(caution(r, lang).split("\n"))));
        m.put("status_button", map("terms", "Y", "cancel", active ? "Y" : "N", "new_rsv", active ? "N" : "Y", "sg_deny", st.equals("3") ? "Y" : "N"));
        return m;
    }

    static Object list(Req req) {
        List<Map<String, Object>> l = new ArrayList<>(Store.where("rest_rsvs", "user_no", req.str("user_no")));
        l.sort(Comparator.comparing((Map<String, Object> x) -> s(x.get("rsv_date")) + s(x.get("rsv_time"))).reversed()
                .thenComparing(x -> s(x.get("reg_date")), Comparator.reverseOrder()));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            Map<String, Object> v = view(x, req);
            if (v != null) out.add(v);
        }
        return map("rsv_list", out);
    }

    static Object cancel(Req req) {
        Map<String, Object> x = own(req);
        if (x == null) return Kit.err("404", "No such reservation.");
        if (!List.of("1", "2", "3").contains(status(x))) return Kit.err("400", "This reservation can no longer be cancelled.");
        String code = req.str("cancel_code");
        x.put("status", "4");
        x.put("cancel_code", code);
        x.put("cancel_reason", req.str("cancel_reason").isEmpty() ? Gourmet.codeName(code, req.lang(), "") : req.str("cancel_reason"));
        x.put("cancel_date", LocalDate.now().format(Gourmet.DOT));
        return Kit.ok("Your reservation was cancelled.");
    }

    static Object deny(Req req) {
        Map<String, Object> x = own(req);
        if (x == null) return Kit.err("404", "No such reservation.");
        if (!status(x).equals("3")) return Kit.err("400", "The restaurant has suggested no other time.");
        x.put("status", "5");
        x.put("deny_date", LocalDate.now().format(Gourmet.DOT));
        return Kit.ok("You declined the suggested time.");
    }

    static Object update(Req req) {
        Map<String, Object> x = own(req);
        if (x == null) return Kit.err("404", "No such reservation.");
        if (!List.of("1", "2", "3").contains(status(x))) return Kit.err("400", "This reservation can no longer be changed.");
        String name = req.str("user_name").trim(), phone = req.str("user_phone").trim();
        if (name.isEmpty()) return Kit.err("400", "Enter the name of the reservation.");
        if (!phone.matches("\\+?[0-9]{1,4}-[0-9 -]{6,}")) return Kit.err("400", "Enter the country code and the phone number.");
        x.put("user_name", name);
        x.put("user_phone", phone);
        if (req.params.containsKey("sns_type")) x.put("sns_type", req.str("sns_type"));
        if (req.params.containsKey("sns_id")) x.put("sns_id", req.str("sns_id"));
        return Kit.ok("The reservation details were changed.");
    }
}
