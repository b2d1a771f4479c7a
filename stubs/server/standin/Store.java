// The stand-in backend's store: the sample data of standin-data.json, changed by the requests it
// answers, plus the helpers its endpoints share (paging, sorting, lookups, ids, tokens).
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public class Store {

    private JSONObject data;
    private final Map<String, JSONObject> tokens = new HashMap<>();
    private int ids = 1000;

    public Store() {
        reset();
    }

    /** Back to the sample data; issued tokens stay valid. */
    public synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/standin-data.json")) {
            data = JSON.parseObject(new String(StandInServer.read(in), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A top-level list of the data, created empty when absent. */
    public JSONArray table(String name) {
        JSONArray t = data.getJSONArray(name);
        if (t == null) data.put(name, t = new JSONArray());
        return t;
    }

    public JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        if (o == null) data.put(name, o = new JSONObject(true));
        return o;
    }

    public List<JSONObject> rows(String table, Predicate<JSONObject> keep) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject row = table(table).getJSONObject(i);
            if (keep.test(row)) out.add(row);
        }
        return out;
    }

    public JSONObject find(String table, String key, Object value) {
        List<JSONObject> found = rows(table, r -> value != null && String.valueOf(value).equals(r.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    public boolean remove(String table, String key, Object value) {
        return table(table).removeIf(r -> value != null && String.valueOf(value).equals(((JSONObject) r).getString(key)));
    }

    public String nextId(String prefix) {
        return prefix + (++ids);
    }

    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public void logout(String token) {
        tokens.remove(token);
    }

    public JSONObject userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** {rows, total} of one page: page counts from 1; no pageSize means all rows. */
    public static JSONObject page(List<JSONObject> rows, JSONObject params) {
        int size = params.getIntValue("pageSize");
        int page = Math.max(1, params.getIntValue("page"));
        List<JSONObject> part = rows;
        if (size > 0) {
            int from = Math.min(rows.size(), (page - 1) * size);
            part = rows.subList(from, Math.min(rows.size(), from + size));
        }
        JSONObject out = new JSONObject(true);
        out.put("rows", new JSONArray(new ArrayList<Object>(part)));
        out.put("total", rows.size());
        return out;
    }

    /** Newest first by a date field; rows of the same date (to the minute) newest entered first. */
    public static void newestFirst(List<JSONObject> rows, String field) {
        Collections.reverse(rows);
        sort(rows, field, true);
    }

    /** Sorts by a field, numbers as numbers and the rest as text; null or empty values last. */
    public static void sort(List<JSONObject> rows, String field, boolean descending) {
        Comparator<JSONObject> c = (a, b) -> {
            String x = a.getString(field), y = b.getString(field);
            boolean noX = x == null || x.isEmpty(), noY = y == null || y.isEmpty();
            if (noX || noY) return noX ? (noY ? 0 : 1) : -1;
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y)) * (descending ? -1 : 1);
            } catch (NumberFormatException e) {
                return x.compareTo(y) * (descending ? -1 : 1);
            }
        };
        rows.sort(c);
    }

    /** True when the param is absent or empty, or the row's field holds it. */
    public static boolean matches(JSONObject row, String field, String wanted) {
        if (wanted == null || wanted.isEmpty()) return true;
        String v = row.getString(field);
        return v != null && v.contains(wanted);
    }

    /** True when the param is absent or empty, or the row's field equals it. */
    public static boolean is(JSONObject row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(row.getString(field));
    }
}
