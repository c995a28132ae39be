/*
 * Ends the forgotten-password flow: listeners are set on the title bar and the login button, and
 * the first back press opens the login screen and finishes this activity instead of going back.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.KeyEvent;
import android.widget.Button;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_new_password_sucess)
public class SetNewPasswordSucessActivity extends BerActivity {
    @ViewInject(R.id.btnLogin)
    private Button loginButton;

    @Override
    public void initData() {
        setupTitleBar("忘记密码", null, new SetNewPasswordSucessLoginClickListener(this), null);
        loginButton.setOnClickListener(new SetNewPasswordSucessBackClickListener(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // getRepeatCount() == 0 limits this to the first press, so holding back does not start
        // login again and again; other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            startActivity(LoginActivity.class);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
