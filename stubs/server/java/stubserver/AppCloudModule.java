/*
 * Part of the stand-in server (see StubServer): the app cloud server http://www.appcloud.example/cloud/app/api/...
 * (app search, update checks, a group's plug variables, download URLs) over the stored apps (table appcloudApps:
 * appid, name, version, file, groupid, bind = the app id of the app it is bound to) and groups (appcloudGroups:
 * groupid, var), and the app files it gives URLs of (/cloud/app/file/NAME, from Store.files).
 * A request carries bean = JSON of {packagename, appid, voucher, data}, data being the payload in the protocol's
 * plainest encoding (Base64 of the UTF-8 text, as com.zenlavia.base.bean.AndroidBean writes it). The answer is
 * {stutes, msg}: on success stutes 0 and msg = JSON of {data}, the answer encoded the same way; else stutes -1 and
 * msg the error.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;

public class AppCloudModule implements StubServer.Module {
    private static final String API = "/cloud/app/api/";
    private static final String FILES = "/cloud/app/file/";
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        api(server, "queryappbyappid.json", (bean, payload) -> apps(JSON.parseObject(payload), a -> true));
        api(server, "queryappbygroupidappid.json", (bean, payload) -> {
            JSONObject group = JSON.parseObject(payload);
            return apps(group, a -> group.getString("groupid").equals(a.getString("groupid")));
        });
        api(server, "updates.json", (bean, payload) -> updates(JSON.parseObject(payload), a -> true));
        api(server, "updatesbind.json", (bean, payload) ->
                updates(JSON.parseObject(payload), a -> bean.getString("appid").equals(a.getString("bind"))));
        api(server, "group/parameter.json", (bean, payload) -> {
            JSONObject group = store.first("appcloudGroups", "groupid", payload);
            if (group == null) {
                throw new IllegalArgumentException("no such group: " + payload);
            }
            JSONObject answer = new JSONObject();
            answer.put("var", JSON.toJSONString(group.get("var")));
            return answer;
        });
        api(server, "geturl.json", (bean, payload) -> url(app(payload, a -> true)));
        api(server, "geturlbind.json", (bean, payload) ->
                url(app(payload, a -> bean.getString("appid").equals(a.getString("bind")))));
        api(server, "group/geturl.json", (bean, payload) -> {
            JSONObject group = JSON.parseObject(payload);
            return url(app(group.getString("appid"), a -> group.getString("groupid").equals(a.getString("groupid"))));
        });
        server.route(FILES + "*", request -> {
            byte[] data = store.files.get(request.path.substring(FILES.length()));
            return data == null ? StubServer.Reply.status(404, "no such file")
                    : StubServer.Reply.bytes("application/octet-stream", data);
        });
    }

    /** A path of the API: its answer from the request's bean and decoded payload. */
    private void api(StubServer server, String path, BiFunction<JSONObject, String, Object> answer) {
        server.route(API + path, request -> {
            JSONObject reply = new JSONObject(true);
            try {
                JSONObject bean = JSON.parseObject(request.query.get("bean"));
                Object result = answer.apply(bean, decode(bean.getString("data")));
                JSONObject msg = new JSONObject();
                msg.put("data", encode(result instanceof String ? (String) result : JSON.toJSONString(result)));
                reply.put("stutes", 0);
                reply.put("msg", msg.toJSONString());
            } catch (RuntimeException e) {
                reply.put("stutes", -1);
                reply.put("msg", String.valueOf(e.getMessage()));
            }
            return reply;
        });
    }

    /** {apps: [...]}: the stored apps that pass the filter, of the query's appid when it names one. */
    private JSONObject apps(JSONObject query, Predicate<JSONObject> filter) {
        String appid = query.getString("appid");
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : store.find("appcloudApps", filter)) {
            if (appid == null || appid.equals(app.getString("appid"))) {
                apps.add(model(app));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("apps", apps);
        return answer;
    }

    /** {apps: [...]}: the stored apps that pass the filter and are newer than the version that the query gives. */
    private JSONObject updates(JSONObject query, Predicate<JSONObject> filter) {
        List<JSONObject> apps = new ArrayList<>();
        JSONArray given = query.getJSONArray("apps");
        for (int i = 0; i < given.size(); i++) {
            JSONObject app = app(given.getJSONObject(i).getString("appid"), filter);
            if (app != null && compare(app.getString("version"), given.getJSONObject(i).getString("version")) > 0) {
                apps.add(model(app));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("apps", apps);
        return answer;
    }

    private JSONObject app(String appid, Predicate<JSONObject> filter) {
        List<JSONObject> apps = store.find("appcloudApps", a -> a.getString("appid").equals(appid) && filter.test(a));
        return apps.isEmpty() ? null : apps.get(0);
    }

    /** An app as the client reads it (AppModel), with the MD5 of its file. */
    private JSONObject model(JSONObject app) {
        JSONObject model = new JSONObject(true);
        for (String key : new String[] {"appid", "name", "version", "groupid"}) {
            model.put(key, app.get(key));
        }
        byte[] data = store.files.get(app.getString("file"));
        model.put("md5", data == null ? null : md5(data));
        return model;
    }

    private static String url(JSONObject app) {
        if (app == null) {
            throw new IllegalArgumentException("no such app");
        }
        return "http://www.appcloud.example" + FILES + app.getString("file");
    }

    /** Compares dotted versions ("1.10.2") number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
