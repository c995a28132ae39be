/*
 * Closes the image chooser screen when its back control is tapped, returning no result.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ChooseImageBackListener implements View.OnClickListener {
	final ChooseImageActivity activity;

	ChooseImageBackListener(ChooseImageActivity act) {
                    super();
                    activity = act;
                }

	@Override
	public void onClick(View v) { activity.finish(); }

}
