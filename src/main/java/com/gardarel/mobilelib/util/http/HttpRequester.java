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
import com.gardarel.mobilelib.util.ui.WaitDialogUtils;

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
    private static volatile HttpRequester instance;
    private HttpManager httpClient = x.http();
    private Context context;
    public static int timeout = 12 * 1000;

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

    private void applyCommonParams(RequestParams params) {
        params.a(timeout);
        params.setPriority(Priority.BG_TOP);
        params.d(false);
    }

    public <T> Callback.Cancelable get(String url, final JsonCallback<T> callback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            DialogUtils.dismissDialog();
            WaitDialogUtils.dismissWaitDialog();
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

    public <T> Callback.Cancelable post(String url, Map<String, Object> paramsMap, final JsonCallback<T> callback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            DialogUtils.dismissDialog();
            WaitDialogUtils.dismissWaitDialog();
            callback.onNoNetwork();
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                paramsMap.put(AppConstants.dataSrcKey, AppConstants.defaultFlag);
                //编码数据+签名数据
                String jsonData = GsonUtils.toJson(paramsMap);
                params.d(AppConstants.jsonDataKey, jsonData);
                String keyOne = SecurityKeys.getKeyOne(context);
                String keyTwo = SecurityKeys.getKeyTwo(context);
                String finalKey = keyOne + NdkJniUtils.decodeKey(keyTwo, "");
                String keyValue = Md5Util.md5(jsonData + finalKey);
                params.c(300);
                params.d(AppConstants.keyName, keyValue);
                LogUtils.info("请求接口-------"+"->URL:" + url + ", jsondata:" + jsonData);
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.POST, params, callback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    public Callback.Cancelable download(String url, String saveFilePath, final JsonCallback<File> progressJsonCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            progressJsonCallback.onNoNetwork();
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                params.d(true);
                params.g(saveFilePath);
                Callback.Cancelable cancelable = httpClient.a(params, progressJsonCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    public Callback.Cancelable download(String url, String saveFilePath, final Callback.ProgressCallback<File> progressCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
        } else {
            try {
                RequestParams params = new RequestParams(url);
                applyCommonParams(params);
                params.d(true);
                params.g(saveFilePath);
                Callback.Cancelable cancelable = httpClient.a(params, progressCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    public <T> Callback.Cancelable upload(String uploadUrl, String localFilePath, String userId, final JsonCallback<T> progressJsonCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            progressJsonCallback.onNoNetwork();
        } else {
            try {
                String contentDisposition = "form-data; name=\"" + "Filedata" + "\"" + "; filename=\"" + uploadUrl + "\"";
                RequestParams params = new RequestParams(uploadUrl);
                applyCommonParams(params);
                params.d("Content-Disposition", contentDisposition);
                params.a("Filedata", new File(localFilePath));
                params.d("module", "member");
                if (EmptyCheck.isNotEmpty(userId)) {
                    params.d("userid", userId);
                } else {
                    params.d("userid", "0");
                }
                params.d("syschannel", "6");
                params.d("channelFlag", "mobile");
                params.d("noCallBack", "1");
                params.d("notemp", "1");
                params.d("returnUrl", "returnUrl");
                String paramSign = "YOUR_SIGN_SECRET" + "|" + "member"
                        + "|" + "returnUrl" + "|" + userId;
                params.d("sign", Md5Util.md5(paramSign));
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.POST, params, progressJsonCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

    public <T> Callback.Cancelable upload(String uploadUrl, String localFilePath, String userId, final ProgressJsonCallback<T> progressJsonCallback) {
        Callback.Cancelable cancelableVal = null;
        if (!NetworkUtils.isNetworkAvailable(this.context)) {
            ToastUtils.showShortResToast(this.context, R.string.no_net_connect);
            progressJsonCallback.onNoNetwork();
            DialogUtils.dismissDialog();
        } else {
            try {
                String contentDisposition = "form-data; name=\"" + "Filedata" + "\"" + "; filename=\"" + uploadUrl + "\"";
                RequestParams params = new RequestParams(uploadUrl);
                applyCommonParams(params);
                params.d("Content-Disposition", contentDisposition);
                params.a("Filedata", new File(localFilePath));
                params.d("module", "member");
                if (EmptyCheck.isNotEmpty(userId)) {
                    params.d("userid", userId);
                } else {
                    params.d("userid", "0");
                }
                params.d("syschannel", "6");
                params.d("channelFlag", "mobile");
                params.d("noCallBack", "1");
                params.d("notemp", "1");
                params.d("returnUrl", "returnUrl");
                String paramSign = "YOUR_SIGN_SECRET" + "|" + "member"
                        + "|" + "returnUrl" + "|" + userId;
                params.d("sign", Md5Util.md5(paramSign));
                Callback.Cancelable cancelable = httpClient.request(HttpMethod.POST, params, progressJsonCallback);
                cancelableVal = cancelable;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cancelableVal;
    }

}
