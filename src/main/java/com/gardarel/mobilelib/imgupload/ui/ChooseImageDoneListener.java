/*
 * Confirms the image chooser. It sends the chosen list back to the caller under result code 2002
 * and closes the screen.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.content.Intent;
import android.view.View;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.Serializable;
import java.util.ArrayList;

class ChooseImageDoneListener implements View.OnClickListener {
	final ChooseImageActivity activity;

	ChooseImageDoneListener(ChooseImageActivity act) {
                    super();
                    activity = act;
                }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChooseImgUpdataActivity.class);
		// An empty or null list is replaced with a new empty list, so the "image_list" extra
		// always holds a list and is never null.
		if (EmptyCheck.isNotEmpty(activity.oldImages)) {
		}else{
			activity.oldImages=new ArrayList<>();
		}
		intent.putExtra("image_list", (Serializable) activity.oldImages);
		activity.setResult(2002, intent);
		activity.finish();
	}

}
