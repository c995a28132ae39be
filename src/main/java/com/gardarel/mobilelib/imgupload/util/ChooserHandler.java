/*
 * Runs on the handler's looper and turns upload-thread messages into chooser calls: what 1 reports
 * failure, 2 success, 3 shows the progress dialog, and other codes are ignored.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.gardarel.mobilelib.util.ui.DialogUtils;

class ChooserHandler extends Handler {

    final ImageChooser chooser;

    ChooserHandler(ImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            this.chooser.onUploadFailure(message);
        } else if (message.what == 2) {
            this.chooser.onUploadSuccess(message);
        } else if (message.what == 3) {
            // The chooser's context must be an Activity here, or the cast throws.
            DialogUtils.showProgress((Activity) this.chooser.context);
        }
    }
}
