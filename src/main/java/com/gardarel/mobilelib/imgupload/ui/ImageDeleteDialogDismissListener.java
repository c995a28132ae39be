/*
 * Closes the upload screen's popup on tap and changes nothing else on the screen.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ImageDeleteDialogDismissListener implements View.OnClickListener {
    final ChooseImgUpdataActivity.PickImagePopupWindow dialog;
    final ChooseImgUpdataActivity activity;

    ImageDeleteDialogDismissListener(ChooseImgUpdataActivity.PickImagePopupWindow dialog, ChooseImgUpdataActivity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
