/*
 * Closes the bucket chooser screen on tap, without setting a result, so the caller gets whatever
 * result was last set.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ChooseImageBucketFinishListener implements View.OnClickListener {
    final ChooseImageBucketActivity activity;

    ChooseImageBucketFinishListener(ChooseImageBucketActivity act) {
                    super();
                    activity = act;
                }


	@Override
	public void onClick(View v) { activity.finish(); }

}
