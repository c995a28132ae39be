/*
 * Static helpers that read the running app's package data, manifest meta-data and process state
 * through PackageManager and ActivityManager. They also copy text to the clipboard with a toast
 * and open a market search. Two private lookups, currentPackageInfo and packageInfoOf, fetch a
 * PackageInfo with flags 0 and return null when the package is not found; the version and
 * package-name getters read fields from that result. The meta-data getters resolve the package
 * name through getPackageName, then ask for the ApplicationInfo with GET_META_DATA. When the
 * lookup or the read fails they return null, false or 0.
 */
package com.gardarel.mobilelib.util.basic;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.gardarel.mobilelib.R;

import java.util.List;

public class AppUtils {
    private AppUtils() {

    }

    /**
     * 复制文本到剪贴板
     *
     * @param s 文本
     */
    @SuppressLint("NewApi")
    public static void copyToClipboard(String s, Context context) {
        // The clip is plain text with a null label, and it replaces whatever primary clip the
        // system held before.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, s);
        clipboard.setPrimaryClip(clip);

        if (clipboard.hasPrimaryClip()) {
            clipboard.getPrimaryClip().getItemAt(0).getText();
        }
        // The toast text comes from the had_copy_to_clipboard string resource and is shown
        // whatever the hasPrimaryClip check above finds.
        Toast.makeText(context, R.string.had_copy_to_clipboard, Toast.LENGTH_SHORT).show();
    }


    /**
     * 判断app是否位于前台
     *
     * @param context Context
     * @return app是否位于前台
     */
    public static boolean isAppInForeground(Context context) {
        // getRunningAppProcesses may return null, and then the app counts as not in the
        // foreground.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The process name must equal the package name exactly, so a separate process named
            // with a suffix after the package name is not matched. Its importance must also be
            // exactly IMPORTANCE_FOREGROUND; any other level, such as visible, gives false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前app的PackageInfo
     *
     * @param context Context
     * @return PackageInfo
     */
    private static PackageInfo currentPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 ask only for the basic PackageInfo fields. A NameNotFoundException is
            // printed and null is returned, so every caller gets null for a package that cannot be
            // resolved.
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


    private static PackageInfo packageInfoOf(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            // Same lookup as currentPackageInfo, but for any installed package name; an unknown
            // name prints the exception and yields null.
            pi = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


    /**
     * 获取指定包名(packageName)包的android:versionName值
     *
     * @param context Context
     * @return 指定包名(packageName)包的android:versionName值
     */
    public static String getVersionNameOf(Context context,String packageName) {

        // Looks up the named package through packageInfoOf, not the current app, and returns its
        // versionName field.
        PackageInfo pi = packageInfoOf(context,packageName);
        return pi.versionName;
    }



    /**
     * package name
     *
     * @param context Context
     * @return package name
     */
    public static String getPackageName(Context context) {
        PackageInfo pi = currentPackageInfo(context);
        // When EmptyCheck.isNotEmpty rejects the PackageInfo, the result is an empty string
        // instead of a package name; the meta-data getters below pass that result on to
        // getApplicationInfo.
        return EmptyCheck.isNotEmpty(pi) ? pi.packageName : "";
    }

    /**
     * 获取当前app的android:versionCode值
     *
     * @param context Context
     * @return android:versionCode值
     */
    public static int getVersionCode(Context context) {
        PackageInfo pi = currentPackageInfo(context);
        // versionCode is the int field of the PackageInfo from currentPackageInfo.
        return pi.versionCode;
    }

    /**
     * 获取当前app的android:versionName值
     *
     * @param context Context
     * @return 当前app的android:versionName值
     */
    public static String getVersionName(Context context) {

        return currentPackageInfo(context).versionName;
    }

    /**
     * 获取app名称
     *
     * @param context Context
     * @return app名称
     */
    public static String getAppName(Context context) {
        // Reads the app_name resource, not the label PackageManager reports, so the value follows
        // the current resource configuration such as locale.
        return context.getString(R.string.app_name);
    }

    /**
     * 打开应用市场搜索界面
     * @param context Context
     */
    public static void openMarket(Context context)
    {
        // The search query is the app_name resource appended after q=, and the ACTION_VIEW intent
        // is started from the given context.
        Uri marketUri = Uri
                .parse("market://search?q="
                        + context.getResources().getString(R.string.app_name));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        context.startActivity(marketIntent);
    }

    /**
     * 获取包名为指定参数的签名信息
     * @param context Context
     * @param pkg_name 包名
     * @return 签名信息
     */
    public static String getPackageSignature(Context context, String pkg_name) {
        PackageManager pm = context.getPackageManager();
        // 通过包名获取到已安装apk的签名
        List<PackageInfo> packInfos = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        // Walks every installed package returned with GET_SIGNATURES and stops at the first whose
        // name equals pkg_name. It returns only signatures[0] as toCharsString text, or null when
        // no installed package matches.
        for (PackageInfo info : packInfos) {
            String pn = info.packageName;
            if (pn.equals(pkg_name)) {
                return info.signatures[0].toCharsString();
            }
        }
        return null;
    }


    /**
     *
     * 获取Manifest中PlaceHolder的string值
     * @param context Context
     * @param key 占位符Key
     * @return 获取Manifest中PlaceHolder的String值
     */
    public static String getMetaDataString(Context context, String key) {

        ApplicationInfo appInfo = null;
        String ret = null;
        try {
            // The package name comes from getPackageName, so this queries the current app's own
            // manifest meta-data.
            appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);

            try {
                // metaData is null when the manifest declares no meta-data; the inner catch turns
                // any failure here into a null return. A missing key also gives null from
                // Bundle.getString.
                ret = appInfo.metaData.getString(key);
            } catch (Exception e) {

                e.printStackTrace();
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取Manifest中PlaceHolder的boolean值
     *
     * @param context Context
     * @param key 占位符Key
     * @return 获取Manifest中PlaceHolder的boolean值
     */
    public static Boolean getMetaDataBoolean(Context context, String key) {

        ApplicationInfo appInfo = null;
        // Starts as false, and Bundle.getBoolean also returns false for a missing key or one
        // stored with another type. So a declared false and an absent entry cannot be told apart.
        Boolean ret = false;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);

            if (EmptyCheck.isNotEmpty(appInfo)) {
                try {
                    ret = appInfo.metaData.getBoolean(key);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取Manifest中PlaceHolder的int值
     *
     * @param context Context
     * @param key 占位符Key
     * @return 获取Manifest中PlaceHolder的int值
     */
    public static int getMetaDataInt(Context context, String key) {

        ApplicationInfo appInfo = null;
        // Starts as 0, and Bundle.getInt also returns 0 when the key is absent or holds a non-int
        // value. A stored 0, a missing key and a failed lookup therefore all give 0.
        int ret = 0;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(getPackageName(context), PackageManager.GET_META_DATA);

            if (EmptyCheck.isNotEmpty(appInfo)) {
                try {
                    ret = appInfo.metaData.getInt(key);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return ret;
    }
}
