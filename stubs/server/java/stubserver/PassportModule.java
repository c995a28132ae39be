/*
 * Part of the stand-in server (see StubServer): the passport server behind BasicConfig.PASSPORT_URL (passport-web).
 * Users are the table basicUsers (id, username, password = md5 hex of the password as the login screens send it,
 * mobile, erpId, fullname, key = the FCLOUD_USER cookie value, msgCode/msgCodeStr = the account's state, ...); a login
 * answers the user without the password. SMS codes (table passportCodes: sendto, type 1 = register / 2 = reset,
 * code, verified) stand in for the SMS gateway: each sent code is printed.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class PassportModule implements StubServer.Module {
    public static final String USERS = "basicUsers";
    public static final String CODES = "passportCodes";
    private static final String PASSPORT = "/passport-web";
    private static final String REGISTER = "1";
    private static final String RESET = "2";

    private final Random random = new Random();
    private Store store;

    @Override
    public void register(StubServer server) {
        store = server.store;
        server.route(PASSPORT + "/guser/login", this::login);
        server.route(PASSPORT + "/guser/checkUserNameExists", r -> Json.ok(String.valueOf(taken("username", r.get("username")))));
        server.route(PASSPORT + "/guser/checkMobileExists", this::checkMobile);
        server.route(PASSPORT + "/guser/regSendCode", r -> sendCode(r.get("mobile"), REGISTER));
        server.route(PASSPORT + "/guser/updateSendCode", r -> sendCode(r.get("mobile"), RESET));
        server.route(PASSPORT + "/guser/checkValidCode", this::checkCode);
        server.route(PASSPORT + "/guser/reg", this::registerUser);
        server.route(PASSPORT + "/guser/updatePassword", this::updatePassword);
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

    private boolean taken(String field, String value) {
        return value != null && store.first(USERS, field, value) != null;
    }

    /** "false" when no user has the mobile, else that user (the reset screen reads it). */
    private Object checkMobile(Request request) {
        JSONObject user = store.first(USERS, "mobile", request.get("mobile"));
        return Json.ok(user == null ? "false" : withoutPassword(user));
    }

    private synchronized Object sendCode(String mobile, String type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return Json.fail("1", "手机号码格式不正确");
        }
        if (RESET.equals(type) && store.first(USERS, "mobile", mobile) == null) {
            return Json.fail("1", "手机号码未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.table(CODES).removeIf(c -> mobile.equals(c.getString("sendto")) && type.equals(c.getString("type")));
        JSONObject record = new JSONObject(true);
        record.put("sendto", mobile);
        record.put("type", type);
        record.put("code", code);
        record.put("verified", false);
        store.table(CODES).add(record);
        System.out.println("stub server: SMS code for " + mobile + " (type " + type + "): " + code);
        return Json.ok("");
    }

    private JSONObject code(String sendto, String type) {
        for (JSONObject c : store.find(CODES, c -> c.getString("sendto").equals(sendto))) {
            if (type.equals(c.getString("type"))) {
                return c;
            }
        }
        return null;
    }

    private Object checkCode(Request request) {
        JSONObject code = code(request.get("sendto", ""), request.get("type", ""));
        if (code == null || !code.getString("code").equals(request.get("code"))) {
            return Json.fail("1", "验证码错误");
        }
        code.put("verified", true);
        return Json.ok("true");
    }

    /** The mobile's registration code must have been checked. */
    private Object registerUser(Request request) {
        String mobile = request.get("mobile", "");
        String username = request.get("username", "");
        JSONObject code = code(mobile, REGISTER);
        if (code == null || !code.getBooleanValue("verified")) {
            return Json.fail("1", "请先验证手机号码");
        }
        if (taken("username", username) || taken("mobile", mobile)) {
            return Json.fail("1", "用户名或手机号码已被注册");
        }
        if (request.get("password", "").isEmpty() || !request.get("password").equals(request.get("confirmpwd"))) {
            return Json.fail("1", "两次输入的密码不一致");
        }
        JSONObject user = new JSONObject(true);
        user.put("username", username);
        user.put("password", request.get("password"));
        user.put("mobile", mobile);
        user.put("email", request.get("email"));
        user.put("erpId", "");
        user.put("fullname", username);
        user.put("key", "fcloud-user-" + username);
        user.put("deptName", "");
        user.put("enterpriseName", "");
        user.put("joinState", 0);
        user.put("joinStateStr", "未加入");
        user.put("msgCode", 0);
        user.put("master", false);
        store.table(CODES).remove(code);
        return Json.ok(withoutPassword(store.save(USERS, user)));
    }

    /** The mobile's reset code must have been checked. */
    private Object updatePassword(Request request) {
        String mobile = request.get("mobile", "");
        JSONObject code = code(mobile, RESET);
        JSONObject user = store.first(USERS, "mobile", mobile);
        if (code == null || !code.getBooleanValue("verified") || user == null) {
            return Json.fail("1", "请先验证手机号码");
        }
        if (request.get("password", "").isEmpty()) {
            return Json.fail("1", "密码不能为空");
        }
        user.put("password", request.get("password"));
        store.table(CODES).remove(code);
        return Json.ok("true");
    }

    static JSONObject withoutPassword(JSONObject user) {
        JSONObject answer = new JSONObject(true);
        answer.putAll(user);
        answer.remove("password");
        return answer;
    }
}
