/*
 * Runs on the displayer's handler thread and applies a finished load to its view; applyBitmap
 * skips a null bitmap.
 */
package com.gardarel.mobilelib.imgupload.util;

class PostDisplayTask
        implements Runnable {

    final ImageLoadThread loader;

    PostDisplayTask(ImageLoadThread loader) {
        this.loader = loader;
    }

    public void run() {
        loader.displayer.applyBitmap(loader.view, loader.bitmap, this.loader.key);
    }
}
