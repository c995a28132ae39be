/*
 * Logs the user in. The login button reads the trimmed username and the password, checks that both
 * are non-empty, hashes the password with MD5 and posts both to the passport login endpoint.
 * LoginResultCallback handles the reply. The other links open registration or the first
 * password-recovery screen, and a username kept in the session is filled in on open.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.misarel.safekeyboard.PasswordEditText;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.Md5Util;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.ToastUtils;
import com.gardarel.mobilelib.view.ClearEditText;
import com.gardarel.mobilelib.util.http.JsonCallback;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.login_activity)
public class LoginActivity extends BerActivity {

    @ViewInject(R.id.edtUsername)
    private ClearEditText usernameEdit;

    @ViewInject(R.id.edtPassword)
    private PasswordEditText passwordEdit;

    @ViewInject(R.id.btnLogin)
    private Button loginButton;

    @ViewInject(R.id.relHead)
    private RelativeLayout headLayout;

    private String applySource = "";

    @Override
    public void initData() {
        setupTitleBar(R.string.login, 0, null, null);
        applySource = getStringExtra("apply");
        headLayout.setVisibility(View.GONE);
        headLayout.setVisibility(View.VISIBLE);
        if (EmptyCheck.isNotEmpty(UserSession.getUserName(activity))) {
            usernameEdit.setText(UserSession.getUserName(activity));
        }
    }

    /**
     * 输入校验
     *
     * @return 用户名和密码输入校验结果
     */
    private boolean validateInput(String username, String password) {
        // Checks in order and stops at the first failure, so an empty username with an empty
        // password gives only the username toast.
        boolean result = false;

        if (!EmptyCheck.isNotEmpty(username)) {
            ToastUtils.showShortToast(context, getString(R.string.username_not_empty));
        } else if (!EmptyCheck.isNotEmpty(password)) {
            ToastUtils.showShortResToast(this, R.string.password_not_empty);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 设置所有的事件监听
     */
    @Event({R.id.btnLogin, R.id.txtLoginUserId, R.id.txtforgetCode})
    private void onClick(View v) {

        switch (v.getId()) {
            // 点击登录
            case R.id.btnLogin:
                String username = usernameEdit.getText().toString().trim();
                // The username is trimmed but the password is taken as typed, so spaces in it
                // count.
                String password = passwordEdit.getString();

                if (validateInput(username, password)) {
                    // Only the MD5 digest of the password is passed on, not the typed text.
                    login(username, Md5Util.md5(password));
                }
                break;

            // 注册
            case R.id.txtLoginUserId:
                startActivity(RegisterActivity.class);
                break;
            case R.id.txtforgetCode:
                startActivity(ForgetPSWDActivity.class);
                break;
        }
    }

    /**
     * The password argument here is already the MD5 digest. The callback receives this activity,
     * the username and that digest.
     */
    private void login(String username, String password) {
        HttpRequester requester = HttpRequester.getInstance(activity);
        String url = ModuleConfig.PASSPORT_SERVER + "/guser/login";
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("username", username);
        postParams.put("password", password);
        JsonCallback<String> callback = new LoginResultCallback(this, this, username, password);
        requester.post(url, postParams, callback);
    }
}
