/*
 * Starts the image upload when confirmed. It closes the dialog first, then runs an ImageUploadTask
 * on a new thread so the upload stays off the UI thread.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.view.View;

import com.gardarel.mobilelib.imgupload.util.ImageChooser;
import com.gardarel.mobilelib.imgupload.util.ImageUploadTask;

class UploadStartListener implements View.OnClickListener {
    final ChooseImgUpdataActivity activity;

    UploadStartListener(ChooseImgUpdataActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        // 上传图片
        new Thread(new ImageUploadTask(activity.pathsToUpload, activity.uploadErrorCode, activity.uploadHandler, activity, ImageChooser.uploadFieldName, ImageChooser.cacheDir)).start();
    }
}
