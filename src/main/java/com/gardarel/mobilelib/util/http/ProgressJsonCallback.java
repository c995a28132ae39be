/*
 * Parses responses the same way as JsonCallback, but implements ProgressCallback so xUtils can
 * also report waiting, start and loading progress. Those hooks do nothing here and are left for
 * subclasses to override. Unlike JsonCallback, the constructor does not show the dialog,
 * showLoading must be called explicitly, and onNoNetwork and onCancelled leave the dialog
 * untouched. Errors that are not an HttpException are logged at debug level.
 */
package com.gardarel.mobilelib.util.http;

import android.app.Activity;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

/**
 * 网络访问回调基类，默认处理了错误信息和网络请求超时，并转化了Json字符串，将Model的具体类型交由子类处理
 *
 * @param <T> Callback的泛型
 */
public abstract class ProgressJsonCallback<T> implements Callback.ProgressCallback<T> {
    public static final String SUCCESS_CODE = "0";
    /**
     * Set in onSuccess before onResult runs, and read by parseData, parseList and getResult.
     */
    private JsonResult result;
    private Activity activity;

    /**
     * Only stores the Activity; no dialog is shown.
     */
    public ProgressJsonCallback(Activity activity) {
        this.activity = activity;
    }

    public ProgressJsonCallback() {
    }

    /**
     * Does nothing, so HttpRequester.upload closes the dialog itself after calling this.
     */
    public void onNoNetwork() {

    }

    public abstract void onResult(JsonResult result);

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
    }

    /**
     * total and current are byte counts; isDownloading tells whether the transfer is a download or
     * an upload.
     */
    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    @Override
    public void onSuccess(T response) {
        // Exceptions from parsing or from onResult are printed here and not passed on to xUtils.
        try {
            String resultStr = response.toString();
            LogUtils.info("请求结果------->"+resultStr);
            result = FastJsonUtils.parseObject(resultStr, JsonResult.class);
            // For an empty result it closes the dialog before the toast, calls onResult, and does
            // not call onFinished, unlike JsonCallback.
            if (!EmptyCheck.isNotEmpty(result)) {
                try {
                    DialogUtils.dismissDialog();
                    ToastUtils.showShortToast(activity, "系统错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onResult(result);
            } else {
                if (EmptyCheck.isNotEmpty(result)) {
                    // Example: code "003" has its desc replaced by the fixed error text; other
                    // codes keep the server's desc.
                    if ("003".equals(result.getCode())) {
                        result.setDesc("系统错误");
                    }
                }
                // Keeps the raw response text for subclasses.
                result.setOriginal(resultStr);
                onResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        handleError(ex, isOnCallback);
    }

    /**
     * Leaves the dialog open; it closes only when onFinished runs.
     */
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        DialogUtils.dismissDialog();
    }

    public void handleError(Throwable ex, boolean isOnCallback) {
        DialogUtils.dismissDialog();

        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();
            String msg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            // Only code 0 produces the timeout toast; other HTTP codes are silent.
            if (code == 0) {
                try {
                    ToastUtils.showShortToast(activity, "网络请求超时");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else { // 其他错误
            LogUtils.debug("--其他错误-->" + ex.toString());
        }
    }

    /**
     * Unlike JsonCallback, it shows the dialog without first closing any existing one.
     */
    public void showLoading() {
        if (EmptyCheck.isNotEmpty(activity)) {
            try {
                DialogUtils.showDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 封装ProgressJsonCallback的成功回调，将Model的具体类型交由子类处理
     */
    protected T parseData(Class<T> classType) {
        // Valid only after onSuccess has stored a result; before that, result is null.
        return FastJsonUtils.parseObject(result.getData(), classType);
    }

    protected T parseData(String json, Class<T> classType) {
        return FastJsonUtils.parseObject(json, classType);
    }

    /**
     * When the data string is empty, it returns an immutable empty list instead of parsing.
     */
    protected List<T> parseList(Class<T> classType) {
        String json = result.getData();
        if (EmptyCheck.isNotEmpty(json)) {
            return FastJsonUtils.parseArray(json, classType);
        } else {
            return Collections.emptyList();
        }
    }

    protected List<T> parseList(String json, Class<T> classType) {
        if (EmptyCheck.isNotEmpty(json)) {
            return FastJsonUtils.parseArray(json, classType);
        } else {
            return Collections.emptyList();
        }

    }

    public JsonResult getResult() {
        return result;
    }
}
