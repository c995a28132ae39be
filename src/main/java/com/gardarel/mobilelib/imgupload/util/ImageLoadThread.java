/*
 * Background thread that decodes one image for ImageDisplayer, caches it and posts a
 * PostDisplayTask back to the displayer's handler.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ImageLoadThread extends Thread {

    final ImageDisplayer displayer;
    final String key;
    final String primaryPath;
    final String fallbackPath;
    final ImageView view;
    final boolean scaleToBounds;
    Bitmap bitmap;

    ImageLoadThread(ImageDisplayer displayer, String key, String thumbPath, String sourcePath,
                    boolean scaleToBounds, ImageView view) {
        this.displayer = displayer;
        this.key = key;
        this.primaryPath = thumbPath;
        this.fallbackPath = sourcePath;
        this.scaleToBounds = scaleToBounds;
        this.view = view;
    }

    public void run() {
        try {
            // When the displayer chose the thumbnail, it is decoded directly without sampling.
            if ((key != null) && (key.equals(primaryPath))) {
                bitmap = BitmapFactory.decodeFile(key);
            }

            // If that fails or was skipped, the source file is decoded with sampling to thumbnail
            // or screen bounds.
            if (bitmap == null) {
                bitmap = displayer.decodeSampledBitmap(fallbackPath, scaleToBounds);
            }
        } catch (Exception e) {
            // Decoding errors are logged; bitmap stays null and applyBitmap leaves the view
            // unchanged.
            Log.w("ImageLoadThread", "Failed to decode image for key " + key, e);
        }

        if (bitmap != null) {
            // The literal 256 values reproduce ImageDisplayer's thumbnail cache key.
            displayer.cacheBitmap(scaleToBounds ? (key + 256 + "" + 256) : key, bitmap);
        }
        // Posted even when decoding failed.
        displayer.handler.post(new PostDisplayTask(this));
    }
}
