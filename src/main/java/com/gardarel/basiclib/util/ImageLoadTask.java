package com.gardarel.basiclib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 加载图片线程: decodes the local thumbnail or the sampled source off the UI thread, caches it, then shows it if the
 * view still waits for that path.
 */
class ImageLoadTask extends Thread {

    private final ImageDisplayer displayer;
    private final String path;
    private final String localPath;
    private final String sourcePath;
    private final boolean thumbnail;
    private final ImageView imageView;

    ImageLoadTask(ImageDisplayer displayer, String path, String localPath, String sourcePath, boolean thumbnail,
                  ImageView imageView) {
        this.displayer = displayer;
        this.path = path;
        this.localPath = localPath;
        this.sourcePath = sourcePath;
        this.thumbnail = thumbnail;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            bitmap = path.equals(localPath) ? BitmapFactory.decodeFile(localPath) : null;
            if (bitmap == null) {
                bitmap = displayer.decodeSampledBitmap(sourcePath, thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            return;
        }
        final Bitmap loaded = bitmap;
        displayer.cacheBitmap(thumbnail ? path + 256 + 256 : path, loaded);
        displayer.handler.post(new Runnable() {
            @Override
            public void run() {
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            }
        });
    }
}
