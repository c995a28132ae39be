/*
 * Shows the registration success screen and moves the user on to login. Both the login button and
 * the first back press start LoginActivity and finish this activity, so it is not kept on the back
 * stack.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.base.BerActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.register_sucess_activity)
public class RegisterSucess extends BerActivity {
    @ViewInject(R.id.registerSuccessTv)
    private TextView successText;

    @ViewInject(R.id.regSucPre)
    private TextView prePromptText;

    @ViewInject(R.id.regSucCenter)
    private TextView centerPromptText;

    @ViewInject(R.id.regSucEnd)
    private TextView endPromptText;
    /**
     * 立即登录
     */
    @ViewInject(R.id.btnLogin)
    private TextView loginText;


    /**
     * Given to the title bar in initData as its back action.
     */
    private View.OnClickListener backClickListener = new RegisterSucessLoginClickListener(this);


    @Override
    public void initData() {
        setupTitleBar(R.string.register, 0, backClickListener, null);

    }

    @Event(R.id.btnLogin)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                startActivity(LoginActivity.class);
                finish();
                break;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first press of back is taken (repeat count 0) and reported as handled by
        // returning true; any other key event goes to the default handler.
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
