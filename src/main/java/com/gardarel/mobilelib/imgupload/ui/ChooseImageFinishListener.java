/*
 * Closes the image chooser screen on tap, without setting a result of its own.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ChooseImageFinishListener implements View.OnClickListener {
	final ChooseImageActivity activity;

	ChooseImageFinishListener(ChooseImageActivity act) {
                    super();
                    activity = act;
                }


	@Override
	public void onClick(View v) { activity.finish(); }

}
