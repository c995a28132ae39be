/*
 * Reads the trimmed username and password and starts the login only if the activity's
 * validateLogin accepts them. A rejected pair sends no request from here.
 */
package com.gardarel.basiclib.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        String username = this.activity.usernameEdit.getText().toString().trim();
        String password = this.activity.passwordEdit.getString().trim();
        if (this.activity.validateLogin(username, password)) {
            this.activity.login(username, password);
        }
    }
}
