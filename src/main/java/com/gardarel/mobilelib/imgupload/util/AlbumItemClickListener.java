package com.gardarel.mobilelib.imgupload.util;

import android.app.Activity;

import com.gardarel.mobilelib.permission.PermissionRequester;
import com.gardarel.mobilelib.util.iosdialog.IosActionSheetDialog;

/**
 * "From the album" in the image source sheet: asks for storage access with request code 100; the screen's
 * {@code @PermissionGranted(100)} handler then opens the album list (openImageBucketChooser).
 */
class AlbumItemClickListener implements IosActionSheetDialog.OnSheetItemClickListener {
    final ImageChooser chooser;

    AlbumItemClickListener(ImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(int which) {
        PermissionRequester.forActivity((Activity) chooser.context).withRequestCode(100)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .request();
    }
}
