/*
 * Signs a user in, or goes straight to the main screen when a session already exists. When already
 * logged in, the login layout is never inflated and the activity finishes at once. Otherwise the
 * login button's listener can call validateLogin and then login, which posts the username and an
 * MD5 hash of the password to the passport service; LoginCallback receives the response.
 */
package com.gardarel.basiclib.activity;

import android.widget.Button;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.gardarel.mobilelib.util.basic.PasswordValidator;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.ClearEditText;
import com.misarel.safekeyboard.PasswordEditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BerActivity {
    ClearEditText usernameEdit;
    PasswordEditText passwordEdit;
    private Button loginButton;

    @Override
    public void initData() {
        // 已登录则直接进入主页
        if (UserSession.isLoggedIn(this)) {
            startActivity(BasicMianActivity.class);
            activity.finish();
        } else {
            setContentView(R.layout.login_activity);
            usernameEdit = (ClearEditText) findViewById(R.id.edtUsername);
            passwordEdit = (PasswordEditText) findViewById(R.id.edtPassword);
            loginButton = (Button) findViewById(R.id.btnLogin);
            setupTitleBar(R.string.login, 0,null,null);
            loginButton.setOnClickListener(new LoginClickListener(this));
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown as a toast: empty username,
     * empty password, username length outside 3 to 16, then the password length rule. For example,
     * "ab" with any password fails the length check and returns false. It returns true only if
     * every check passes.
     */
    boolean validateLogin(String username, String password) {
        if (!EmptyCheck.isNotEmpty(username)) {
            ToastUtils.showShortToast(context, getString(R.string.username_not_empty));
        } else if (!EmptyCheck.isNotEmpty(password)) {
            ToastUtils.showShortResToast(this, R.string.password_not_empty);
        } else if (username.length() < 3 || username.length() > 16) {
        	ToastUtils.showShortToast(context, "用户名长度为3-16位");
        } else if (!PasswordValidator.isValidLength(password)) {
            ToastUtils.showShortResToast(this, R.string.pwd_length);
        } else {
            return true;
        }
        return false;
    }

    void login(String username, String password) {
        HttpRequester httpRequester = HttpRequester.getInstance(activity);
        String url = BasicConfig.PASSPORT_URL + "/guser/login";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", username);
        // The server receives the MD5 hash of the password, not the plain text.
        params.put("password", Md5Util.md5(password));
        httpRequester.post(url, params, new LoginCallback(this, this));
    }

}
