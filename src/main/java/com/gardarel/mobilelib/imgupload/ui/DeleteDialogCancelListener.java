/*
 * Closes the delete confirmation popup when cancel is tapped. The images and pager are left as
 * they were.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class DeleteDialogCancelListener implements View.OnClickListener {
    final ChooseDeleteImageActivity.DeleteImagePopupWindow dialog;
    final ChooseDeleteImageActivity activity;

    DeleteDialogCancelListener(ChooseDeleteImageActivity.DeleteImagePopupWindow dialog, ChooseDeleteImageActivity activity) {
                    super();
                    this.dialog = dialog;
                    this.activity = activity;
                }

    @Override
    public void onClick(View v) { dialog.dismiss();}

}
