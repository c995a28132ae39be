package com.gardarel.mobilelib.imgupload.util;

import android.app.Activity;

import com.gardarel.mobilelib.permission.PermissionRequester;
import com.gardarel.mobilelib.util.iosdialog.IosActionSheetDialog;

/**
 * "Take a photo" in the image source sheet: asks for the camera and storage with request code 200; the screen's
 * {@code @PermissionGranted(200)} handler then opens the camera (openCamera).
 */
class CameraItemClickListener implements IosActionSheetDialog.OnSheetItemClickListener {
    final ImageChooser chooser;

    CameraItemClickListener(ImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(int which) {
        PermissionRequester.forActivity((Activity) chooser.context).withRequestCode(200)
                .withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request();
    }
}
