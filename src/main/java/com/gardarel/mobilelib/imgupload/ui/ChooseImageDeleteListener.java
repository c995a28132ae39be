/*
 * On tap, calls initFields on the delete preview screen it was built with. It touches no other
 * state.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

class ChooseImageDeleteListener implements View.OnClickListener {
	final ChooseDeleteImageActivity activity;

	ChooseImageDeleteListener(ChooseDeleteImageActivity act) {
                    super();
                    activity = act;
                }

	@Override
	public void onClick(View v) { activity.initFields();}

}
