/*
 * Shows local or remote images in ImageViews, backed by a soft-reference Bitmap cache.
 * displayImage picks the path, uses the view's tag to skip repeat requests and serves cache hits
 * directly. On a miss it starts an ImageLoadTask, which receives this displayer.
 * decodeSampledBitmap reads only the bounds first, then decodes with a power-of-two sample size
 * that fits 256x256 for thumbnails or the screen size otherwise. getInstance keeps one shared
 * displayer built from the first context passed in.
 */
package com.gardarel.basiclib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.gardarel.basiclib.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class ImageDisplayer {
	/**
	 * Also appended to the path to form thumbnail cache keys.
	 */
	private static final int MAX_WIDTH = 256;
	private static final int MAX_HEIGHT = 256;

	/**
	 * Bound to the Looper of the thread that constructs the displayer; constructing it on a thread
	 * without a Looper throws.
	 */
	public Handler handler = new Handler();
	public final String TAG = getClass().getSimpleName();

	private static ImageDisplayer instance;
	private Context context;

	/**
	 * The garbage collector may clear soft references, so a present key can still yield a null
	 * Bitmap; displayImage then reloads.
	 */
	private ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	private int screenWidth;
	private int screenHeight;

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static ImageDisplayer getInstance(Context context) {
		if (instance == null) {
			synchronized (ImageDisplayer.class) {
				instance = new ImageDisplayer(context);
			}
		}
		return instance;
	}

	public ImageDisplayer(Context context) {
		// Prefers the application context so that the shared instance does not keep an Activity
		// alive.
		if(context.getApplicationContext()!=null) this.context = context.getApplicationContext();
		else this.context = context;

		DisplayMetrics metric = new DisplayMetrics();
		metric = this.context.getResources().getDisplayMetrics();
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	}

	/**
	 * Skips empty keys and null bitmaps. Thumbnail entries must use the same key as displayImage,
	 * the path followed by "256256".
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null)
		bitmapCache.put(key, new SoftReference<Bitmap>(bitmap));
	}

	public void displayImage(ImageView imageView, String localPath, String imgUrl){
		displayImage(imageView, localPath, imgUrl, true);
	}
	/**
	 * 显示图片
	 * 
	 * @param imageView
	 * @param localPath
	 * @param imgUrl
	 * @param thumbnail
	 *            是否产生缩略图
	 */
	public void displayImage(ImageView imageView, String localPath,
			String imgUrl, boolean thumbnail) {
		if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(imgUrl)) {
			Log.e(TAG, "no paths pass in");
			return;
		}

		// Compares the tag with imgUrl, but the tag is later set to the chosen path; a repeat is
		// skipped only when the URL itself was chosen.
		if (imageView.getTag() != null && imageView.getTag().equals(imgUrl)) {
			return;
		}

		// 显示默认加载图片
		showLoadingPlaceholder(imageView);

		// 有本地路径且要缩略图时用本地图片，否则用网络图片
		String imgPath = null;
		// For example, localPath "/a.jpg" with thumbnail true uses "/a.jpg", but with thumbnail
		// false it uses imgUrl. If imgUrl is empty here, the placeholder stays and the tag is
		// unchanged.
		if (TextUtils.isEmpty(localPath) || !thumbnail) {
			if (TextUtils.isEmpty(imgUrl)) {
				return;
			} else {
				imgPath = imgUrl;
			}
		} else {
			imgPath = localPath;
		}
		imageView.setTag(imgPath);

		// 尝试读取缓存
		String tmpPath = thumbnail ? (imgPath + MAX_WIDTH + MAX_HEIGHT)
				: imgPath;
		// A thumbnail of "/a.jpg" is cached under "/a.jpg256256", and a full image under its bare
		// path.
		if (bitmapCache.containsKey(tmpPath)) {
			Bitmap bitmap = bitmapCache.get(tmpPath).get();
			if (bitmap != null) {
				showBitmap(imageView, bitmap, imgPath);
				return;
			}
		}

		showLoadingPlaceholder(imageView);

		// 尝试加载图片
		ImageLoadTask loadTask = new ImageLoadTask(this, imgPath, localPath,
				imgUrl, thumbnail, imageView);
		// The bitmap is not returned here; the task receives the views and paths it needs to load
		// it.
		loadTask.start();
	}

	/**
	 * 给ImageView赋Bitmap，并设置tag
	 * 
	 * @param imgView
	 * @param bitmap
	 * @param path
	 */
	private void showBitmap(ImageView imgView, Bitmap bitmap, String path) {
		// Leaves the view unchanged if any argument is null.
		if (imgView != null && bitmap != null && path != null) {
			imgView.setImageBitmap(bitmap);
			imgView.setTag(path);
		}
	}

	// 显示默认加载图片
	private void showLoadingPlaceholder(ImageView imageView) {
		imageView.setImageResource(R.mipmap.loading_defalt_long);
	}

	/**
	 * 根据options参数，压缩bitmap
	 * 
	 * @throws IOException
	 */
	public Bitmap decodeSampledBitmap(String path, boolean thumbnail)
			throws IOException {
		BufferedInputStream bufferedInputStream = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeStream(bufferedInputStream, null, options);
		bufferedInputStream.close();

		if (thumbnail) {
			int scale = 0;
			// Example: 1000x800 shifts to 500x400 and then 250x200, so scale is 2 and inSampleSize
			// is 4.
			while ((options.outWidth >> scale > MAX_WIDTH)
					|| (options.outHeight >> scale > MAX_HEIGHT)) {
				scale++;
			}

			// 根据scale压缩
			BufferedInputStream bis1 = new BufferedInputStream(
					new FileInputStream(new File(path)));
			options.inSampleSize = (int) Math.pow(2.0, scale);
			options.inJustDecodeBounds = false;
			try {
				// Closes the stream even if decoding throws; BitmapFactory returns null for data
				// it cannot decode.
				return BitmapFactory.decodeStream(bis1, null, options);
			} finally {
				bis1.close();
			}
		} else {
			int scale = 0;
			// Example: 4000x3000 on a 1080x1920 screen gives 2000x1500, then 1000x750, so the
			// sample size is 4.
			while ((options.outWidth >> scale > screenWidth)
					|| (options.outHeight >> scale > screenHeight)) {
				scale++;
			}

			int sampleSize = (int) Math.pow(2.0, scale);

			// 根据scale压缩
			BufferedInputStream bis1 = new BufferedInputStream(
					new FileInputStream(new File(path)));
			options.inSampleSize = sampleSize;
			options.inJustDecodeBounds = false;
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(bis1, null, options);
				return bitmap;
			} finally {
				bis1.close();
			}
		}
	}

	public interface ImageLoadCallback {
		public void onLoaded(ImageView imageView, Bitmap bitmap,
				Object... params);
	}
}
