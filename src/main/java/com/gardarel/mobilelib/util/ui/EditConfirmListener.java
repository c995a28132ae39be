/*
 * Confirm handler for showPriceEditDialog. On click it reads the field's current text, passes it
 * untrimmed to the callback's onInput, and then dismisses DialogUtils2.sDialog, the dialog shown
 * most recently.
 */
package com.gardarel.mobilelib.util.ui;

import android.view.View;
import android.widget.EditText;

final class EditConfirmListener implements View.OnClickListener {
    final DialogUtils2.InputListener inputCallback;
    final EditText editText;

    EditConfirmListener(DialogUtils2.InputListener inputCallback, EditText editText) {
        this.inputCallback =  inputCallback;
        this.editText =  editText;
    }

    @Override
    public void onClick(View view) {
        String text = editText.getText().toString();
        inputCallback.onInput(text);
        DialogUtils2.sDialog.dismiss();
    }
}
