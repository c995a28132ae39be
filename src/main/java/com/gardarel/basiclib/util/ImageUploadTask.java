/*
 * Uploads a list of local images one at a time. run posts message 3 to the handler and sends the
 * image at position index - 1. uploadImage writes a re-encoded copy of that file and hands it to
 * HttpRequester with an UploadCallback. The callback adds each returned URL to uploadedUrls and
 * calls uploadImage again for the next path, so the chain ends when both lists have the same size
 * or an upload fails. UploadCallback reads handler, imagePaths and uploadedUrls directly, which is
 * why they are package-visible.
 */
package com.gardarel.basiclib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.file.BitmapUtil;
import com.gardarel.mobilelib.util.file.FileUtil;
import com.gardarel.mobilelib.util.http.HttpRequester;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadTask implements Runnable {

	public ImageUploadTask( List<String> paths, int i, Handler handler,
			Context context) {
		this.imagePaths = paths;
		this.handler = handler;
		this.context = context;
		this.index = i;
	}

	private Context context;
	/**
	 * Filled by UploadCallback with one entry per accepted upload; comparing its size with
	 * imagePaths decides when the chain is complete.
	 */
	ArrayList<String> uploadedUrls = new ArrayList<String>();
	Handler handler;
	List<String> imagePaths;
	private int index;

	@Override
	public void run() {
		LogUtils.info("开始上传，。。。。。。。。。。。。。。。。。。。。。。。");
		if (EmptyCheck.isNotEmpty(imagePaths)) {
			LogUtils.debug("请稍后,正在上传第1张图片...");
			handler.sendEmptyMessage(3);
			// index is 1-based, so index 1 selects imagePaths[0]; the callback then receives 1 as
			// its position.
			String imagePath = imagePaths.get(index - 1);
			uploadImage(imagePath, 1);
		}
	}

	final void uploadImage(String imagePath, int i) {
		HttpRequester requester = HttpRequester.getInstance(context);
		String uploadPath;
		uploadPath = BasicConfig.BASE_URL
				+ "/cportalFileServer/uploadfile.xhtml?isMobile=1";
		LogUtils.debug("地图上传地址：" + uploadPath);
		File file = new File(imagePath);
		Bitmap bitmap = BitmapUtil.loadBitmap(imagePath);
		String newfilePath;
		try {
			newfilePath = BasicConfig.INVOICING_DIR + "dynamic"
					+ File.separator + "small_" + file.getName();
			// The "dynamic" folder under INVOICING_DIR is created on demand, so FileOutputStream
			// below does not fail on a missing parent.
			if (!FileUtil.isDirectory2(BasicConfig.INVOICING_DIR + "dynamic"
					+ File.separator)) {
				FileUtil.createDirectory(BasicConfig.INVOICING_DIR + "dynamic"
						+ File.separator);
			}
			FileOutputStream fos = new FileOutputStream(new File(newfilePath));
			// The extension picks the format: "photo.JPG" gives "JPG" and is written as JPEG at
			// quality 80, while a path with no dot yields the whole path and falls to PNG.
			String postfix = imagePath
					.substring(imagePath.lastIndexOf('.') + 1);
			if (postfix.equalsIgnoreCase("jpg") || postfix.equalsIgnoreCase("jpeg")) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} else {
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
			}
			fos.close();
			LogUtils.log("smallPath", newfilePath);
		} catch (IOException e) {
			// fall back to uploading the original file
			newfilePath = imagePath;
			e.printStackTrace();
		}
		// newfilePath is either the small copy or the original path from the catch. The user id
		// from UserSession is sent with the file, and i tells the callback which image this was.
		requester.upload(uploadPath, newfilePath, UserSession.getUserId(context),
				new UploadCallback(this, i));
	}
}
