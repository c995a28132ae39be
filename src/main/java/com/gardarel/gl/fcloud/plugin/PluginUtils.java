/*
 * Host-side helpers around one lazily started plugin framework, held in a static field.
 * startPlugin checks login, finds the bundle by symbolic name and compares its version with the
 * server's. It then either opens the plugin directly or shows a dialog that starts the chain
 * PluginDownloadAction → PluginInstallAction → BundleFileInstaller → PluginStartAction. Asset
 * installs go through the framework's InstallBundler or PluginInstaller. Activity launches and
 * file installs are posted to a Handler as Runnables.
 */
package com.gardarel.gl.fcloud.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.zenlavia.CloudService.Download.AppURL;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.synebex.appcloud.AppUrlResolver;
import org.zenlavia.Bundle.ZenlaviaOSGIService;
import org.zenlavia.Bundle.InstallBundler;
import org.zenlavia.app.FrameworkFactory;
import org.zenlavia.app.FrameworkInstance;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Plugin额外支持类
 */
public class PluginUtils {

    /**
     * Created by the first getFramework call that resolves a process name, then reused by every
     * later call in this process.
     */
    private static FrameworkInstance framework = null;


    /**
     * 相应按钮点击启动插件
     *
     * @param context           调用插件的当前Activity
     * @param applyInfo         子应用详情
     * @param packageName       插件包名
     * @param targetActivityUrl 打开插件的Activity
     */
    public static void startPlugin(Activity context, Apply applyInfo, String packageName, String targetActivityUrl) {
        // Passes a null Gmenu, so the flow falls back to launching targetActivityUrl.
        startPluginFlow(context, applyInfo, packageName, targetActivityUrl, null);
    }

    /**
     * 相应按钮点击启动插件
     *
     * @param context   调用插件的当前Activity
     * @param applyInfo 子应用详情
     * @param packageName       插件包名
     * @param gmenu             打开插件时传递的菜单对象
     */
    public static void startPlugin(Activity context, Apply applyInfo, String packageName, Gmenu gmenu) {
        // Passes an empty activity name; when the Gmenu is non-empty, that name is never read.
        startPluginFlow(context, applyInfo, packageName, "", gmenu);
    }

    /**
     * 相应按钮点击启动插件流
     * 1.检测插件是否安装和更新
     * 2。从远程服务器下载插件，并安装到容器
     * 3.启动插件
     *
     * @param context           调用插件的当前Activity
     * @param applyInfo         子应用详情
     * @param packageName       插件包名
     * @param targetActivityUrl 打开插件的Activity
     * @param targetGemnu       打开插件时传递的菜单对象，与targetAvtivityUrl 同时传递时 targetAvtivityUrl无效
     */
    private static void startPluginFlow(Activity context, final Apply applyInfo, String packageName, String targetActivityUrl, final Gmenu targetGemnu) {
        // Cleared only when the comparison finds the local version no older than the server's. If
        // the comparison throws, it stays true and the flow falls through to the update dialog.
        boolean isUpdate = true;
        String tips = null;
        String title = null;

        LogUtils.info("appinfo----------------------->" + applyInfo.toString());
        LogUtils.info("plugin--------------------->" + "插件流程：登录-->检测是否安装(更新)-->下载-->安装-->启动");

        // A logged-out user is only sent to the login screen; this call doesn't open the plugin
        // afterwards.
        if (!UserSession.isLoggedIn(context)) {
            // 未登录，则打开登录界面
            IntentUtils.startActivity(context, LoginActivity.class);
        } else {
            LogUtils.info("plugin--------------------->" + "插件流程：检测是否安装(更新)-->");
            Bundle bundle = findBundle(context, packageName);

            if (EmptyCheck.isNotEmpty(bundle)) {
                try {
                    // Both versions need at least three dot-separated integer parts; "1.2" or
                    // "1.2.beta" throws, is caught below, and leads to the update dialog. Example:
                    // local 1.3.9 against server 1.4.0 matches the minor-update branch, so
                    // isUpdate stays true. Local 1.4.0 against server 1.3.9 matches none of the
                    // three branches, so isUpdate becomes false.
                    String[] localVersions = bundle.getVersion().toString().split("\\.");
                    int local10 = Integer.parseInt(localVersions[0]);
                    int local11 = Integer.parseInt(localVersions[1]);
                    int local12 = Integer.parseInt(localVersions[2]);
                    String[] serviceVersions = applyInfo.getVersionNum().split("\\.");
                    int service10 = Integer.parseInt(serviceVersions[0]);
                    int service11 = Integer.parseInt(serviceVersions[1]);
                    int service12 = Integer.parseInt(serviceVersions[2]);
                    if (local10 < service10) {
                        LogUtils.info("isUpdate--------->大版本更新：local:" + bundle.getVersion() + ", service:" + applyInfo.getVersionNum());
                    } else if (local10 == service10 && local11 < service11) {
                        LogUtils.info("isUpdate--------->中版本更新：local:" + bundle.getVersion() + ", service:" + applyInfo.getVersionNum());
                    } else if (local10 == service10 && local11 == service11 && local12 < service12) {
                        LogUtils.info("isUpdate--------->小版本更新：local:" + bundle.getVersion() + ", service:" + applyInfo.getVersionNum());
                    } else {
                        LogUtils.info("isUpdate--------->服务器版本小于本地版本无需更新：local:" + bundle.getVersion() + ", service:" + applyInfo.getVersionNum());
                        isUpdate = false;
                    }
                    // In OSGi, states 2 and above are INSTALLED, RESOLVED, STARTING, STOPPING and
                    // ACTIVE, so this test excludes only UNINSTALLED.
                    if (!isUpdate && bundle.getState() >= 2) {
                        LogUtils.info("plugin--------------------->" + "已安装，无更新，直接打开-->");
                        if (EmptyCheck.isNotEmpty(targetGemnu)) {
                            MenuUtils.openGmenu(context, targetGemnu);
                            return;
                        }

                        // Nothing in this path dismisses the loading dialog; PluginOsgiService's
                        // dismiss action closes it.
                        DialogUtils.showLoading(context);
                        Toast.makeText(context, context.getString(R.string.apply_start), Toast.LENGTH_LONG).show();
                        launchActivity(context, targetActivityUrl);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.info("isUpdate--------->检测更新异常：local:" + bundle.getVersion() + ", service:" + applyInfo.getVersionNum());
                }
            }

            // 已安装，提示更新；未安装，弹出安装提示
            if (EmptyCheck.isNotEmpty(bundle)) {
                title = applyInfo.getDescribe();
                tips = context.getString(R.string.update);
            } else {
                title = context.getString(R.string.install_desc);
                tips = context.getString(R.string.downloader);
            }
            DialogUtils2.showTwoButtonDialog(context, applyInfo.getSubAppName() + " V " + applyInfo.getVersionNum(), title,
                    context.getString(R.string.cancel), tips, null, new PluginDownloadAction(applyInfo, context, targetGemnu, targetActivityUrl));
        }
    }

    /**
     * 在框架中查找指定的插件
     *
     * @param packageName 需要查询的部件包名
     * @return framework中找到的bundle，返回其信息,找不到返回空
     */
    public static Bundle findBundle(Context context, String packageName) {
        // A linear scan over every bundle. Each bundle's name, version, id and state are logged
        // until the symbolic name matches. packageName must be non-null, and a null framework from
        // getFramework throws here.
        Bundle[] bundles = getFramework(context).getSystemBundleContext().getBundles();
        Bundle bundle = null;
        for (int i = 0; i < bundles.length; i++) {
            bundle = bundles[i];
            LogUtils.info("插件信息-------------------->" + new StringBuffer()
                    .append("\n插件名称:" + bundle.getHeaders().get("Bundle-Name"))
                    .append("\n插件应用名称:" + bundle.getSymbolicName())
                    .append("\n插件版本:" + bundle.getVersion())
                    .append("\n插件ID:" + bundle.getBundleId())
                    .append("\n插件当前状态:" + bundle.getState()).toString()
            );
            if (packageName.equals(bundle.getSymbolicName())) {
                return bundle;
            }
        }
        return null;
    }

    /**
     * 启动部件中的Activity
     *
     * @param targetActivityUrl 部件Activity链接
     */
    public static void launchActivity(Activity context, String targetActivityUrl) {
        launchActivityWithExtras(context, targetActivityUrl, null);
    }

    /**
     * 以指定的数据启动部件中的Activity
     *
     * @param targetActivityUrl 部件Activity链接
     */
    public static void launchActivityWithExtras(Context context, String targetActivityUrl, Map<String, String> extras) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a Looper
        // thread. The launch runs after the current message finishes.
        new Handler().post(new ActivityLauncher(context, targetActivityUrl, extras));
    }

    /**
     * 安装指定地址的插件
     *
     * @param context      当前Activity
     * @param apkFilePath  插件完整File路径
     * @param actionCallback 安装完成后回调
     */
    public static void installBundleFile(Activity context, String apkFilePath, Callbacks.ActionCallback actionCallback) {
        // Posted the same way as launches. The loading dialog and the install itself run later, in
        // BundleFileInstaller.run.
        new Handler().post(new BundleFileInstaller(context, apkFilePath, actionCallback));
    }

    /**
     * 以固定资产名称安装插件
     *
     * @param context      当前Activity
     * @param assetPath          插件资产名称
     * @param assetVersion       插件版本
     * @param targetActivityUrl            插件安装完毕后启动的Activity
     */
    public static void installFromAssets(Activity context, String assetPath, String assetVersion, String targetActivityUrl) {
        try {
            // 判断用户是否是登陆状态
            if (!UserSession.isLoggedIn(context)) {
                IntentUtils.startActivity(context, LoginActivity.class);
            } else {
                // Uses the framework's own asset installer rather than PluginInstaller.
                // AssetInstallCallback launches the target activity on result codes 3, 5 or 7.
                FrameworkInstance framework = getFramework(context);
                BundleContext sbc = framework.getSystemBundleContext();
                InstallBundler installBnd = new InstallBundler(sbc);
                installBnd.DEBUG=false;
                installBnd.installForAssets(assetPath, assetVersion, null, new AssetInstallCallback(context, targetActivityUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 以固定资产名称更新插件
     *
     * @param context      当前Activity
     * @param apkName      插件资产名称
     * @param pluginVer    插件版本
     * @param targetActivityUrl            插件安装完毕后启动的Activity
     */
    public static void updateFromAssets(Activity context, String apkName, String pluginVer, String targetActivityUrl) {
        try {
            // 判断用户是否是登陆状态
            if (!UserSession.isLoggedIn(context)) {
                IntentUtils.startActivity(context, LoginActivity.class);
            } else {
                FrameworkInstance framework = getFramework(context);
                BundleContext sbc = framework.getSystemBundleContext();
                // A new PluginInstaller has forceInstall set to true, so the asset is always
                // copied and installed whatever pluginVer is. Start level 2 matches
                // BundleFileInstaller.
                DialogUtils.showLoading(context);
                new PluginInstaller(sbc).installFromAssets(sbc, apkName, pluginVer, new InstallLogCallback(context, targetActivityUrl), 2, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Framework获取，仅在能识别出当前进程名时启动框架
     */
    public static FrameworkInstance getFramework(Context context) {
        FrameworkInstance framework = null;
        try {
            String processName = PluginUtils.getProcessName(context, android.os.Process.myPid());
            // Without a resolvable process name, the framework isn't started and null is returned.
            // The callers in this class call methods on the result directly.
            if (processName == null || processName.equals("")) {
                return null;
            }
            if (PluginUtils.framework == null) {
                // Started once per process. The AppURL service registered next is built on the
                // application context, not on the passed context.
                PluginUtils.framework = FrameworkFactory.getInstance().start(null, context);
                // 注册下载地址服务，插件的AppDownloadManager通过它获取下载路径
                PluginUtils.framework.getSystemBundleContext().registerService(AppURL.class.getName(), new AppUrlResolver(context.getApplicationContext()), null);
            }
            framework = PluginUtils.framework;
        } catch (Exception e) {
            LogUtils.debug("-------------------------plugin 初始化错误");
            e.printStackTrace();
            // Any failure while starting or registering kills the current process instead of
            // returning.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return framework;
    }


    /**
     * 获取进程名称
     */
    private static String getProcessName(Context context, int pid) {
        // Finds the running process with this pid and returns its name only if PackageManager
        // resolves that name as an installed package. A secondary process named like "pkg:remote"
        // fails that lookup; the exception is caught and logged, and the method returns null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        PackageManager pm = context.getPackageManager();
        for (RunningAppProcessInfo procInfo : runningApps) {
            try {
                if (procInfo.pid == pid) {
                    // 进程名须能解析为应用包名
                    ApplicationInfo appInfo = pm.getApplicationInfo(procInfo.processName, PackageManager.GET_META_DATA);
                    // The label is discarded; the call only serves as a second lookup that can
                    // throw.
                    pm.getApplicationLabel(appInfo);
                    return procInfo.processName;
                }
            } catch (Exception e) {
                LogUtils.error("PluginUtils------------------>Process", "Error>> :" + e.toString());
            }
        }
        return null;
    }

    /**
     * 向框架注册主应用OSGIService
     */
    public static void registerPluginService(Context context) {
        // The key/value property lets plugins filter for this service. A new PluginOsgiService
        // instance is registered on every call.
        Dictionary<String, String> servicePros = new Hashtable<String, String>();
        //为服务添加属性，获取时用于过滤
        servicePros.put(PluginOsgiService.SERVICE_PLUGIN_KEY, PluginOsgiService.SERVICE_PLUGIN_VALUE);
        BundleContext bundleContext = getFramework(context).getSystemBundleContext();
        bundleContext.registerService(ZenlaviaOSGIService.class.getName(), new PluginOsgiService(), servicePros);
    }

    public static boolean isBundleInstalled(Context context, String bundleName) {
        // True when findBundle finds a bundle with that symbolic name, in any state.
        return EmptyCheck.isNotEmpty(PluginUtils.findBundle(context, bundleName));
    }
}
