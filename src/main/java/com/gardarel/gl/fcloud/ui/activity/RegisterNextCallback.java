/*
 * Handles the register screen's next step: when the server answers code "0" with data "true", it
 * opens the password screen with the entered mobile, username and email.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * 下一步回调
 * <p>
 * 处理获取下一步请求返回结果
 */
class RegisterNextCallback extends JsonCallback<String> {
    final RegisterActivity registerActivity;

    RegisterNextCallback(RegisterActivity registerActivity, Activity activity) {
        super(activity);
        this.registerActivity = registerActivity;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        DialogUtils.dismissLoading();
        // 请求成功,但是否拿到结果还要判断
        if ("0".equals(jsonResult.getCode())) {
            //判断注册是否成功
            if ("true".equals(jsonResult.getData())) {
                //注册成功跳转页面
                Bundle bundle = new Bundle();
                // The three values go under keys "11", "22" and "33"; the receiving screen has to
                // use the same keys to get them back.
                bundle.putSerializable("11", registerActivity.mobile);
                bundle.putSerializable("22", registerActivity.username);
                bundle.putSerializable("33", registerActivity.email);
                registerActivity.startActivity(RegisterSetPasswordActivity.class, bundle);
            } else {
                // Code "0" with any data other than "true" is treated as a wrong verification
                // code.
                ToastUtils.showShortToast(registerActivity.activity, "验证码错误");
            }
        } else {
            ToastUtils.showShortToast(registerActivity.activity, jsonResult.getDesc());
        }
    }
}
