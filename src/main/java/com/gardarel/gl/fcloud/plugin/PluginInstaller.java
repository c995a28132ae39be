/*
 * Copies a plugin APK from the app's assets into the files directory and installs it through the
 * framework's BundleControl service. Installed asset versions are recorded in a private
 * SharedPreferences file, keyed by asset path. When forceInstall is off, an asset whose recorded
 * version equals the given one is skipped. With forceInstall on, the default, every call copies
 * and installs.
 */
package com.gardarel.gl.fcloud.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.zenlavia.Bundle.BundleControl;
import org.zenlavia.Bundle.OSGIServiceAgent;
import org.zenlavia.Bundle.installCallback;
import org.osgi.framework.BundleContext;

public class PluginInstaller {
    /**
     * 是否强制安装
     */
    public boolean forceInstall = true;
    /**
     * 框架的BundleControl服务
     */
    OSGIServiceAgent<BundleControl> serviceAgent = null;
    /**
     * OSGI APKPLUG框架数据保存工具
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;

    /**
     * The Android Context is not passed in. Both here and in installFromAssets it is looked up
     * from the BundleContext's service registry.
     */
    public PluginInstaller(BundleContext context) {
        serviceAgent = new OSGIServiceAgent<BundleControl>(context, BundleControl.class);
		preferences = ((Context) context.getService(context.getServiceReference(Context.class.getName()))).getSharedPreferences("apkpluginstallconfig.ini", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
    }

    /**
     * 保存配置信息
     */
    public void savePreference(String key, String value) {
        preferencesEditor.putString(key, value);
        // commit() writes synchronously, so the value is on disk when this returns.
        preferencesEditor.commit();
    }

    /**
     * 获取保存配置信息
     */
    public String getPreference(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * 安装bundle
     *
     * @param context      到框架服务的真正总线
     * @param assetPath    从assets里读文件名
     * @param asset_ver    非强制安装时与已记录版本比较的版本
     * @param callback     安装回应
     * @param startLevel   framework的启动级别
     * @param isInitBundle 传给框架安装接口的标志
     */
    public void installFromAssets(BundleContext context, String assetPath, String asset_ver,
                                  installCallback callback, int startLevel, boolean isInitBundle) throws Exception {
        try {
            if (!forceInstall) {
                String deviceverStr = this.getPreference(assetPath, null);
                // Example: recorded "1.0" and asset_ver "1.1" differ, so the asset is installed
                // and "1.1" is recorded; a second call with "1.1" then does nothing. With no
                // recorded value, it always installs.
                if (deviceverStr == null || !deviceverStr.equals(asset_ver)) {
                    InputStream is = ((Context) context.getService(context.getServiceReference(Context.class.getName()))).getAssets().open(assetPath);
                    File outfile = new File(((Context) context.getService(context.getServiceReference(Context.class.getName()))).getFilesDir(), assetPath);
                    // An existing copy in the files directory is reused as is, and the fresh asset
                    // stream is closed unread. The copy is deleted after the install below.
                    if (!outfile.exists()) {
                        copyStream(is, outfile);
                    } else {
                        is.close();
                    }
                    serviceAgent.getService().install(context, "file:" + outfile.getAbsolutePath(),
                            callback, startLevel, isInitBundle, false, false);
                    // The version is recorded whenever install() returns without throwing. The
                    // result code later given to the callback is not consulted.
                    outfile.delete();
                    //记录已安装的版本
                    savePreference(assetPath, asset_ver);
                }
            } else {
                InputStream is = ((Context) context.getService(context.getServiceReference(Context.class.getName()))).getAssets().open(assetPath);
                File outfile = new File(((Context) context.getService(context.getServiceReference(Context.class.getName()))).getFilesDir(), assetPath);
                // In forced mode the copy overwrites any existing file, is not deleted after the
                // install, and no version is recorded.
                copyStream(is, outfile);
                serviceAgent.getService().install(context, "file:" + outfile.getAbsolutePath(),
                        callback, startLevel, isInitBundle, false, false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the input into dstFile in 4 KB chunks. Both streams are closed in finally, even when
     * a read or write throws. The input stream is closed here, so callers must not reuse it.
     */
    private void copyStream(InputStream is, File dstFile) throws IOException {
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(dstFile), 4096);
            byte b[] = new byte[4096];
            int n;
            while ((n = is.read(b)) != -1)
                os.write(b, 0, n);
        } finally {
            if (is != null)
                is.close();
            if (os != null)
                os.close();
        }
    }

}
