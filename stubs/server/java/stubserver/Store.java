/* Part of the stand-in server (see StubServer): the server's state, tables of JSON records seeded from seed.json. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {
    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();
    /** Uploaded files by stored name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public static Store load(File seed) throws IOException {
        Store store = new Store();
        if (seed.exists()) {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
            for (String name : data.keySet()) {
                JSONArray rows = data.getJSONArray(name);
                List<JSONObject> table = store.table(name);
                for (int i = 0; i < rows.size(); i++) {
                    table.add(rows.getJSONObject(i));
                }
            }
        }
        return store;
    }

    /** The live rows of a table (made when first asked for). */
    public List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized List<JSONObject> find(String table, Predicate<JSONObject> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toList());
    }

    public synchronized JSONObject first(String table, String field, Object value) {
        for (JSONObject row : table(table)) {
            if (value != null && String.valueOf(value).equals(row.getString(field))) {
                return row;
            }
        }
        return null;
    }

    public JSONObject byId(String table, Object id) {
        return first(table, "id", id);
    }

    /** Updates the row with the record's id, or adds the record under a new id; returns the stored row. */
    public synchronized JSONObject save(String table, JSONObject record) {
        String id = record.getString("id");
        JSONObject row = id == null || id.isEmpty() ? null : byId(table, id);
        if (row != null) {
            row.putAll(record);
            return row;
        }
        long next = 1;
        for (JSONObject r : table(table)) {
            try {
                next = Math.max(next, Long.parseLong(r.getString("id")) + 1);
            } catch (NumberFormatException ignored) {
                // ids that are not numbers don't count
            }
        }
        record.put("id", next);
        table(table).add(record);
        return record;
    }

    public synchronized boolean delete(String table, Object id) {
        return table(table).removeIf(r -> String.valueOf(id).equals(r.getString("id")));
    }

    /** One page (pageIndex from 1) of a list: {resultList, totalCount, pageIndex, pageSize, isLast}. */
    public static JSONObject page(List<JSONObject> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("resultList", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>());
        page.put("totalCount", rows.size());
        page.put("pageIndex", pageIndex);
        page.put("pageSize", pageSize);
        page.put("isLast", to >= rows.size());
        return page;
    }
}
