/*
 * Receives a scanner's callbacks and shows them to the user. Status updates drive more scanning
 * and process monitoring through the shared scanner held in SydeLiaManager. Each threat report is
 * logged under the tag "test" and shown as a long toast.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.widget.Toast;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.sydeLia.util.ScanItem;
import com.sydeLia.util.ScanListener;
import com.sydeLia.util.Threat;

/** 文件扫描事件侦听器 **/
final class ScanEventListener implements ScanListener {
    final Activity activity;

    ScanEventListener(Activity activity) {
        this.activity = activity;
    }

    // 扫描状态回调
    @Override
    public void onStatus(String status) {
        LogUtils.logWithTag("test", status);
        // Reads SydeLiaManager.scanner directly, so these callbacks must only run while it is
        // set; after stopScan it is null.
        SydeLiaManager.scanner.startScanAll();
        // When isBackgroundActive() returns true, a long toast says the device is rooted.
        if(SydeLiaManager.scanner.isBackgroundActive()){
            Toast.makeText(activity, "设备已经被ROOT", Toast.LENGTH_LONG).show();
        }
        SydeLiaManager.scanner.startProcessMonitor(activity);
    }

    // 发现病毒文件
    @Override
    public void onThreatDetected(Threat virusFile) {
        // The message joins the object name and the detection name, while onScanItem uses the
        // archive name instead.
        String threat = "病毒文件 : " + virusFile.objectName + " " + virusFile.detectionName;
        LogUtils.logWithTag("test", threat);
        Toast.makeText(activity, threat, Toast.LENGTH_LONG).show();
    }

    // 发现病毒apk
    @Override
    public void onScanItem(ScanItem virusApk) {
        String threat = "病毒 apk : " + virusApk.objectName + " " + virusApk.archiveName;
        LogUtils.logWithTag("test", threat);
        Toast.makeText(activity, threat, Toast.LENGTH_LONG).show();
    }
}
