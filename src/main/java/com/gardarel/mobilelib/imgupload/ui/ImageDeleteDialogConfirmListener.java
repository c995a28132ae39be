/*
 * Calls initFields on the upload screen and then dismisses the popup, so the popup closes after
 * the reset.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ImageDeleteDialogConfirmListener implements View.OnClickListener {
    final ChooseImgUpdataActivity.PickImagePopupWindow dialog;
	final ChooseImgUpdataActivity activity;

	ImageDeleteDialogConfirmListener(ChooseImgUpdataActivity.PickImagePopupWindow dialog, ChooseImgUpdataActivity activity) {
                    super();
                    this.dialog = dialog;
                    this.activity = activity;
                }

	@Override
	public void onClick(View v) {
		activity.initFields();
		dialog.dismiss();
	}

}
