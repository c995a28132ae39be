/*
 * Confirms deleting the image shown in the preview pager, then dismisses the popup in every case.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class DeleteDialogConfirmListener implements View.OnClickListener {
    final ChooseDeleteImageActivity.DeleteImagePopupWindow dialog;
	final ChooseDeleteImageActivity activity;

	DeleteDialogConfirmListener(ChooseDeleteImageActivity.DeleteImagePopupWindow dialog, ChooseDeleteImageActivity activity) {
                    super();
                    this.dialog = dialog;
                    this.activity = activity;
                }

	@Override
	public void onClick(View v) {
		// When this is the last image, the list is cleared and returned under result code 2003,
		// and the screen closes, so no pager is left without pages.
		if (activity.imageList.size() == 1) {
			activity.clearImages();
			Intent intent = new Intent();
			intent.putExtra("image_list", (Serializable) activity.imageList);
			activity.setResult(2003, intent);
			activity.finish();
		} else {
			// The image is removed from the list and from the pager at the same index, which keeps
			// the two in step.
			ChooseDeleteImageActivity.removeImageAt(activity, activity.currentPosition);

			activity.pagerAdapter.removePage(activity.currentPosition, activity.viewPager);
		}
		dialog.dismiss();
	}

}
