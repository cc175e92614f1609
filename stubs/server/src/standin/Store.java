// Stand-in for the app's backend (which can't be had): the in-memory data, seeded from data/*.json.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Every top-level key of every data/*.json file is a collection (a list of records, each a
 * Map of String keys) or an object; lists of the same name in several files are joined.
 * Everything is kept in memory while the server runs; writes go straight into these lists.
 * Requests are handled one at a time (a single-thread executor), so no locking is needed.
 */
public final class Store {
    private static final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> objects = new LinkedHashMap<>();
    private static final Map<String, Upload> uploads = new LinkedHashMap<>();
    private static long seq = 900000;

    /** A file the app uploaded, served back under {@link #fileUrl}. */
    public record Upload(String id, String filename, String type, byte[] data) {}

    private Store() {}

    @SuppressWarnings("unchecked")
    static void load(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.list(dir)) {
            files = s.filter(p -> p.toString().endsWith(".json")).sorted().toList();
        }
        for (Path f : files) {
            Object root;
            try {
                root = Json.parse(Files.readString(f, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new IOException(f + ": " + e.getMessage(), e);
            }
            if (!(root instanceof Map)) throw new IOException(f + ": top level must be an object");
            for (Map.Entry<String, Object> e : ((Map<String, Object>) root).entrySet()) {
                if (e.getKey().startsWith("_")) continue; // "_comment" and the like
                if (e.getValue() instanceof List<?> l) {
                    for (Object o : l) list(e.getKey()).add((Map<String, Object>) o);
                } else if (e.getValue() instanceof Map<?, ?> m) {
                    obj(e.getKey()).putAll((Map<String, Object>) m);
                }
            }
            System.err.println("standin: loaded " + f.getFileName());
        }
    }

    /** The collection of that name (live and writable; created empty when no data file has it). */
    public static List<Map<String, Object>> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The object of that name (live and writable; created empty when no data file has it). */
    public static Map<String, Object> obj(String name) {
        return objects.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The first record of the collection whose key equals the value (compared as text), or null. */
    public static Map<String, Object> find(String coll, String key, String value) {
        if (value == null) return null;
        for (Map<String, Object> r : list(coll)) if (value.equals(Kit.s(r.get(key)))) return r;
        return null;
    }

    /** Every record of the collection whose key equals the value (compared as text). */
    public static List<Map<String, Object>> where(String coll, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : list(coll)) if (Kit.s(r.get(key)).equals(value)) out.add(r);
        return out;
    }

    /** Removes every record of the collection whose key equals the value; returns how many. */
    public static int remove(String coll, String key, String value) {
        int n = list(coll).size();
        list(coll).removeIf(r -> Kit.s(r.get(key)).equals(value));
        return n - list(coll).size();
    }

    /** A fresh record number (unique in the whole store). */
    public static String nextNo() { return String.valueOf(++seq); }

    /** Keeps an uploaded file in memory and gives the URL under which the stand-in serves it. */
    public static String saveFile(Req.Part p) {
        String id = nextNo();
        String fn = p.filename == null || p.filename.isBlank() ? "file.bin" : p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String type = p.type == null ? "" : p.type, low = fn.toLowerCase(java.util.Locale.ROOT);
        if (!type.startsWith("image/")) { // the app sends photos as multipart/form-data or octet-stream
            if (low.endsWith(".png")) type = "image/png";
            else if (low.endsWith(".jpg") || low.endsWith(".jpeg")) type = "image/jpeg";
            else if (low.endsWith(".gif")) type = "image/gif";
            else if (type.isEmpty() || type.startsWith("multipart/")) type = "application/octet-stream";
        }
        uploads.put(id, new Upload(id, fn, type, p.data));
        return fileUrl(id, fn);
    }

    public static String fileUrl(String id, String filename) { return "http://img.example/upload/" + id + "/" + filename; }

    static Upload upload(String id) { return uploads.get(id); }
}
