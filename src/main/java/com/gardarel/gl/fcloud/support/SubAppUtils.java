/*
 * Launches, updates or installs a separate app, and fetches the app list from the server.
 * launchOrInstall uses isInstalled and the installed version name to choose between launching the
 * app and showing a two-button dialog. That dialog's confirm button goes to ApkDownloader.
 * loadSubAppList posts a query and passes the reply to ApplyListRequestCallback.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.callback.Callbacks;
import com.gardarel.mobilelib.util.basic.AppUtils;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.ui.DialogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子应用工具类
 * 启动或安装应用，加载应用列表
 * 
 *
 */
public class SubAppUtils {
	/**
	 * 启动或者安装应用
	 *
	 * @param activity 当前Activity
	 * @param apply 当前应用对象
	 * @param packageName 包名
	 * @param main_activity 主类名
	 */
	public static void launchOrInstall(Activity activity, Apply apply, String packageName, String main_activity){
		if(isInstalled(activity, packageName)){
			// apply.getVersionNum() must be non-null because equals is called on it. The versions
			// must match exactly as strings, e.g. "2.1" against an installed "2.0" shows the
			// update dialog with the app's description.
			if( apply.getVersionNum().equals( AppUtils.getVersionNameOf(activity, packageName) ) ) {
				activity.startActivity( activity.getPackageManager().getLaunchIntentForPackage(packageName) );
			} else { // 版本不一致需要更新
				DialogUtils2.showTwoButtonDialog(activity, apply.getSubAppName() + " V " + apply.getVersionNum(), apply.getDescribe(),
                        activity.getString(R.string.cancel), activity.getString(R.string.update),
						null, new ApkDownloader(apply, activity));
			}
		} else { // 提示未安装
			// The not-installed dialog shows the install text instead of the app's description and
			// offers a download button.
			DialogUtils2.showTwoButtonDialog(activity, apply.getSubAppName() + " V " + apply.getVersionNum(),
					activity.getString(R.string.install_desc), activity.getString(R.string.cancel),
					activity.getString(R.string.downloader),
					null, new ApkDownloader(apply, activity));
		}
	}

	/**
	 * 检测是否已经安装
	 * @param context 当前上下文
	 * @param packageName 包名
	 * @return true表示已安装，反之则没有安装
	 */
	public static boolean isInstalled(Context context, String packageName) {
		PackageManager pManager = context.getPackageManager();
		// Every installed package name is collected and then searched, so the check is linear in
		// the number of installed packages. It returns false when the package list is null.
		List<PackageInfo> packages = pManager.getInstalledPackages(0);
		List<String> packageNames = new ArrayList<String>();
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				packageNames.add(packages.get(i).packageName);
			}
		}
		return packageNames.contains(packageName);
	}

	/**
	 * 加载应用列表
	 * @param activity 当前activity
	 * @param listener 应用回调
	 */
	public static void loadSubAppList(Activity activity, Callbacks.ApplyListCallback listener) {
		HttpRequester requester = HttpRequester.getInstance(activity);
		// Same path as UrlPaths.subAppFind, joined here onto ModuleConfig.COMMON_SERVER.
		String findSubApp=ModuleConfig.COMMON_SERVER+"/subAppVersion/findSubApp";
		Map<String, Object> requestData = new HashMap<String, Object>();
		// Page 0 with pageSize 100 is requested for the current user. The activity is passed twice
		// to the callback.
		requestData.put("dataSrc", "1");
		requestData.put("userid", UserSession.getUserId(activity));
		requestData.put("currentPage", "0");
		requestData.put("pageSize", "100");
		requester.post(findSubApp, requestData, new ApplyListRequestCallback(activity, activity, listener));
	}
}
