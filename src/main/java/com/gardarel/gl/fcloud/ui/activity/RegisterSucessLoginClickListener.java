/*
 * Click listener on the registration success screen that opens LoginActivity. The current screen
 * is not finished here.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;

class RegisterSucessLoginClickListener implements android.view.View.OnClickListener {
    final RegisterSucess activity;

    RegisterSucessLoginClickListener(RegisterSucess registersucess) {
        super();
        activity = registersucess;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(LoginActivity.class);
    }
}
