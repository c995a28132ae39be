/*
 * Stand-in for the backend that the app can't reach here: the servers behind https://portal.example/... (passport-web,
 * common-web, erp-web, product-web, the file server /cportalFileServer) and the other hosts the code names.
 * A small working replacement on the JDK's HTTP server: real state in memory (Store), seeded from stubs/server/seed.json,
 * answering {code, desc, data} in the shapes the app reads. It also answers as an HTTP proxy (http.proxyHost/Port),
 * so hosts that the code names only as literals reach it too. Each area registers its paths in a Module.
 *
 * Start on its own: java ... stubserver.StubServer <port>   (see README); in tests: StubServer.start(0).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** Answers one path; returns a Reply, or any object that is sent as JSON text. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One area's paths. */
    public interface Module {
        void register(StubServer server);
    }

    public final Store store;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        new FileModule().register(this);
        new LogModule().register(this);
        new AppCloudModule().register(this);
        new SubAppModule().register(this);
        new PassportModule().register(this);
        new BasicModule().register(this);
        new MivelorModule().register(this);
        new ProductModule().register(this);
        new ErpModule().register(this);
        new YunModule().register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(Store.load(seedFile()));
        server.listen(port);
        return server;
    }

    static File seedFile() {
        String dir = System.getProperty("stubserver.dir", "stubs/server");
        return new File(dir, "seed.json");
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            Handler handler = routes.get(request.path);
            if (handler == null) {
                handler = prefixHandler(request.path);
            }
            if (handler == null) {
                reply = Reply.status(404, "no such path: " + request.path);
            } else {
                Object result = handler.handle(request);
                reply = result instanceof Reply ? (Reply) result : Reply.json(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(Json.fail("003", String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A path registered with a trailing "*" answers every path below it. */
    private Handler prefixHandler(String path) {
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1)) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = start(port);
        System.out.println("stub server on " + server.url() + " (also as HTTP proxy)");
    }

    /** What a handler sends back when it is not JSON. */
    public static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) {
            String text = value instanceof String ? (String) value : Json.toText(value);
            return new Reply(200, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
