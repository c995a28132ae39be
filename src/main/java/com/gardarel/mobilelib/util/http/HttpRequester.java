/*
 * Sends GET, signed-form POST, file download and multipart upload requests through the xUtils
 * HttpManager, and returns the Cancelable of each request it starts. One shared instance is
 * created lazily, but every getInstance call replaces its stored Context, so later requests use
 * the latest caller's Context for network checks, toasts and key lookup. Each public method checks
 * connectivity first; when offline it shows a toast, calls onNoNetwork on callbacks that have it,
 * and returns null. Otherwise it builds RequestParams, applies the shared settings, adds its own
 * body fields and hands the request to the client; any exception thrown while building is printed
 * and null is returned.
 */
package com.gardarel.mobilelib.util.http;

import android.content.Context;

import com.gardarel.mobilelib.AppConstants;
import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.gardarel.mobilelib.util.basic.NetworkUtils;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.json.GsonUtils;
import com.gardarel.mobilelib.util.security.NdkJniUtils;
import com.gardarel.mobilelib.util.security.SecurityKeys;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.io.File;
import java.util.Map;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.common.task.Priority;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpRequester {
    private static final int MAX_RETRIES = 10;
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    private static volatile HttpRequester instance;
    /**
     * Obtained from x.http() once, when the single instance is constructed.
     */
    private HttpManager httpClient = x.http();
    /**
     * Shared by all requests and overwritten on every getInstance call.
     */
    private Context context;
    /**
     * Connect timeout in milliseconds (12 * 1000 = 12000). It is read each time a request is
     * built, so changing it affects only later requests.
     */
    public static int timeout = 12 * 1000;

    /**
     * The Context is set outside the lock, so it is updated on every call, including calls that
     * find an existing instance. Concurrent callers with different Contexts race, and the last
     * write wins.
     */
    public static HttpRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpRequester.class) {
                if (instance == null) {
                    instance = new HttpRequester();
                }
            }
        }
        instance.setContext(context);
        return instance;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Downloads call this first and then switch autoResume to true, so this must run before any
     * per-method override.
     */
    private void applyCommonParams(RequestParams params) {
        params.setConnectTimeout(timeout);
        params.setPriority(Priority.BG_TOP);
        params.setAutoResume(false);
    }

    /**
     * Sends the URL unchanged, with no body or signature. Returns null when offline or when
     * building the request throws.
     */
    public <T> Callback.Cancelable get(String url, final JsonCallback<T> callback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            // A JsonCallback built with an Activity has already shown the loading dialog in its
            // constructor, so it is closed here because no request will follow.
            DialogUtils.dismissDialog();
            callback.onNoNetwork();
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.GET, params, callback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    /**
     * Writes the data-source entry into the caller's map, so the map must accept put. If put
     * throws, the exception is caught and null is returned.
     */
    public <T> Callback.Cancelable post(String url, Map<String, Object> paramsMap, final JsonCallback<T> callback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            DialogUtils.dismissDialog();
            callback.onNoNetwork();
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                // Added before serialization, so the entry is part of the signed JSON.
                paramsMap.put(AppConstants.dataSrcKey, AppConstants.defaultFlag);
                //编码数据+签名数据
                String jsonData = GsonUtils.toJson(paramsMap);
                // The whole parameter map travels as one form field holding the JSON text.
                params.addBodyParameter(AppConstants.jsonDataKey, jsonData);
                String keyOne = SecurityKeys.getKeyOne(context);
                String keyTwo = SecurityKeys.getKeyTwo(context);
                // The signing key is keyOne followed directly by the value decodeKey returns for
                // keyTwo.
                String finalKey = keyOne + NdkJniUtils.decodeKey(keyTwo, "");
                // The signature is the MD5 of the exact JSON string followed by the key. Any
                // change to how the map serializes changes the signature.
                String keyValue = Md5Util.md5(jsonData + finalKey);
                // Caps the interval between loading-progress reports at 300 ms.
                params.setLoadingUpdateMaxTimeSpan(300);
                params.addBodyParameter(AppConstants.keyName, keyValue);
                // Logs the URL and the JSON body, but not the signature.
                LogUtils.info("请求接口-------"+"->URL:" + url + ", jsondata:" + jsonData);
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.POST, params, callback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    /**
     * When offline it does not close the dialog here, because JsonCallback.onNoNetwork does that.
     */
    public Callback.Cancelable download(String url, String saveFilePath, final JsonCallback<File> progressJsonCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            progressJsonCallback.onNoNetwork();
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                // Overrides the false set by applyCommonParams, so an interrupted download can
                // continue into the partly saved file.
                params.setAutoResume(true);
                params.setSaveFilePath(saveFilePath);
                // The response body is written to saveFilePath, and the callback receives the
                // resulting File.
                Callback.Cancelable cancelable = httpClient.get(params, progressJsonCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    /**
     * A plain ProgressCallback has no onNoNetwork hook, so when offline the caller gets only the
     * toast and a null return.
     */
    public Callback.Cancelable download(String url, String saveFilePath, final Callback.ProgressCallback<File> progressCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                params.setAutoResume(true);
                params.setSaveFilePath(saveFilePath);
                Callback.Cancelable cancelable = httpClient.get(params, progressCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    /**
     * Builds a multipart POST containing the file, fixed form fields and an MD5 sign. For example,
     * a null userId becomes "0", and the sign is the MD5 of the fixed prefix joined with "member",
     * "returnUrl" and "0" by "|".
     */
    public <T> Callback.Cancelable upload(String uploadUrl, String localFilePath, String userId, final JsonCallback<T> progressJsonCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            progressJsonCallback.onNoNetwork();
        } else {
            try {
                // Normalized before the sign is built, so the userid field and the signed value
                // match.
                if (!EmptyCheck.isNotEmpty(userId)) {
                    userId = "0";
                }
                // Sent as an ordinary body field, not as a header, and it names uploadUrl as the
                // filename.
                String contentDisposition = "form-data; name=\"" + "Filedata" + "\"" + "; filename=\"" + uploadUrl + "\"";
                RequestParams params = new RequestParams(uploadUrl);
                applyCommonParams(params);
                params.addBodyParameter("Content-Disposition", contentDisposition);
                // The local path is not checked here; the File is added as the multipart part
                // "Filedata".
                params.addBodyParameter("Filedata", new File(localFilePath));
                params.addBodyParameter("module", "member");
                if (EmptyCheck.isNotEmpty(userId)) {
                    params.addBodyParameter("userid", userId);
                } else {
                    params.addBodyParameter("userid", "0");
                }
                params.addBodyParameter("syschannel", "6");
                params.addBodyParameter("channelFlag", "mobile");
                params.addBodyParameter("noCallBack", "1");
                params.addBodyParameter("notemp", "1");
                params.addBodyParameter("returnUrl", "returnUrl");
                // The sign order is prefix, module, returnUrl, userId, and it must match the
                // module and returnUrl values sent above.
                String paramSign = "YOUR_SIGN_SECRET" + "|" + "member"
                        + "|" + "returnUrl" + "|" + userId;
                params.addBodyParameter("sign", Md5Util.md5(paramSign));
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.POST, params, progressJsonCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    /**
     * The body is identical to the JsonCallback overload. Here the offline path also closes the
     * dialog, because ProgressJsonCallback.onNoNetwork does nothing.
     */
    public <T> Callback.Cancelable upload(String uploadUrl, String localFilePath, String userId, final ProgressJsonCallback<T> progressJsonCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            progressJsonCallback.onNoNetwork();
            DialogUtils.dismissDialog();
        } else {
            try {
                if (!EmptyCheck.isNotEmpty(userId)) {
                    userId = "0";
                }
                String contentDisposition = "form-data; name=\"" + "Filedata" + "\"" + "; filename=\"" + uploadUrl + "\"";
                RequestParams params = new RequestParams(uploadUrl);
                applyCommonParams(params);
                params.addBodyParameter("Content-Disposition", contentDisposition);
                params.addBodyParameter("Filedata", new File(localFilePath));
                params.addBodyParameter("module", "member");
                if (EmptyCheck.isNotEmpty(userId)) {
                    params.addBodyParameter("userid", userId);
                } else {
                    params.addBodyParameter("userid", "0");
                }
                params.addBodyParameter("syschannel", "6");
                params.addBodyParameter("channelFlag", "mobile");
                params.addBodyParameter("noCallBack", "1");
                params.addBodyParameter("notemp", "1");
                params.addBodyParameter("returnUrl", "returnUrl");
                String paramSign = "YOUR_SIGN_SECRET" + "|" + "member"
                        + "|" + "returnUrl" + "|" + userId;
                params.addBodyParameter("sign", Md5Util.md5(paramSign));
                // With a ProgressCallback, xUtils can report upload progress through onLoading.
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.POST, params, progressJsonCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

}
