package com.gardarel.mobilelib.imgupload.util;

import android.os.Bundle;
import android.os.Message;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.util.List;

/**
 * The file server's answer for the index-th path (one-based) of an ImageUploadTask: the stored name (first of the
 * reply's top-level "list") is kept and the next path sent; after the last one the task's handler gets what 2 with
 * the names under "listImageUrl". A refused or failed upload gives what 1 with arg1 = index, the position to retry.
 */
class UploadResponseHandler extends JsonCallback<String> {
    final ImageUploadTask task;
    final int index;

    UploadResponseHandler(ImageUploadTask task, int index) {
        this.task = task;
        this.index = index;
    }

    @Override
    public void onResult(JsonResult result) {
        String list = result == null ? "" : FastJsonUtils.getString(result.getOriginal(), "list", "");
        List<String> names = EmptyCheck.isNotEmpty(list) ? FastJsonUtils.parseArray(list, String.class) : null;
        if (result == null || !SUCCESS_CODE.equals(result.getCode()) || !EmptyCheck.isNotEmpty(names)) {
            LogUtils.info("第" + index + "张图片上传失败");
            report(1);
            return;
        }
        task.uploadedPaths.add(names.get(0));
        if (index >= task.paths.size()) {
            report(2);
        } else {
            task.uploadImage(task.paths.get(index), index + 1);
        }
    }

    @Override
    public void handleError(Throwable ex, boolean isOnCallback) {
        super.handleError(ex, isOnCallback);
        report(1);
    }

    private void report(int what) {
        Message msg = task.handler.obtainMessage(what);
        msg.arg1 = index;
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("listImageUrl", task.uploadedPaths);
        msg.setData(bundle);
        task.handler.sendMessage(msg);
    }
}
