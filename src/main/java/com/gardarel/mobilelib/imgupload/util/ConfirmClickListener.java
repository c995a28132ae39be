/*
 * Handles the retry dialog's confirm button: dismisses the dialog, then starts a fresh upload
 * thread over the chooser's stored paths and position, with the static uploadFieldName and
 * cacheDir.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ImageChooser chooser;

    ConfirmClickListener(ImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(View v) {
        this.chooser.dialog.dismiss();
        new Thread(new ImageUploadTask(this.chooser.pathsToUpload, this.chooser.uploadPosition, this.chooser.uploadHandler, this.chooser.context,ImageChooser.uploadFieldName,ImageChooser.cacheDir))
                .start();
    }
}
