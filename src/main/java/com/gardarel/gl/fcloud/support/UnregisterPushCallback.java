/*
 * Logs a successful push unregistration under XgPushHelper's class; a failure is ignored, since
 * onFail has an empty body.
 */
package com.gardarel.gl.fcloud.support;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 反注册推送
 */
final class UnregisterPushCallback implements XGIOperateCallback {

    @Override
    public void onSuccess(Object data, int i) {
        LogUtils.logWithClass(XgPushHelper.class, "unRegisterXinge反注册成功！");
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {

    }
}
