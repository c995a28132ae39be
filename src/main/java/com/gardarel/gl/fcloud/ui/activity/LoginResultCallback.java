/*
 * Handles the login response: on success it stores the user and credentials, registers push for
 * the username and opens MainActivity, otherwise it shows a toast. The account and password are
 * kept from construction because they are saved locally after a successful login.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;

import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.support.XgPushHelper;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * 登录结果回调
 * <p>
 * 处理获取登录请求结果
 */
class LoginResultCallback extends JsonCallback<String> {
    final LoginActivity loginActivity;
    final String account;
    final String password;

    LoginResultCallback(LoginActivity loginActivity, Activity activity, String account, String password) {
        super(activity);
        this.loginActivity = loginActivity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onResult(JsonResult jsonResult) {
        // 请求成功,但是否拿到结果还要判断
        DialogUtils.dismissLoading();
        // A code of "0" only means the request was accepted; the parsed user and its msgCode still
        // decide whether login succeeded.
        if ("0".equals(jsonResult.getCode())) {
            User user = FastJsonUtils.parseObject(jsonResult.getData(), User.class);
            if (!EmptyCheck.isValid(user)) {
                ToastUtils.showShortToast(loginActivity.context, "用户不存在");
            } else {
                // A non-zero msgCode is a login failure reported inside the user object, shown as
                // its message text.
                if (user.getMsgCode() != 0) {
                    ToastUtils.showShortToast(loginActivity.context, user.getMsgCodeStr());
                } else {
                    // 登录成功，保存用户信息
                    UserSession.saveUser(loginActivity, user);
                    UserSession.saveUserName(loginActivity.activity, account);
                    UserSession.saveCredentials(loginActivity, account, password);
                    // Push registration uses the server's username, not the typed account.
                    XgPushHelper.registerXgPush(loginActivity.getApplicationContext(), user.getUsername());
                    //判断是否有传参数；如果有带参数跳入 没有默认跳入主页面
                    if (EmptyCheck.isValid(loginActivity.activity.getIntent()) && EmptyCheck.isValid(loginActivity.activity.getIntent().getExtras())) {
                        // Extras from the login screen's launch intent are forwarded to
                        // MainActivity, so whatever the login screen was started with reaches the
                        // main screen.
                        loginActivity.startActivity(MainActivity.class, loginActivity.activity.getIntent().getExtras());
                    } else {
                        loginActivity.startActivity(MainActivity.class);
                    }
                    // Finishing removes the login screen from the back stack after the jump.
                    loginActivity.activity.finish();
                }
            }
        } else {
            ToastUtils.showShortToast(loginActivity.activity, jsonResult.getDesc());
        }
    }
}
