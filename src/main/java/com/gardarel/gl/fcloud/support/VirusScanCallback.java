/*
 * Receives scan events: progress percentages go to the debug log, and each single result is shown
 * as a long toast naming the item. When the final result list arrives, each item's detection name
 * is logged.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.sydeLia.util.ProcessListener;
import com.sydeLia.util.ScanItem;

import java.util.List;

/**
 * 病毒扫描回调
 */
final class VirusScanCallback implements ProcessListener {

    final Activity activity;

    VirusScanCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent) {
        Log.d("onProgress", percent + " ");
    }

    //提示发现的病毒apk
    @Override
    public void onScanResult(ScanItem item) {
        // The toast text joins the item's objectName and archiveName with a space.
        String msg = "病毒 apk : " + item.objectName + " " + item.archiveName;
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onScanResults(List<ScanItem> items) {
        String msg = "快速扫描完成 , " + items.size() + " 病毒的apk被发现!";
        for (ScanItem item: items) {
            Log.d("virus", item.detectionName);
        }
        LogUtils.log("----------完成------->");
    }
}
