/*
 * Text watcher on RegisterSetPasswordActivity that makes showAgePasswordButton visible after any
 * edit, since 0 is View.VISIBLE. The before and on callbacks are empty, and the button is never
 * hidden here.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordShowWatcher implements TextWatcher {
    final RegisterSetPasswordActivity activity;

    PasswordShowWatcher(RegisterSetPasswordActivity registersetpasswordactivity) {
        super();
        activity = registersetpasswordactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.showAgePasswordButton.setVisibility(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
