/*
 * Text watcher on RegisterSetPasswordActivity that makes showPasswordButton visible after any edit
 * to the watched field. The other two callbacks do nothing, and nothing here hides the button
 * again.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordHideWatcher implements TextWatcher {
    final RegisterSetPasswordActivity activity;

    PasswordHideWatcher(RegisterSetPasswordActivity registersetpasswordactivity) {
        super();
        activity = registersetpasswordactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.showPasswordButton.setVisibility(0);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
