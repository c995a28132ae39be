/*
 * Logs the outcome of registering push under a device ID, including that ID and the string form of
 * the returned data as the device token; neither success nor failure triggers anything else.
 */
package com.gardarel.gl.fcloud.support;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;

final class RegisterDeviceCallback implements XGIOperateCallback {

    final String deviceId;

    RegisterDeviceCallback(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public void onFail(Object data, int errCode,
                       String msg) {
        LogUtils.log("------------------按设备号注册信鸽服务失败，设备ID" + deviceId
                + ",设备token:" + data.toString());
    }

    @Override
    public void onSuccess(Object data, int flag) {
        LogUtils.log("------------------按设备号注册信鸽服务成功，设备ID" + deviceId
                + ",设备token:" + data.toString());
    }
}
