// Stand-in for the app's backend (which can't be had): one request as the handlers see it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request: method, path, endpoint name, and the query string, url-encoded form and multipart/form-data
 * text fields merged into {@link #params} (first value of a name) and {@link #lists} (every value);
 * uploaded file parts in {@link #files}; headers (lower-case names) and cookies.
 */
public final class Req {
    /** One uploaded file part of a multipart/form-data body, kept in memory. */
    public static final class Part {
        public final String field, filename, type;
        public final byte[] data;

        Part(String field, String filename, String type, byte[] data) {
            this.field = field;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    public final String method, host, path, name, query;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, List<String>> lists = new LinkedHashMap<>();
    public final List<Part> files = new ArrayList<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** Response headers a handler wants to add (e.g. Set-Cookie). */
    final List<String[]> outHeaders = new ArrayList<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath() == null ? "/" : decode(ex.getRequestURI().getRawPath());
        name = path.substring(path.lastIndexOf('/') + 1);
        query = ex.getRequestURI().getRawQuery();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        String h = headers.getOrDefault("host", "");
        host = h.contains(":") && !h.startsWith("[") ? h.substring(0, h.indexOf(':')) : h;
        for (String c : headers.getOrDefault("cookie", "").split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0) cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
        }
        if (query != null) form(query);
        byte[] body = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "").toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) multipart(body, headers.get("content-type"));
        else if (body.length > 0 && (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded")))
            form(new String(body, StandardCharsets.UTF_8));
    }

    // ---- reading parameters ----

    /** The parameter, or "" when absent. */
    public String str(String k) { return str(k, ""); }

    public String str(String k, String def) {
        String v = params.get(k);
        return v == null ? def : v;
    }

    public boolean has(String k) { return !str(k).isEmpty(); }

    public int num(String k, int def) {
        try { return Integer.parseInt(str(k).trim()); } catch (NumberFormatException e) { return def; }
    }

    /** The parameter as a number, or NaN when absent or not a number. */
    public double dbl(String k) {
        try { return Double.parseDouble(str(k).trim()); } catch (NumberFormatException e) { return Double.NaN; }
    }

    /** Every value sent under the name (also under name + "[]"). */
    public List<String> list(String k) {
        List<String> out = new ArrayList<>(lists.getOrDefault(k, List.of()));
        out.addAll(lists.getOrDefault(k + "[]", List.of()));
        return out;
    }

    /** The app's language code normalised to en, kr, jp, cn or cn2 (from the "lang" parameter). */
    public String lang() { return Kit.lang(str("lang")); }

    /** Adds a Set-Cookie header to the answer. */
    public void setCookie(String name, String value) {
        outHeaders.add(new String[] {"Set-Cookie", name + "=" + value + "; Path=/"});
    }

    @Override
    public String toString() { return method + " " + host + path + (query == null ? "" : "?" + query); }

    // ---- parsing ----

    private void put(String k, String v) {
        params.putIfAbsent(k, v);
        lists.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private void multipart(byte[] body, String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            else if (end >= 1 && body[end - 1] == '\n') end -= 1;
            part(body, start, end);
            pos = next;
        }
    }

    private void part(byte[] body, int start, int end) {
        String field = null, filename = null, type = "application/octet-stream";
        int i = start;
        while (i < end) {
            int eol = i;
            while (eol < end && body[eol] != '\n') eol++;
            String line = new String(body, i, eol - i, StandardCharsets.UTF_8).replace("\r", "");
            i = Math.min(eol + 1, end);
            if (line.isEmpty()) break;
            String low = line.toLowerCase(Locale.ROOT);
            if (low.startsWith("content-disposition:")) {
                field = attr(line, "name");
                filename = attr(line, "filename");
            } else if (low.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (field == null) return;
        byte[] data = java.util.Arrays.copyOfRange(body, i, Math.max(i, end));
        if (filename != null) files.add(new Part(field, filename, type, data));
        else put(field, new String(data, StandardCharsets.UTF_8));
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int skipLine(byte[] b, int i) {
        while (i < b.length && b[i] != '\n') i++;
        return i + 1;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
