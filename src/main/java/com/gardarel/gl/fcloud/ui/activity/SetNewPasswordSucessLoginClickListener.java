/*
 * Login-button listener on the password-reset success screen that opens LoginActivity without
 * finishing the current screen here.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;

class SetNewPasswordSucessLoginClickListener implements android.view.View.OnClickListener {
    final SetNewPasswordSucessActivity activity;

    SetNewPasswordSucessLoginClickListener(SetNewPasswordSucessActivity setnewpasswordsucessactivity) {
        super();
        activity = setnewpasswordsucessactivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(LoginActivity.class);
    }
}
