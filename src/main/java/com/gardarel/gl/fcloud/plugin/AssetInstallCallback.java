/*
 * Handles the result of a framework asset install. Result codes 5 and 7 log the bundle name and
 * launch the target activity. Code 3 also launches it but is logged as a failure. Any other code
 * is only logged.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Activity;

import com.gardarel.mobilelib.util.log.LogUtils;

import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.Bundle;

final class AssetInstallCallback implements installCallback {
    final Activity activity;
    final String targetActivity;

    AssetInstallCallback(Activity activity, String targetActivity) {
        this.activity = activity;
        this.targetActivity = targetActivity;
    }


    @Override
    public void callback(int resultCode, Bundle bundle) {
        // The bundle's headers are read only on this branch; the other branch logs just the code
        // and never touches the bundle.
        if (resultCode == 5 || resultCode == 7) {
            LogUtils.info("-------------------->"
                    + String.format("插件安装成功 %s ： %d", bundle.getHeaders().get("Bundle-Name"), resultCode));
            PluginUtils.launchActivity(activity, targetActivity);
        } else {
            if (resultCode == 3) {
                PluginUtils.launchActivity(activity, targetActivity);
            }
            LogUtils.debug("-------------------->插件安装失败 ：%d" + resultCode);
        }
    }
}
