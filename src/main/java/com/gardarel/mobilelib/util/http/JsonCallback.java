/*
 * Base xUtils callback that turns the response's toString() into a JsonResult with FastJson and
 * passes it to subclasses through onResult. Built with an Activity, it shows the loading dialog at
 * construction time; the success, error, cancel, finish and no-network paths each close it. The
 * parsed result is stored, so parseData and parseList can convert its data string into T. On
 * errors, a message is shown only for an HttpException with code 0.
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
public abstract class JsonCallback<T> implements Callback.CommonCallback<T> {
    /**
     * Subclasses can compare this against result.getCode(); this class itself checks only for
     * "003".
     */
    public final static String SUCCESS_CODE = "0";

    public static final String FAILURE_CODE = "001";

    /**
     * Null until the first response is parsed, then replaced on every response. It is set before
     * onResult runs and read by parseData, parseList and getResult.
     */
    private JsonResult result;
    private Activity activity;

    /**
     * The dialog appears as soon as the callback is created, before any request is sent.
     */
    public JsonCallback(Activity activity) {
        this.activity = activity;
        this.showLoading();
    }

    /**
     * Without an Activity, showLoading does nothing and toasts receive a null Activity.
     */
    public JsonCallback() {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        DialogUtils.dismissDialog();
    }

    @Override
    public void onFinished() {
        DialogUtils.dismissDialog();
    }

    public void onNoNetwork() {
        DialogUtils.dismissDialog();
    }

    /**
     * Called with the parsed result, including when EmptyCheck finds it empty.
     */
    public abstract void onResult(JsonResult result);

    /**
     * 注意此处处理了错误，并做了统一提示
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        handleError(ex, isOnCallback);
    }

    /**
     * Parses the body, adjusts the result, and calls onResult. Exceptions from parsing or from the
     * subclass's onResult are printed and not passed on to xUtils.
     */
    private void handleResponse(String paramString) {
        try {
            DialogUtils.dismissDialog();
            result = FastJsonUtils.parseObject(paramString, JsonResult.class);
            // On an empty result it shows a toast, runs onFinished (which closes the dialog
            // again), and still calls onResult.
            if (!EmptyCheck.isNotEmpty(result)) { // 返回数据格式
                try {
                    ToastUtils.showShortToast(activity, "系统错误");
                    onFinished();
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

                onResult(result);
            } else {
                if (EmptyCheck.isNotEmpty(result)) {
                    // Example: {"code":"003","desc":"x"} ends with its desc replaced by the fixed
                    // error text. Other codes keep the server's desc.
                    if ("003".equals(result.getCode())) {
                        result.setDesc("系统错误");
                    }
                }
                // Keeps the raw response text so subclasses can read it.
                result.setOriginal(paramString);
                onResult(result);
            }
        } catch (Exception localException1) {
            localException1.printStackTrace();
        }
    }

    @Override
    public void onSuccess(T response) {
        // Relies on toString(), so T must be a String or a type whose toString() yields the JSON
        // body.
        String resultStr = response.toString();
        LogUtils.info("请求结果------->"+resultStr);
        handleResponse(resultStr);
    }

    public void handleError(Throwable ex, boolean isOnCallback) {
        DialogUtils.dismissDialog();
        if (ex instanceof HttpException) { // 网络错误
            HttpException httpEx = (HttpException) ex;
            int code = httpEx.getCode();
            String msg = httpEx.getMessage();
            String errorResult = httpEx.getResult();
            // Code 0 is treated as a timeout. Other HTTP codes, and errors that are not
            // HttpException, produce no message.
            if (code == 0) {
                try {
                    ToastUtils.showShortToast(activity, "网络请求超时");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 内置显示加载条的方法
     */
    public void showLoading() {
        if (EmptyCheck.isNotEmpty(activity)) {
            try {
                DialogUtils.dismissDialog();
                DialogUtils.showDialog(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 封装JsonCallback的成功回调，将Model的具体类型交由子类处理
     */
    protected T parseData(Class<T> classType) {
        // Reads the stored result, so call it only after a response has been parsed; before that,
        // result is null.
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
