/*
 * Keeps the registration form's fields in step with its inputs: after any edit it copies the
 * phone, username, code and email texts into the activity, then colors the next-step button red
 * once the first three are non-empty and gray otherwise.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

class FormTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    FormTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All four inputs are re-read on every change, not just the edited one, so the same
        // watcher works on whichever input it is attached to.
        activity.mobile = activity.phoneInput.getText().toString();
        activity.username = activity.usernameInput.getText().toString();
        activity.code = activity.codeInput.getText().toString();
        activity.email = activity.emailInput.getText().toString();
        // Email is not part of this test, so an empty email still gives the red button.
        if (EmptyCheck.isNotEmpty(activity.mobile) && EmptyCheck.isNotEmpty(activity.username) && EmptyCheck.isNotEmpty(activity.code)) {
            activity.nextStepButton.setBackgroundColor(Color.RED);
        } else {
            activity.nextStepButton.setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }

    }
}
