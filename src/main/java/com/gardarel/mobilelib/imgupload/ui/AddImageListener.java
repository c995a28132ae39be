/*
 * Handles the tap on the "add image" entry of the upload screen's picker popup. It opens the
 * bucket chooser with the current selection and the number of images that can still be added, then
 * closes the popup.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class AddImageListener implements View.OnClickListener {
    final ChooseImgUpdataActivity.PickImagePopupWindow dialog;
    final ChooseImgUpdataActivity activity;

    AddImageListener(ChooseImgUpdataActivity.PickImagePopupWindow dialog, ChooseImgUpdataActivity activity) {
                    super();
                    this.dialog = dialog;
                    this.activity = activity;
                }

	@Override
	public void onClick(View v) {
		// The remaining slots are 5 minus the grid's item count plus one. A grid of 3 items gives
		// 5 - 3 + 1 = 3, and a grid of 7 gives -1, which the next branch clamps to 0 so a negative
		// count is never passed on.
		int canChoose = 5
				- activity.imageAdapter.getCount() + 1;
		if (canChoose > 0) {
		} else {
			canChoose = 0;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("image_list", (Serializable)activity.selectedImages);
		bundle.putInt("can_add_image_size", canChoose);
		// The bucket chooser's result comes back to the activity under request code 100001.
		activity.startActivityForResult(ChooseImageBucketActivity.class, bundle, 100001);
		dialog.dismiss();
	}

}
