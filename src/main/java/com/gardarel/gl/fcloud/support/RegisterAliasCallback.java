/*
 * Logs the outcome of registering push under a user alias, including the alias and the string form
 * of the returned data as the device token; neither success nor failure triggers anything else.
 */
package com.gardarel.gl.fcloud.support;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.tencent.android.tpush.XGIOperateCallback;

final class RegisterAliasCallback implements XGIOperateCallback {

    final String userId;

    RegisterAliasCallback(String userId) {
        this.userId = userId;
    }

    @Override
    public void onFail(Object data, int errCode,
                       String msg) {
        LogUtils.log("------------------按照用户别名注册信鸽服务失败，绑定别名" + userId
                + ",设备token:" + data.toString());
    }

    @Override
    public void onSuccess(Object data, int flag) {
        LogUtils.log("-------------------按照用户别名注册信鸽服务成功，绑定别名" + userId
                + ",设备token:" + data.toString());
    }
}
