/*
 * Stand-in for xUtils3 (org.xutils, not served): starts each request on a background thread (see http.HttpTask).
 */
package org.xutils;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.HttpTask;
import org.xutils.http.RequestParams;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {
    /**
     * Unlike xUtils's bounded priority pool, this pool is unbounded; requests never wait.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return request(HttpMethod.GET, params, callback);
    }

    public <T> Callback.Cancelable request(HttpMethod method, RequestParams params, Callback.CommonCallback<T> callback) {
        HttpTask<T> task = new HttpTask<>(method, params, callback);
        POOL.execute(task);
        return task;
    }
}
