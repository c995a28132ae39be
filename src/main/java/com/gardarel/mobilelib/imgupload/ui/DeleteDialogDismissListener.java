/*
 * Dismisses the delete confirmation popup on tap. Neither the image list nor the pager position
 * changes.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class DeleteDialogDismissListener implements View.OnClickListener {
    final ChooseDeleteImageActivity.DeleteImagePopupWindow dialog;
	final ChooseDeleteImageActivity activity;

	DeleteDialogDismissListener(ChooseDeleteImageActivity.DeleteImagePopupWindow dialog, ChooseDeleteImageActivity activity) {
                    super();
                    this.dialog = dialog;
                    this.activity = activity;
                }
        @Override
        public void onClick(View v) { dialog.dismiss(); }
}
