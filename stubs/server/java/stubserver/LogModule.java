/* Part of the stand-in server (see StubServer): the usage log server behind LogConfig.serverUrl (manager/log). */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public class LogModule implements StubServer.Module {
    /** The table that holds each received log file. */
    public static final String TABLE = "pvLogs";

    @Override
    public void register(StubServer server) {
        server.route("/fileServer/uploadPvfile.xhtml", request -> {
            Request.Upload upload = request.files.get("Filedata");
            if (upload == null) {
                return reply(1, "no file");
            }
            JSONObject record = new JSONObject(true);
            record.put("fileName", upload.fileName);
            record.put("content", new String(upload.data, StandardCharsets.UTF_8));
            server.store.save(TABLE, record);
            return reply(0, "success");
        });
    }

    /** {code, desc} with an int code, 0 = stored (LogConfig.successCode). */
    private static JSONObject reply(int code, String desc) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", code);
        reply.put("desc", desc);
        return reply;
    }
}
