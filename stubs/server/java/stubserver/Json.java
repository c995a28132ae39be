/* Part of the stand-in server (see StubServer): the {code, desc, data} replies the app reads. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

public final class Json {
    private Json() {
    }

    public static JSONObject ok(Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", "0");
        reply.put("desc", "success");
        reply.put("data", data);
        return reply;
    }

    public static JSONObject fail(String code, String desc) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("desc", desc);
        return reply;
    }

    public static String toText(Object value) {
        return JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
    }
}
