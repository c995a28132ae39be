/*
 * Runs HTTP GET, form POST and file download requests on one cached thread pool, and reports
 * results through posts to the main thread. Callers share a single lazily created instance. For
 * JSON requests, request reads the body first and rejects statuses of 300 and above. It then
 * parses the body on the worker thread before posting success. Any throwable, including a parse
 * failure, becomes onFailure with the status (0 when none came) and whatever body was read.
 */
package org.synebex.appcloud;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * The app cloud's HTTP client: each request runs on a background thread over HttpURLConnection (so the JVM's proxy
 * setting applies) and its handler is answered on the main thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance = null;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Synchronized so that two threads calling this first at the same time still get the same
     * instance and pool.
     */
    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void get(String url, RequestParams params, JsonResponseHandler<?> handler) {
        // params.toString() is already URL-encoded. The '?' is added even when there are no
        // parameters, giving for example "url?".
        executor.execute(() -> request(url + "?" + params, null, handler));
    }

    public void post(String url, RequestParams params, JsonResponseHandler<?> handler) {
        // The encoded parameters go in the request body as a form, not in the query.
        executor.execute(() -> request(url, params.toString(), handler));
    }

    /** Downloads into the handler's file, telling it the progress. */
    public void download(String url, AsyncFileResponseHandler handler) {
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // A redirect or error status fails here, before anything is written to the
                // handler's file.
                if (connection.getResponseCode() >= 300) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                // getContentLength gives -1 when the server sends no length, and onProgress
                // receives that as totalBytes.
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(handler.file)) {
                    byte[] buffer = new byte[8192];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Each chunk gets a final copy, because the lambda runs later on the main
                        // thread while done keeps growing. A 20000-byte body read in full
                        // 8192-byte chunks posts 8192, 16384 and then 20000.
                        final int written = done;
                        onMain(() -> handler.onProgress(written, total));
                    }
                }
                final int status = connection.getResponseCode();
                final Header[] headers = headers(connection);
                onMain(() -> handler.onSuccess(status, headers, handler.file));
            } catch (IOException e) {
                // Headers are collected only when a status exists. A connection that never got a
                // response reports status 0 and null headers.
                final int status = status(connection);
                final Header[] headers = status > 0 ? headers(connection) : null;
                onMain(() -> handler.onFailure(status, headers, e, handler.file));
            }
        });
    }

    private <T> void request(String url, String form, JsonResponseHandler<T> handler) {
        HttpURLConnection connection = null;
        String text = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            final int status = connection.getResponseCode();
            // A status of 400 or more has its body on the error stream, which can be null. The
            // body is read before the status check, so failures still report it.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            text = in == null ? null : readText(in);
            if (status >= 300) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            final Header[] headers = headers(connection);
            final String body = text;
            // Parsing runs on the worker thread, so a parse error thrown here lands in the catch
            // and reaches onFailure with parsed null.
            final T parsed = handler.parseResponse(body, false);
            onMain(() -> handler.onSuccess(status, headers, body, parsed));
        } catch (Throwable e) {
            final int status = status(connection);
            final Header[] headers = status > 0 ? headers(connection) : null;
            final String body = text;
            onMain(() -> handler.onFailure(status, headers, e, body, null));
        }
    }

    private static void onMain(Runnable runnable) {
        // Posts to the same Looper run in the order they were made, so progress callbacks reach
        // the handler before onSuccess.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The HTTP status, or 0 when none came. */
    private static int status(HttpURLConnection connection) {
        try {
            // Math.max turns the -1 that getResponseCode returns for a response that is not valid
            // HTTP into 0.
            return connection == null ? 0 : Math.max(connection.getResponseCode(), 0);
        } catch (IOException e) {
            return 0;
        }
    }

    private static Header[] headers(HttpURLConnection connection) {
        List<Header> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // The HTTP status line comes under a null key. It is skipped by looping over an empty
            // list for that key.
            for (String value : field.getKey() == null ? new ArrayList<String>() : field.getValue()) {
                headers.add(new BasicHeader(field.getKey(), value));
            }
        }
        return headers.toArray(new Header[0]);
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        }
    }
}
