/*
 * Part of the stand-in server (see StubServer): the scan engine's definition update server, the base URL of
 * UpdaterIntentServiceBase (.../android/def5-an/, from the intent's baseUrl extra or its default host through the
 * proxy setting). It serves the files of the folder stubs/server/defs: the hit file with the current definition id,
 * the index of update packages and the packages (zips holding the def files).
 */
package stubserver;

import java.io.File;
import java.nio.file.Files;

public class MivelorModule implements StubServer.Module {

    @Override
    public void register(StubServer server) {
        server.route("/android/def5-an/*", request -> {
            String name = request.path.substring(request.path.lastIndexOf('/') + 1);
            File file = new File(new File(StubServer.seedFile().getParentFile(), "defs"), name);
            return name.isEmpty() || !file.isFile() ? StubServer.Reply.status(404, "no such file")
                    : StubServer.Reply.bytes(name.endsWith(".zip") ? "application/zip" : "text/plain",
                    Files.readAllBytes(file.toPath()));
        });
    }
}
