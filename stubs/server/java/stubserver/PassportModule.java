/*
 * Part of the stand-in server (see StubServer): the passport server behind BasicConfig.PASSPORT_URL (passport-web).
 * Users are the table basicUsers (id, username, password = md5 hex of the password as the login screens send it,
 * erpId, fullname, key = the FCLOUD_USER cookie value, ...); a login answers the user without the password.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class PassportModule implements StubServer.Module {
    public static final String USERS = "basicUsers";
    private static final String PASSPORT = "/passport-web";

    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(PASSPORT + "/guser/login", this::login);
    }

    private Object login(Request request) {
        JSONObject user = store.first(USERS, "username", request.get("username"));
        if (user == null) {
            return Json.fail("1", "用户不存在");
        }
        if (!user.getString("password").equalsIgnoreCase(request.get("password", ""))) {
            return Json.fail("1", "密码错误");
        }
        return Json.ok(withoutPassword(user));
    }

    static JSONObject withoutPassword(JSONObject user) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(user);
        answer.remove("password");
        return answer;
    }
}
