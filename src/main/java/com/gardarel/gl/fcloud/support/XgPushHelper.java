/*
 * Registers and unregisters this device with the XGPush service. Registration always issues an
 * unregister first, then registers under the user id as alias or, when that is empty, under the
 * device id. Each registration path passes a callback that logs the outcome.
 */
package com.gardarel.gl.fcloud.support;

import android.content.Context;

import com.gardarel.mobilelib.util.basic.DeviceUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送注册与注销
 */

public class XgPushHelper {

    /**
     * 注销信鸽推送服务
     *
     * @param appCtx 上下文
     */
    public static void unregisterXgPush(Context appCtx) {
        XGPushManager.unregisterPush(appCtx, new UnregisterPushCallback());
    }

    public static void registerXgPush(Context appCtx, String userId) {
        //先反注册推送服务
        unregisterXgPush(appCtx);
        if(EmptyCheck.isNotEmpty(userId)) {
            //按照用户别名注册信鸽推送服务
            XGPushManager.registerPush(appCtx, userId, new RegisterAliasCallback(userId));
        } else {//没有别名时使用设备号注册
            // Used as the registration key only when userId is empty.
            String deviceId = DeviceUtils.getDeviceId(appCtx);
            XGPushManager.registerPush(appCtx, deviceId, new RegisterDeviceCallback(deviceId));
        }
    }
}
