/*
 * Uploads one image from a list of local paths on a background thread. run sends message 3 so
 * ChooserHandler shows progress, then picks the path at the one-based position. uploadImage writes
 * a re-compressed copy named small_ plus the file name into the dynamic directory under
 * ImageChooser.serverUrl. It hands that copy to HttpRequester.upload, which posts it to this
 * task's serverUrl plus the file server upload path. The response goes to an UploadResponseHandler
 * given this task and the size value.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.file.BitmapUtil;
import com.gardarel.mobilelib.util.file.FileUtil;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadTask implements Runnable {

    List<String> paths;
    Handler handler;
    private Context context;
    private int position;
    private String fieldName;
    private String serverUrl;
    ArrayList<String> uploadedPaths = new ArrayList();

    public ImageUploadTask(List<String> paths, int position, Handler callback, Context context,
                           String fieldName,String serverUrl) {
        this.paths = paths;
        this.handler = callback;
        this.context = context;
        this.position = position;
        this.fieldName = fieldName;
        this.serverUrl = serverUrl;
    }

    @Override
    public void run() {
        LogUtils.info("\u5f00\u59cb\u4e0a\u4f20\uff0c\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
        // With no paths nothing is sent to the handler, so no progress dialog appears.
        if (EmptyCheck.isNotEmpty(this.paths)) {
            LogUtils.debug("请稍后,正在上传第1张图片...");
            this.handler.sendEmptyMessage(3);
            // Position 1 selects index 0; a position past the end of the list throws
            // IndexOutOfBoundsException.
            uploadImage((String) this.paths.get(this.position - 1), 1);
        }
    }

    final void uploadImage(final String path, final int newSize) {
        final HttpRequester httpRequest = HttpRequester.getInstance(this.context);
        File file = new File(path);
        Bitmap upBitmap = BitmapUtil.loadBitmap(path);
        String smallPath;
        try {
            // E.g. "/x/IMG_1.jpg" gives serverUrl + "dynamic/small_IMG_1.jpg", so an earlier copy
            // with the same name is overwritten.
            smallPath = ImageChooser.serverUrl + "dynamic" + File.separator + "small_" + file.getName();
            // The directory is created on first use.
            if (!FileUtil.isDirectory2(ImageChooser.serverUrl + "dynamic" + File.separator)) {
                FileUtil.createDirectory(ImageChooser.serverUrl + "dynamic" + File.separator);
            }
            FileOutputStream fos = new FileOutputStream(new File(smallPath));
            // The extension "jpg" or "jpeg", in any case, gives JPEG at quality 80. Every other
            // extension gives PNG, which ignores the quality value.
            String postfix = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
            if (postfix.equals("jpg") || postfix.equals("jpeg")) {
                upBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } else {
                upBitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            }
            fos.close();

            LogUtils.log("smallPath", smallPath);
        } catch (IOException e) {
            // If the copy cannot be opened or written, the original file is uploaded instead.
            smallPath = path;
            e.printStackTrace();
        }

        LogUtils.debug("图片上传地址---" + this.serverUrl + "/cportalFileServer/uploadfile.xhtml?isMobile=1");

        final String filePath=smallPath;
        // newSize, which is 1 when called from run, is passed on to the response handler together
        // with this task.
        httpRequest.upload(this.serverUrl + "/cportalFileServer/uploadfile.xhtml?isMobile=1", filePath, this.fieldName,
                new UploadResponseHandler(this, newSize));
    }
}
