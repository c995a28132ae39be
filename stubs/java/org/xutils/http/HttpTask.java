/*
 * Stand-in for xUtils3 (org.xutils, not served): runs one request over HttpURLConnection on a background thread and
 * hands the outcome to the callback on the main looper: onSuccess(body String, or the saved File), or onError with an
 * HttpException (status outside 2xx, body as its result) or the IOException; onFinished last.
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpTask<T> implements Runnable, Callback.Cancelable {
    private final HttpMethod method;
    private final RequestParams params;
    private final Callback.CommonCallback<T> callback;
    private final Callback.ProgressCallback<T> progress;
    private long lastLoading;

    public HttpTask(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        this.method = method;
        this.params = params;
        this.callback = callback;
        this.progress = callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
        if (progress != null) {
            post(progress::onWaiting);
        }
    }

    @Override
    public void run() {
        try {
            if (progress != null) {
                post(progress::onStarted);
            }
            @SuppressWarnings("unchecked")
            T result = (T) exchange();
            post(() -> {
                try {
                    callback.onSuccess(result);
                } catch (Throwable e) {
                    callback.onError(e, true);
                } finally {
                    callback.onFinished();
                }
            });
        } catch (Throwable e) {
            if (x.isDebug()) {
                Log.w("x.http", params.uri, e);
            }
            post(() -> {
                try {
                    callback.onError(e, false);
                } finally {
                    callback.onFinished();
                }
            });
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private Object exchange() throws IOException {
        String url = params.uri;
        boolean multipart = false;
        for (Map.Entry<String, Object> e : params.bodyParams) {
            multipart |= e.getValue() instanceof File;
        }
        if (method == HttpMethod.GET && !params.bodyParams.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + formEncoded();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(params.connectTimeout);
        conn.setReadTimeout(params.connectTimeout);
        conn.setRequestMethod(method.name());
        File saveFile = params.saveFilePath == null ? null : new File(params.saveFilePath);
        long resumeFrom = params.autoResume && saveFile != null && saveFile.exists() ? saveFile.length() : 0;
        if (resumeFrom > 0) {
            conn.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
        }
        if (method == HttpMethod.POST) {
            conn.setDoOutput(true);
            if (multipart) {
                String boundary = "----xutils" + System.nanoTime();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                try (OutputStream out = conn.getOutputStream()) {
                    writeMultipart(out, boundary);
                }
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(formEncoded().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        if (code < 200 || code >= 300) {
            HttpException ex = new HttpException(code, conn.getResponseMessage());
            ex.setResult(in == null ? null : new String(readAll(in, null, 0, 0), StandardCharsets.UTF_8));
            throw ex;
        }
        if (saveFile == null) {
            return new String(readAll(in, null, 0, 0), StandardCharsets.UTF_8);
        }
        boolean append = code == HttpURLConnection.HTTP_PARTIAL;
        if (saveFile.getParentFile() != null) {
            saveFile.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(saveFile, append)) {
            long done = append ? resumeFrom : 0;
            long total = conn.getContentLengthLong() < 0 ? -1 : done + conn.getContentLengthLong();
            readAll(in, out, done, total);
        }
        return saveFile;
    }

    private byte[] readAll(InputStream in, OutputStream to, long done, long total) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        OutputStream out = to == null ? buffer : to;
        byte[] chunk = new byte[8192];
        try (InputStream input = in) {
            for (int n; (n = input.read(chunk)) != -1; ) {
                out.write(chunk, 0, n);
                done += n;
                // Progress is reported only while a download is written to a file, always with
                // isDownloading true, and uploads report none; xUtils3 also reports upload
                // progress, with isDownloading false.
                if (to != null && progress != null && SystemClock.uptimeMillis() - lastLoading >= params.loadingUpdateMaxTimeSpan) {
                    lastLoading = SystemClock.uptimeMillis();
                    long current = done;
                    post(() -> progress.onLoading(total, current, true));
                }
            }
        }
        if (to != null && progress != null) {
            long current = done;
            post(() -> progress.onLoading(total, current, true));
        }
        return buffer.toByteArray();
    }

    private String formEncoded() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : params.bodyParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Map.Entry<String, Object> e : params.bodyParams) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(e.getKey()).append('"');
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                head.append("; filename=\"").append(file.getName())
                        .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                try (InputStream in = new FileInputStream(file)) {
                    in.transferTo(out);
                }
            } else {
                head.append("\r\n\r\n").append(e.getValue());
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
