/*
 * Turns the JsonResult that a JsonCallback passes to onResult into a JSONObject for subclasses.
 * Success means the result's code equals SUCCESS_CODE. Every other outcome, including a null
 * result, data that is not a JSON object and a failed request, ends in onRequestError. Each path
 * then calls onRequestFinished once.
 */
package com.gardarel.mobilelib.util.http;

import android.app.Activity;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.json.JsonResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JsonCallback that hands a successful reply's data on as a JSONObject (onSuccess, then onDataReceived), any other
 * reply or a failed request to onRequestError, and then always calls onRequestFinished.
 */
public abstract class HttpJsonResponse extends JsonCallback<String> {

    public HttpJsonResponse(Activity activity) {
        super(activity);
    }

    @Override
    public void onResult(JsonResult result) {
        try {
            if (result != null && SUCCESS_CODE.equals(result.getCode())) {
                // Empty data becomes "{}", so a success without data still reaches onSuccess with
                // an empty object.
                onSuccess(new JSONObject(EmptyCheck.isNotEmpty(result.getData()) ? result.getData() : "{}"));
            } else {
                onRequestError(new ErrorInfo(result == null ? "系统错误" : result.getDesc()));
            }
        } catch (JSONException e) {
            onRequestError(new ErrorInfo(e.getMessage()));
        } finally {
            // Placed in finally, so the finish hook runs even when a subclass's onDataReceived
            // throws.
            onRequestFinished();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        super.onError(ex, isOnCallback);
        // String.valueOf turns a missing message into "null" rather than passing null on.
        onRequestError(new ErrorInfo(String.valueOf(ex.getMessage())));
        onRequestFinished();
    }

    public void onSuccess(JSONObject data) {
        onDataReceived(data);
    }

    public abstract void onDataReceived(JSONObject data);

    public void onRequestError(ErrorInfo error) {
    }

    public void onRequestFinished() {
    }
}
