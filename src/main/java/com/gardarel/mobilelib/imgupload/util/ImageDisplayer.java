/*
 * Shows local image files in ImageViews, either as thumbnails bounded to 256 by 256 pixels or as
 * full images bounded to the screen size. display picks a path, tags the view with it and uses a
 * cached bitmap when one survives. Otherwise an ImageLoadThread decodes through
 * decodeSampledBitmap and stores the result with cacheBitmap. It then posts a PostDisplayTask to
 * handler, which calls applyBitmap. Cache entries are soft references, so the garbage collector
 * may clear them at any time.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片加载类
 */
public class ImageDisplayer {

    private static final int MAX_THUMB_WIDTH = 256;
    private static final int MAX_THUMB_HEIGHT = 256;
    private static ImageDisplayer instance;
    /**
     * Bound to the thread that creates this object; results are posted here, so creating it on the
     * main thread lets applyBitmap touch views.
     */
    public Handler handler = new Handler();
    public final String logTag = getClass().getSimpleName();
    private Context context;
    /**
     * Thumbnails are keyed by path plus "256256" and full images by path alone; a present key may
     * hold a cleared reference.
     */
    private ConcurrentHashMap<String, SoftReference<Bitmap>> memoryCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    private int screenWidth;
    private int screenHeight;

    public static ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            synchronized (ImageDisplayer.class) {
                instance = new ImageDisplayer(context);
            }
        }
        return instance;
    }

    /**
     * Keeps the application context when there is one, so an Activity passed in is not retained.
     */
    public ImageDisplayer(Context context) {
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = context;
        }
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public void cacheBitmap(String path, Bitmap bitmap) {
        if ((!TextUtils.isEmpty(path)) && (bitmap != null)) {
            memoryCache.put(path, new SoftReference<Bitmap>(bitmap));
        }
    }

    public void display(ImageView view, String thumbPath, String sourcePath) {
        display(view, thumbPath, sourcePath, true);
    }

    public void display(ImageView view, String thumbPath, String sourcePath, boolean asThumbnail) {
        if ((TextUtils.isEmpty(thumbPath)) && (TextUtils.isEmpty(sourcePath))) {
            Log.e(logTag, "no paths pass in");
            return;
        }

        // A view whose tag already equals sourcePath is left as it is.
        if (view.getTag() != null) {
            if (view.getTag().equals(sourcePath)) {
                return;
            }
        }

        resetView(view);

        String path;
        // The thumbnail is used only when requested and present; otherwise the source path is
        // used, and with neither the call returns.
        if ((!TextUtils.isEmpty(thumbPath)) && (asThumbnail)) {
            path = thumbPath;
        } else if (TextUtils.isEmpty(sourcePath)) {
            return;
        } else {
            path = sourcePath;
        }
        // The tag is set before loading starts, so later display calls can see which path the view
        // was given.
        view.setTag(path);

        // E.g. thumbnail "/a.jpg" is looked up as "/a.jpg256256"; ImageLoadThread stores under the
        // same format.
        boolean cached = memoryCache.containsKey(asThumbnail ? (path + MAX_THUMB_WIDTH + "" + MAX_THUMB_HEIGHT) : path);
        if (cached) {
            Bitmap bitmap = memoryCache.get(asThumbnail ? (path + MAX_THUMB_WIDTH + "" + MAX_THUMB_HEIGHT) : path).get();
            if (bitmap != null) {
                applyBitmap(view, bitmap, path);
                return;
            }
        }
        // Clears any earlier image while the load runs.
        view.setImageBitmap(null);

        new ImageLoadThread(this, path, thumbPath, sourcePath, asThumbnail, view).start();
    }

    void applyBitmap(ImageView view, Bitmap bitmap, String path) {
        if ((view != null) && (bitmap != null) && (path != null)) {
            view.setImageBitmap(bitmap);
            view.setTag(path);
        }
    }

    private void resetView(ImageView view) {
    }

    /**
     * Decodes once with inJustDecodeBounds to read the size, then picks the smallest power-of-two
     * sample that fits the bounds. It decodes again from a newly opened stream, since the first
     * pass consumed the file.
     */
    public Bitmap decodeSampledBitmap(String path, boolean asThumbnail) throws IOException {
        BufferedInputStream bis2 = new BufferedInputStream(new FileInputStream(new File(path)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis2, null, options);
        bis2.close();
        bis2 = null;

        int sampleSize;

        if (asThumbnail) {
            for (sampleSize = 0; ; sampleSize++) {
                // E.g. a 1000 by 800 image: shifts 0 and 1 leave it 1000 or 500 wide, shift 2
                // gives 250 by 200, so inSampleSize is 4.
                if ((options.outWidth >> sampleSize <= MAX_THUMB_WIDTH) && (options.outHeight >> sampleSize <= MAX_THUMB_HEIGHT)) {
                    break;
                }
            }
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));

            options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
            options.inJustDecodeBounds = false;
            try {
                return BitmapFactory.decodeStream(bis, null, options);
            } finally {
                bis.close();
            }
        }

        // Same search against the screen: a 4000 by 3000 image on a 1080 by 1920 screen needs
        // shift 2 (1000 by 750), so inSampleSize is 4.
        for (sampleSize = 0; ; sampleSize++) {
            if ((options.outWidth >> sampleSize <= screenWidth) && (options.outHeight >> sampleSize <= screenHeight)) {
                break;
            }
        }
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));

        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeStream(bis, null, options);
        } finally {
            bis.close();
        }
    }

    public static abstract interface DisplayCallback {
        public abstract void onDisplay(ImageView view, Bitmap bitmap,
                                       Object... parameters);
    }
}
