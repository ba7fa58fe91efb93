/* Part of the backend stand-in (see Backend): the in-memory data loaded from seed.json, and the
 * generic helpers the endpoints use to list, page, find, add, change and remove records. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

abstract class Data {
    static final int PAGE = 10;

    /** A failed answer: the app shows error and, for state -119, signs the member out. */
    static class Fail extends RuntimeException {
        final int state;

        Fail(int state, String error) {
            super(error);
            this.state = state;
        }
    }

    static Fail fail(String error) {
        return new Fail(0, error);
    }

    /** One request: its form and query fields, and the member its key belongs to (or null). */
    static class Req {
        final Map<String, String> p;
        JsonObject me;
        String key;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String name) {
            String v = p.get(name);
            return v == null ? "" : v;
        }

        int n(String name) {
            return (int) num(s(name));
        }

        double d(String name) {
            return num(s(name));
        }

        int page() {
            int page = p.containsKey("curpage") ? n("curpage") : n("page");
            return Math.max(1, page);
        }

        String mid() {
            return me == null ? "" : Data.s(me, "member_id");
        }
    }

    interface Route {
        Object run(Req r);
    }

    String base;
    final Map<String, JsonArray> db = new LinkedHashMap<>();
    JsonObject site;
    final Map<String, String> keys = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Route> routes = new HashMap<>();
    final Random random = new Random();

    void load(String base) {
        this.base = base;
        try (InputStream in = Data.class.getResourceAsStream("seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int k; (k = in.read(buf)) > 0; ) out.write(buf, 0, k);
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("{base}", base);
            JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (e.getValue().isJsonArray()) db.put(e.getKey(), e.getValue().getAsJsonArray());
            }
            site = seed.getAsJsonObject("site");
        } catch (Exception e) {
            throw new IllegalStateException("seed.json not readable", e);
        }
    }

    // ---- records ----

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(JsonObject o, String f) {
        return (int) num(s(o, f));
    }

    static double d(JsonObject o, String f) {
        return num(s(o, f));
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Builds an object from name, value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String f, Object v) {
        if (v == null) o.add(f, null);
        else if (v instanceof JsonElement) o.add(f, (JsonElement) v);
        else if (v instanceof Number) o.add(f, new JsonPrimitive((Number) v));
        else if (v instanceof Boolean) o.add(f, new JsonPrimitive((Boolean) v));
        else o.addProperty(f, v.toString());
    }

    /** Copies the given request fields that are present into the record (as sent). */
    static JsonObject copy(Req r, JsonObject o, String... fields) {
        for (String f : fields) if (r.p.containsKey(f)) o.addProperty(f, r.s(f));
        return o;
    }

    JsonArray all(String coll) {
        JsonArray a = db.get(coll);
        if (a == null) db.put(coll, a = new JsonArray());
        return a;
    }

    List<JsonObject> rows(String coll) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : all(coll)) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows(coll)) if (p.test(o)) l.add(o);
        return l;
    }

    List<JsonObject> where(String coll, String f, Object v) {
        return where(coll, o -> s(o, f).equals(String.valueOf(v)));
    }

    JsonObject one(String coll, String f, Object v) {
        List<JsonObject> l = where(coll, f, v);
        return l.isEmpty() ? null : l.get(0);
    }

    JsonObject need(String coll, String f, Object v) {
        JsonObject o = one(coll, f, v);
        if (o == null) throw fail("记录不存在");
        return o;
    }

    /** Adds the record with the next free id in idField. */
    JsonObject insert(String coll, String idField, JsonObject o) {
        int id = 0;
        for (JsonObject x : rows(coll)) id = Math.max(id, n(x, idField));
        o.addProperty(idField, id + 1);
        all(coll).add(o);
        return o;
    }

    int remove(String coll, Predicate<JsonObject> p) {
        JsonArray keep = new JsonArray();
        int gone = 0;
        for (JsonObject o : rows(coll)) {
            if (p.test(o)) gone++;
            else keep.add(o);
        }
        db.put(coll, keep);
        return gone;
    }

    static List<String> ids(String commaList) {
        List<String> l = new ArrayList<>();
        for (String x : commaList.split(",")) if (!x.trim().isEmpty()) l.add(x.trim());
        return l;
    }

    static boolean in(String commaList, Object v) {
        return ids(commaList).contains(String.valueOf(v));
    }

    static JsonArray arr(Collection<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    static <T> List<T> page(List<T> l, int page) {
        int from = (page - 1) * PAGE;
        return from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + PAGE));
    }

    static <T> List<T> first(List<T> l, int count) {
        return new ArrayList<>(l.subList(0, Math.min(count, l.size())));
    }

    static List<JsonObject> newest(List<JsonObject> l, String f) {
        List<JsonObject> c = new ArrayList<>(l);
        c.sort((a, b) -> Double.compare(d(b, f), d(a, f)));
        return c;
    }

    static boolean has(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        for (String f : fields) if (s(o, f).contains(keyword.trim())) return true;
        return false;
    }

    static int epoch() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    String code(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
    }

    static List<String> list(String... s) {
        return Arrays.asList(s);
    }
}
