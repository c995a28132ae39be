/*
 * Receives the server reply for one image upload started by ImageUploadTask and either continues
 * the chain or reports to the task's handler. On a "0" code it reads the "list" array from the raw
 * reply and stores its first URL in the task. It then either sends message 2 with all URLs under
 * "listImageUrl" once every path is done, or uploads the next path. A bad reply or a transport
 * error sends message 1, with arg1 set to index + 1 and the URLs gathered so far.
 */
package com.gardarel.basiclib.util;

import android.os.Bundle;
import android.os.Message;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;

import java.util.List;

class UploadCallback extends JsonCallback<String> {

    /**
     * 1-based position of the image this callback belongs to; because imagePaths is 0-based,
     * imagePaths.get(index) is the next image.
     */
    final int index;
    final ImageUploadTask task;


    UploadCallback(ImageUploadTask task, int i) {
        this.task = task;
        this.index = i;
    }

    /**
     * Overridden with an empty body, so this callback shows nothing while each image uploads.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onResult(JsonResult result) {
        if ("0".equals(result.getCode())) {
            String list = FastJsonUtils.getString(result.getOriginal(), "list", "");
            LogUtils.info(list);
            if (EmptyCheck.isNotEmpty(list)) {
                List<String> newFilePaths = FastJsonUtils.parseArray(list, String.class);
                if (EmptyCheck.isNotEmpty(newFilePaths)) {
                    // Only the first returned URL is kept, giving one entry per uploaded image.
                    task.uploadedUrls.add(newFilePaths.get(0));
                    // With three paths: after the first reply the sizes are 3 and 1, so
                    // imagePaths.get(1) is sent with index 2. After the third reply both sizes are
                    // 3 and message 2 is sent.
                    if (task.imagePaths.size() == task.uploadedUrls.size()) {
                        Message msg = task.handler.obtainMessage();
                        msg.what = 2;
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("listImageUrl", task.uploadedUrls);
                        msg.setData(bundle);
                        task.handler.sendMessage(msg);
                    } else {
                        LogUtils.info("继续,正在上传第" + (index + 1) + "张图片...");
                        task.uploadImage(task.imagePaths.get(index), index + 1);
                    }
                } else {
                    LogUtils.info("第" + (index + 1) + "图片地址返回错误");
                    Message msg = task.handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = index + 1;
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("listImageUrl", task.uploadedUrls);
                    msg.setData(bundle);
                    task.handler.sendMessage(msg);
                }
            } else {
                LogUtils.info("第" + (index + 1) + "图片地址返回错误");
                Message msg = task.handler.obtainMessage();
                msg.what = 1;
                msg.arg1 = index + 1;
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("listImageUrl",
                        task.uploadedUrls);
                msg.setData(bundle);
                task.handler.sendMessage(msg);
            }
        } else {
            LogUtils.info("上传图片服务器错误---------->" + result.getDesc());
            LogUtils.info("第" + (index + 1) + "图片上传失败");
            Message msg = task.handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = index + 1;
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("listImageUrl", task.uploadedUrls);
            msg.setData(bundle);
            task.handler.sendMessage(msg);
        }
    }

    /**
     * A transport failure is reported the same way as a bad reply: message 1 with the partial URL
     * list.
     */
    @Override
    public void handleError(Throwable t, boolean b) {
        LogUtils.error("上传图片失败---------->" + t.getMessage());
        Message msg = task.handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = index + 1;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("listImageUrl", task.uploadedUrls);
        msg.setData(bundle);
        task.handler.sendMessage(msg);
    }
}
