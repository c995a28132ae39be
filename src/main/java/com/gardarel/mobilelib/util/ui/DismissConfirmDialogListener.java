/*
 * Click handler that closes DialogUtils2.sDialog; it serves as showConfirmDialog's cancel button.
 */
package com.gardarel.mobilelib.util.ui;

import android.view.View;

final class DismissConfirmDialogListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DialogUtils2.sDialog.dismiss();
    }
}
