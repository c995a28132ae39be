package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.widget.Toast;

import com.gardarel.mobilelib.util.log.LogUtils;

/** 文件扫描事件侦听器 **/
final class ScanEventListener implements com.sydeLia.util.k {
    /**
     * Toasts from every callback appear on this activity.
     */
    final Activity activity;

    ScanEventListener(Activity activity) {
        this.activity = activity;
    }

    // 扫描状态回调
    @Override
    public void a(String status) {
        LogUtils.logWithTag("test", status);
        // Reads SydeLiaManager.scanner directly, so these callbacks must only run while it is
        // set; after stopScan it is null.
        SydeLiaManager.scanner.j();
        if(SydeLiaManager.scanner.d()){
            Toast.makeText(activity, "设备已经被ROOT", Toast.LENGTH_LONG).show();
        }
        SydeLiaManager.scanner.a(activity);
    }

    // 发现病毒文件
    @Override
    public void a(com.sydeLia.util.m virusFile) {
        String threat = "病毒文件 : " + virusFile.a + " " + virusFile.b;
        LogUtils.logWithTag("test", threat);
        Toast.makeText(activity, threat, Toast.LENGTH_LONG).show();
    }

    // 发现病毒apk
    @Override
    public void a(com.sydeLia.util.l virusApk) {
        String threat = "病毒 apk : " + virusApk.a + " " + virusApk.c;
        LogUtils.logWithTag("test", threat);
        Toast.makeText(activity, threat, Toast.LENGTH_LONG).show();
    }
}
