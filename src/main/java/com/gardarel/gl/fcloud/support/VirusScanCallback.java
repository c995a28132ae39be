package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.gardarel.mobilelib.util.log.LogUtils;
import com.sydeLia.util.g;
import com.sydeLia.util.l;

import java.util.List;

/**
 * 病毒扫描回调
 */
final class VirusScanCallback implements g {

    final Activity activity;

    VirusScanCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int percent) {
        Log.d("onProgress", percent + " ");
    }

    //提示发现的病毒apk
    @Override
    public void a(l item) {
        String msg = "病毒 apk : " + item.a + " " + item.c;
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(List<l> items) {
        String msg = "快速扫描完成 , " + items.size() + " 病毒的apk被发现!";
        for (l item: items) {
            Log.d("virus", item.b);
        }
        LogUtils.log("----------完成------->");
    }
}
