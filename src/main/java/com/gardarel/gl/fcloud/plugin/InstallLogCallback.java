/*
 * Handles the install result for updateFromAssets. Codes 5 and 7 log the bundle name and launch
 * the target activity; other codes only log the bundle name, with an empty logcat tag.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Activity;
import android.util.Log;

import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.Bundle;

class InstallLogCallback implements installCallback {
    final Activity activity;
    final String targetActivity;

    InstallLogCallback(Activity activity, String targetActivity) {
        this.activity = activity;
        this.targetActivity = targetActivity;
    }

    @Override
    public void callback(int resultCode, Bundle bundle) {
        if (resultCode == 5 || resultCode == 7) {
            Log.d("",
                    String.format("---插件安装 成功---%s ： %d", bundle.getHeaders().get("Bundle-Name"), resultCode));
            PluginUtils.launchActivity(activity, targetActivity);
        } else {
            // Unlike AssetInstallCallback, the failure branch still reads the bundle's headers, so
            // it needs a non-null bundle for every result code.
            Log.d("", "插件安装失败 ：%s" + bundle.getHeaders().get("Bundle-Name"));
        }
    }
}
