/*
 * Routes a tap on an app list item to the matching launch path. onItemClick decides by the tapped
 * Apply. Code 14 goes straight to dispatchApply, and sort number 100000 opens the app list screen.
 * Anything else needs a logged-in user before openApply runs its join-state, permission and
 * repeat-tap checks. dispatchApply then uses authNo to start a plugin, open a server page through
 * launchPlugin, hand off to SubAppUtils, show a toast, or do nothing. showInstallDialog builds the
 * install prompt around ApplyInstallListener.
 */
package com.gardarel.gl.fcloud.listener;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.menu.PermissionConfig;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.plugin.PluginUtils;
import com.gardarel.gl.fcloud.support.JoinStateUtils;
import com.gardarel.gl.fcloud.support.SubAppUtils;
import com.gardarel.gl.fcloud.ui.activity.ApplyActivity;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.mobilelib.util.basic.ClickUtils;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils2;
import com.gardarel.mobilelib.util.ui.ToastUtils;

/**
 * 应用点击侦听
 * 
 */
public class ApplyItemClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;
	private Adapter adapter;

	/**
	 * 构造函数
	 * @param activity 基础activity
	 * @param adapter 数据适配器
	 */
	public ApplyItemClickListener(Activity activity, Adapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter must hold Apply objects, because the cast throws ClassCastException for any
		// other item type.
		Apply apply = (Apply) adapter.getItem(position);
		LogUtils.log("apply-------------------->listener0------->" + apply.toString());
		// Code 14 skips the login, join-state, permission and repeat-tap checks that the last
		// branch applies, and reaches SubAppUtils.launchOrInstall through dispatchApply.
		if(apply.getAuthNo() == 14) {
			dispatchApply(activity, apply);
		} else if (apply.getSortNum() == 100000){ // 打开应用列表
			IntentUtils.startActivity(activity, ApplyActivity.class);
		} else { // 跳转应用
			if(!UserSession.isLoggedIn(activity)){ // 跳转登录
				Bundle extras = new Bundle();
				// The tapped app is passed to the login screen under the key "login_apply_skip".
				extras.putSerializable("login_apply_skip", apply);
				IntentUtils.startActivityWithExtras(activity, LoginActivity.class, extras);
			} else{
				openApply(activity, apply);
			}
		}
	}

	/**
	 * APP跳转入口
	 * @param activity 当前activity
	 * @param apply 对应的应用
	 */
	public static void openApply(Activity activity, Apply apply) {
		// A false result means checkJoinState has already shown its hint dialog, so nothing more
		// is shown here.
		if(JoinStateUtils.checkJoinState(activity, apply.getJoinState())) {
			// 检测是否有使用权限
			if( !UserSession.getUser(activity).isMaster() && !apply.isHasPermis() ) {
				ToastUtils.showShortResToast(activity, R.string.no_apply_permission);
			} else {
				// Dispatch happens only when ClickUtils.isFastClick(3000) returns false; otherwise
				// the tap is ignored.
				if( !ClickUtils.isFastClick(3000) ){
					dispatchApply(activity, apply);
				}
			}
		}
	}

	/**
	 * 打开APP应用
	 * @param activity 当前activity
	 * @param apply 对应的应用
	 */
	private static void dispatchApply(Activity activity, Apply apply) {
		// Both values are looked up for every code. For example, authNo 5 reads "package_5" and
		// "main_activity_5". Only the startPlugin cases use both values, and case 14 uses only the
		// package.
		String packageName=PermissionConfig.getPermissionValue(activity, "package_" + apply.getAuthNo());
		String mainActivity=PermissionConfig.getPermissionValue(activity, "main_activity_" + apply.getAuthNo());
		switch (apply.getAuthNo()) {
		case 1:
			PluginUtils.startPlugin(activity, apply, packageName, mainActivity);
			break;
		case 2:			//移动记账
			launchPlugin(activity, apply, ModuleConfig.ACCOUNTING_SERVER, "移动记账");
			break;
		case 3:			//移动办公
			launchPlugin(activity, apply, ModuleConfig.OA_SERVER, "移动办公");
			break;
		case 4:
			PluginUtils.startPlugin(activity, apply, packageName, mainActivity);
			break;
		case 5:
			PluginUtils.startPlugin(activity, apply, packageName, mainActivity);
			break;
		case 6:
			launchPlugin(activity, apply, ModuleConfig.WAGES_SERVER, activity.getString(R.string.apply_gz));
			break;
		case 7:
			launchPlugin(activity, apply, ModuleConfig.CONTRACT_SERVER, activity.getString(R.string.apply_ht));
			break;
		case 8:
			launchPlugin(activity, apply, ModuleConfig.WORKMANAGER_SERVER, activity.getString(R.string.apply_work));
			break;
		case 9:
			PluginUtils.startPlugin(activity, apply, packageName, mainActivity);
			break;
		case 10:
			ToastUtils.showShortToast(activity, "敬请期待...");
			break;
		case 11:
			PluginUtils.startPlugin(activity, apply, packageName, mainActivity);
			break;
		case 16:
			// Code 16 ignores the configured values and uses a fixed package and activity.
			PluginUtils.startPlugin(activity, apply,"com.gardarel.fcloud.mpos","com.gardarel.fcloud.mpos.ui.activity.MposMainActivity");
			break;
		case 12:
			launchPlugin(activity, apply, ModuleConfig.REIMBURSEMENT_SERVER, activity.getString(R.string.apply_bx));
			break;
		case 13:
			launchPlugin(activity, apply, ModuleConfig.ASSET_MANAGER_SERVER, activity.getString(R.string.apply_zc));
			break;
		case 14:
			// An empty main activity is passed, and launchOrInstall starts the app through the
			// package's launch intent instead.
			SubAppUtils.launchOrInstall(activity, apply, packageName, "");
			break;

		default:
			break;
		}
	}

	/**
	 * 启动插件
	 * @param activity 当前activity
	 * @param apply 应用
	 * @param url 服务器地址
	 * @param title APP名
	 */
	private static void launchPlugin(Activity activity, Apply apply, String url, String title) {
		// Stores the code under a key built from it before the server page opens. For example,
		// authNo 6 writes 6 under "APP_AUTH_NO6". ConfirmDialogCallback writes the same key.
		PreferenceHelper.getInstance(activity).putValue("APP_AUTH_NO" + apply.getAuthNo(), apply.getAuthNo());
		WebUtils.openWebBusiness(activity, url, title, false, false);
	}

	/**
	 * 显示对话框
	 * @param activity 当前activity
	 * @param apply 对应应用
	 * @param packageName 包名
	 * @param main_activity 主activity
	 */
	private static void showInstallDialog(final Activity activity, final Apply apply, final String packageName, final String main_activity) {
		// The title is the name, then " V ", then the version, e.g. "Payroll V 1.2". Confirming
		// hands the four values to ApplyInstallListener.
		DialogUtils2.showTwoButtonDialog(activity, apply.getSubAppName() + " V " + apply.getVersionNum(),
				activity.getString(R.string.install_desc), activity.getString(R.string.cancel),
				activity.getString(R.string.downloader), null, new ApplyInstallListener(activity, apply, packageName, main_activity));
	}
}
