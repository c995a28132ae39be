/*
 * Handles the results posted by the upload. The no-argument Handler binds to the looper of the
 * thread that creates it, so its callbacks run on that thread.
 */
package com.gardarel.mobilelib.imgupload.ui;

import android.os.Handler;
import android.os.Message;

class UploadResultHandler extends Handler {
    final ChooseImgUpdataActivity activity;

    UploadResultHandler(ChooseImgUpdataActivity act) {
        super();
        activity = act;
    }

    @Override
    public void handleMessage(Message message) {
        // what 1 means the upload failed and what 2 means it succeeded. Messages with any other
        // code are ignored.
        if (message.what == 1) {
            activity.handleUploadFailure(message);
        } else if (message.what == 2) {
            activity.handleUploadSuccess(message);
        }
    }
}
