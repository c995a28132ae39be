/*
 * Back-button listener on the password-reset success screen that opens LoginActivity, the same
 * target as the login button's listener.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.view.View;

class SetNewPasswordSucessBackClickListener implements android.view.View.OnClickListener {
    final SetNewPasswordSucessActivity activity;

    SetNewPasswordSucessBackClickListener(SetNewPasswordSucessActivity setnewpasswordsucessactivity) {
        super();
        activity = setnewpasswordsucessactivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(LoginActivity.class);
    }
}
