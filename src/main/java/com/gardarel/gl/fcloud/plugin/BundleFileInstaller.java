/*
 * Installs a plugin APK from a file path into the shared OSGi framework and shows a loading dialog
 * while it runs. The result goes to BundleFileInstallCallback, which ends the loading and, on
 * success, calls the ActionCallback held here. It is a Runnable so PluginUtils.installBundleFile
 * can post it to a Handler.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Activity;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.ui.DialogUtils;

import org.zenlavia.Bundle.InstallBundler;
import org.zenlavia.Bundle.InstallInfo;
import org.zenlavia.app.FrameworkInstance;
import org.osgi.framework.BundleContext;

final class BundleFileInstaller implements Runnable {
    final Activity activity;
    final String apkFilePath;
    final Callbacks.ActionCallback callback;

    BundleFileInstaller(Activity activity, String apkFilePath, Callbacks.ActionCallback callback) {
        this.activity = activity;
        this.apkFilePath = apkFilePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            DialogUtils.showLoading(activity);
            InstallInfo info = new InstallInfo();
            info.setApkFilePath(apkFilePath);
            // Uses start level 2, the same level updateFromAssets passes to PluginInstaller.
            // Version checking is turned off for this install.
            info.startlevel = 2;
            info.isCheckVersion = false;

            // getFramework returns null when the process name can't be resolved. The call on the
            // next line then throws, and the catch below handles it.
            FrameworkInstance instance = PluginUtils.getFramework(activity);
            BundleContext context = instance.getSystemBundleContext();
            InstallBundler installer = new InstallBundler(context);
            installer.DEBUG = ModuleConfig.DEBUG_ENABLED;
            installer.installBundleFile(info, new BundleFileInstallCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // As on a failed install (BundleFileInstallCallback): the loading ends, the callback doesn't run.
            DialogUtils.dismissLoading();
        }
    }
}
