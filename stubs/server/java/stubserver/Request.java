/* Part of the stand-in server (see StubServer): one request, with its query, form fields, files and the app's jsonData. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    /** The form field that HttpRequester.post puts its JSON in (mobilelib AppConstants.jsonDataKey). */
    public static final String JSON_DATA_KEY = "jsonData";

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new HashMap<>();
    public final Map<String, Upload> files = new HashMap<>();
    public final Map<String, String> headers = new HashMap<>();
    public final byte[] body;
    /** The app's parameters: the jsonData field parsed, or empty. */
    public final JSONObject json;

    /** A file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    Request(String method, URI uri, String hostHeader, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.host = uri.getHost() != null ? uri.getHost() : hostHeader;
        this.path = uri.getPath();
        this.headers.putAll(headers);
        this.body = body;
        parseForm(uri.getRawQuery(), query);
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        }
        String jsonData = form.containsKey(JSON_DATA_KEY) ? form.get(JSON_DATA_KEY) : query.get(JSON_DATA_KEY);
        this.json = jsonData != null && !jsonData.isEmpty() ? JSON.parseObject(jsonData) : new JSONObject();
    }

    static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new HashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        String host = headers.getOrDefault("host", "");
        if (host.contains(":")) {
            host = host.substring(0, host.indexOf(':'));
        }
        return new Request(exchange.getRequestMethod(), exchange.getRequestURI(), host, headers,
                readAll(exchange.getRequestBody()));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A parameter: from the app's jsonData first, then the form fields, then the query. */
    public String get(String name) {
        if (json.containsKey(name)) {
            Object value = json.get(name);
            return value == null ? null : String.valueOf(value);
        }
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    public String get(String name, String defaultValue) {
        String value = get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int getInt(String name, int defaultValue) {
        String value = get(name);
        try {
            return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (fileName != null) {
                files.put(name, new Upload(fileName, data));
            } else if (name != null) {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attribute) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String piece : line.split(";")) {
                piece = piece.trim();
                if (piece.startsWith(attribute + "=")) {
                    return piece.substring(attribute.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
