package com.gardarel.mobilelib.util.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap loading.
 */
public class BitmapUtil {

    /**
     * Decodes an image file, or gives null when it is not a readable image.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
