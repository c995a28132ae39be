/*
 * Loads images from the app's assets and converts dp to pixels. loadBitmap decodes one asset into
 * a Bitmap. loadDrawable wraps that Bitmap in a drawable and switches to a NinePatchDrawable when
 * the decoded bitmap carries a valid nine-patch chunk; otherwise it returns a plain
 * BitmapDrawable.
 */
package com.galletro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 将 assets 里面的 drawable 资源读取出来
 * 
 */
public final class DrawableUtils {

	/** 格式转化 **/
	public static int dpToPx(Context context, float dp) {
		float d = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 13 dp at
		// density 1.5 is 19.5, plus 0.5 is 20.0, which casts to 20.
		return (int) (dp * d + 0.5F);
	}

	static Bitmap loadBitmap(Context context, String assertName) {
		Bitmap outBmp = null;
		if ((context == null) || (TextUtils.isEmpty(assertName))) {
			return outBmp;
		}
		try {
			InputStream inputStream = context.getResources().getAssets()
					.open(assertName);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Tags the decoded bitmap with a source density of 320 dpi.
			opts.inDensity = 320;
			Rect paddingRect = new Rect();
			outBmp = BitmapFactory.decodeStream(inputStream, paddingRect, opts);
			inputStream.close();
		} catch (IOException e) {
			// When open or decode throws IOException, the trace is printed and null is returned.
			e.printStackTrace();
		}
		return outBmp;
	}

	public static Drawable loadDrawable(Context context, String assertName) {
		if ((context == null) || (TextUtils.isEmpty(assertName))) {
			return null;
		}

		Drawable outDrawable = new BitmapDrawable(context.getResources(),
				loadBitmap(context, assertName));
		// A failed load leaves a null bitmap inside the drawable; this check turns that into a
		// null return.
		Bitmap outBmp = ((BitmapDrawable) outDrawable).getBitmap();
		if (outBmp == null) {
			return null;
		}
		byte[] chunk = outBmp.getNinePatchChunk();
		boolean isPatchChunk = NinePatch.isNinePatchChunk(chunk);
		if (isPatchChunk) {
			outDrawable = new NinePatchDrawable(context.getResources(), outBmp,
					chunk, new Rect(), null);
		}
		return outDrawable;
	}
}
