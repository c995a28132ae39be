/*
 * Dismisses the pick-image popup on tap, leaving the current selection as it is.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ImageDialogDismissListener implements View.OnClickListener {
    final ChooseImgUpdataActivity.PickImagePopupWindow dialog;
	final ChooseImgUpdataActivity activity;

	ImageDialogDismissListener(ChooseImgUpdataActivity.PickImagePopupWindow dialog, ChooseImgUpdataActivity activity) {
                    super();
                    this.dialog = dialog;
                    this.activity = activity;
                }

	@Override
	public void onClick(View v) { dialog.dismiss(); }

}
