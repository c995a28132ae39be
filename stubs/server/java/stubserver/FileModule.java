/* Part of the stand-in server (see StubServer): the file server /cportalFileServer (upload, then serve back). */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

public class FileModule implements StubServer.Module {
    private final AtomicLong counter = new AtomicLong(System.currentTimeMillis());

    @Override
    public void register(StubServer server) {
        server.route("/cportalFileServer/uploadfile.xhtml", request -> {
            Request.Upload upload = request.files.get("Filedata");
            if (upload == null) {
                return Json.fail("1", "no file");
            }
            String name = counter.incrementAndGet() + extension(upload.fileName);
            server.store.files.put(name, upload.data);
            JSONObject reply = Json.ok(null);
            reply.put("list", Collections.singletonList(name));
            return reply;
        });
        server.route("/cportalFileServer/files/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            byte[] data = server.store.files.get(name);
            return data == null ? StubServer.Reply.status(404, "no such file") : StubServer.Reply.bytes(
                    name.endsWith(".png") ? "image/png" : "image/jpeg", data);
        });
    }

    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || fileName.indexOf('/', dot) >= 0 ? ".jpg" : fileName.substring(dot);
    }
}
