/*
 * Runs HttpRequester.post inside Robolectric against a local stub server. It checks four things:
 * the signed form the requester sends, how a normal reply reaches a JsonCallback, how error
 * statuses and refused connections reach it, and that nothing is sent when there is no active
 * network. Recorder keeps every callback it receives, and each override calls super first so the
 * library's own handling still runs. The post helper blocks the test thread until onFinished has
 * fired, so each assertion after it sees the complete set of callbacks.
 */
package com.gardarel.mobilelib.util.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.gardarel.mobilelib.util.json.JsonResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.xutils.ex.HttpException;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Json;
import stubserver.Request;
import stubserver.StubServer;
import testsupport.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequesterTest {

    /** Records what reaches the callback. */
    static class Recorder extends JsonCallback<String> {
        final List<JsonResult> results = new ArrayList<>();
        Throwable error;
        boolean finished;
        boolean noNetwork;

        @Override
        public void onResult(JsonResult result) {
            results.add(result);
        }

        @Override
        public void handleError(Throwable ex, boolean isOnCallback) {
            // super runs before the error is stored, so the base class's own error handling is
            // kept and the test only observes it.
            super.handleError(ex, isOnCallback);
            error = ex;
        }

        @Override
        public void onFinished() {
            super.onFinished();
            finished = true;
        }

        @Override
        public void onNoNetwork() {
            super.onNoNetwork();
            noNetwork = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls every 20 ms for up to 30000 ms and stops as soon as onFinished has set finished. The
     * assertion makes a request that never completes fail the test instead of passing with an
     * empty recorder.
     */
    private Recorder post(String url, Map<String, Object> params) throws InterruptedException {
        Recorder recorder = new Recorder();
        HttpRequester.getInstance(app).post(url, params, recorder);
        long end = System.currentTimeMillis() + 30000;
        while (!recorder.finished && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling the main looper runs the callbacks queued on it; without this step, onResult
            // and onFinished would stay pending while the loop waits.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback finished", recorder.finished);
        return recorder;
    }

    @Test
    public void postSendsTheSignedFormAndHandsTheReplyToTheCallback() throws Exception {
        StubServer server = Backend.start();
        AtomicReference<Request> seen = new AtomicReference<>();
        // Stores the incoming request for the checks below and echoes its name field back as the
        // reply's data object.
        server.route("/mobilelib-test/echo", request -> {
            seen.set(request);
            return Json.ok(JSON.parseObject("{\"name\":\"" + request.get("name") + "\"}"));
        });
        Map<String, Object> params = new HashMap<>();
        params.put("name", "张三");

        Recorder recorder = post(server.url() + "/mobilelib-test/echo", params);

        // The params travel as one jsonData form field beside a sign field. The test recomputes
        // sign as MD5 of jsonData followed by the keys_one and keys_two strings joined, in that
        // order.
        String jsonData = seen.get().form.get("jsonData");
        // dataSrc is not among the test's params, so the value 1 comes from the requester itself.
        assertEquals("1", JSON.parseObject(jsonData).getString("dataSrc"));
        String keys = app.getString(R.string.keys_one) + app.getString(R.string.keys_two);
        assertEquals(Md5Util.md5(jsonData + keys), seen.get().form.get("sign"));
        assertEquals(1, recorder.results.size());
        JsonResult result = recorder.results.get(0);
        // Json.ok produces code 0 and desc success. The Chinese name survives the round trip
        // through the form and the JSON reply unchanged.
        assertEquals("0", result.getCode());
        assertEquals("success", result.getDesc());
        assertEquals("张三", JSON.parseObject(result.getData()).getString("name"));
        assertNull(recorder.error);
    }

    @Test
    public void aSystemErrorReplyIsHandedOnOnce() throws Exception {
        StubServer server = Backend.start();
        // The server sends code 003 with desc internal. The callback receives the fixed desc 系统错误
        // instead, and onResult runs exactly once.
        server.route("/mobilelib-test/fail", request -> Json.fail("003", "internal"));

        Recorder recorder = post(server.url() + "/mobilelib-test/fail", new HashMap<>());

        assertEquals(1, recorder.results.size());
        assertEquals("系统错误", recorder.results.get(0).getDesc());
    }

    @Test
    public void anErrorStatusAndAFailedConnectionTakeTheErrorPath() throws Exception {
        StubServer server = Backend.start();
        server.route("/mobilelib-test/broken", request -> new StubServer.Reply(500, "text/plain", "broken".getBytes()));

        // A 500 reply never reaches onResult. The error handed to handleError is an HttpException
        // that carries both the status code and the plain-text body.
        Recorder recorder = post(server.url() + "/mobilelib-test/broken", new HashMap<>());
        assertTrue(recorder.results.isEmpty());
        assertEquals(500, ((HttpException) recorder.error).getCode());
        assertEquals("broken", ((HttpException) recorder.error).getResult());

        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves that port with no
        // listener. The second request is therefore refused and surfaces as a ConnectException.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        recorder = post("http://127.0.0.1:" + closedPort + "/x", new HashMap<>());
        assertTrue(recorder.results.isEmpty());
        assertTrue(recorder.error instanceof ConnectException);
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // With no active network info, the requester treats the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();

        // When offline, post returns null and calls onNoNetwork but never onFinished. It also
        // shows a toast with the no_net_connect string.
        assertNull(HttpRequester.getInstance(app).post("http://127.0.0.1:1/x", new HashMap<>(), recorder));

        assertTrue(recorder.noNetwork);
        assertFalse(recorder.finished);
        assertEquals(app.getString(R.string.no_net_connect), ShadowToast.getTextOfLatestToast());
    }
}
