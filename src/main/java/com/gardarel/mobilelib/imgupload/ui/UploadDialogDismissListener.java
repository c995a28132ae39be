/*
 * Closes the upload screen's dialog on tap, leaving the upload not started.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class UploadDialogDismissListener implements View.OnClickListener {
    final ChooseImgUpdataActivity activity;

    UploadDialogDismissListener(ChooseImgUpdataActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
