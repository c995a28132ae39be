/*
 * Handles the SMS code request on the register screen: it closes the loading dialog, then lets
 * RegisterActivity proceed on code "0" or toasts the server's description.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * 短信验证码回调
 * <p>
 * 处理获取短信验证码请求返回结果
 */
class RegisterCodeCallback extends JsonCallback<String> {
    final RegisterActivity registerActivity;


    RegisterCodeCallback(RegisterActivity registerActivity, Activity activity) {
        super(activity);
        this.registerActivity = registerActivity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissLoading();
        // 请求成功,但是否拿到结果还要判断
        if ("0".equals(jsonResult.getCode())) {
            // sendRegisterCode runs only after the server accepts the request, so a failed request
            // never triggers it.
            registerActivity.sendRegisterCode();
        } else {
            ToastUtils.showShortToast(registerActivity.activity, jsonResult.getDesc());
        }
    }
}
