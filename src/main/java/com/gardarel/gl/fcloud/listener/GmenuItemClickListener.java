/*
 * Handles taps on home-screen menu entries. After a repeat-tap check and a login check, it looks
 * up the user's cached app list and finds the app whose code equals the menu's. It then starts a
 * plugin, opens the custom menu screen with the current menu items, or hands the menu to
 * MenuUtils.
 */
package com.gardarel.gl.fcloud.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.menu.PermissionConfig;
import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.plugin.PluginUtils;
import com.gardarel.gl.fcloud.support.JoinStateUtils;
import com.gardarel.gl.fcloud.ui.activity.GmenuCustomActivity;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.ClickUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.basic.IntentUtils;
import com.gardarel.mobilelib.util.file.PreferenceHelper;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 首页菜单点击侦听
 * 
 *
 */
public class GmenuItemClickListener implements AdapterView.OnItemClickListener {
	private Activity activity;
	private BaseDataAdapter adapter;

	/**
	 * 构造函数
	 * @param activity 基础activity
	 * @param adapter 数据适配器
	 */
	public GmenuItemClickListener(Activity activity, BaseDataAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The whole handler runs only when isFastClick() returns false, and other taps are
		// ignored.
		if( !ClickUtils.isFastClick() ) {
			if (!UserSession.isLoggedIn(activity)) { // 跳转登录
				Bundle extras = new Bundle();
				IntentUtils.startActivityWithExtras(activity, LoginActivity.class, extras);
			} else {
				Gmenu gmenu = (Gmenu) adapter.getItem(position);
				// 获取缓存的应用列表
				List<Apply> applies = (List<Apply>) CacheUtils.get(activity).getAsObject(
						"fcloud_applys" + UserSession.getUserId(activity));

				// The list is read from the cache under "fcloud_applys" plus the user id, e.g.
				// "fcloud_applys42". MsgBasicUtils.canOpenApp reads the same key. If the list is
				// empty, the tap does nothing.
				if (EmptyCheck.isNotEmpty(applies)) { // 跳转应用
					// 获取到对应的应用
					Apply app_temp = null;
					// The first app with a matching code wins, and app_temp stays null if none
					// matches.
					for (Apply apply : applies) {
						if (apply.getAuthNo() == gmenu.getAuthNo()) {
							app_temp = apply;
							break;
						}
					}
					// 自定义菜单或者检查
					if (!"fcloud-1-custom".equals(gmenu.getMenuCode())
							&& !JoinStateUtils.checkJoinState(activity, gmenu.getJoinState())) return;
					// 插件应用处理
					if (gmenu.getAuthNo() == 1
							|| gmenu.getAuthNo() == 5
							|| gmenu.getAuthNo() == 11
							|| gmenu.getAuthNo() == 4
							|| gmenu.getAuthNo() == 9) {
						// For plugin codes 1, 4, 5, 9 and 11 the method returns even when no app
						// or no configured package is found, so these menus never reach MenuUtils.
						if (EmptyCheck.isNotEmpty(app_temp)) {
							String packageName = PermissionConfig.getPermissionValue(activity,
									"package_" + gmenu.getAuthNo());
							LogUtils.log("GmenuApplyUtils, packageName-------------------------------->"
									+ packageName);

							if (EmptyCheck.isNotEmpty(packageName)) {
								PluginUtils.startPlugin(activity, app_temp, packageName, gmenu);
							}
						}
						return;
					}

					// 自定义菜单
					if ("fcloud-1-custom".equals(gmenu.getMenuCode())) {
						Intent intent = new Intent();
						intent.setClass(activity, GmenuCustomActivity.class);
						// The refresh flag is set before the custom screen starts. The adapter's
						// items travel under the menu code as the extra's key, so getItems() must
						// return a Serializable list for the cast to hold.
						PreferenceHelper.getInstance(activity).putValue(
								"GMENU_REFRESH_CODE", true);
						intent.putExtra(gmenu.getMenuCode(),
								(Serializable) adapter.getItems());
						activity.startActivity(intent);
					} else {
						MenuUtils.openGmenu(activity, gmenu);
					}
				}
			}
		}
	}
}
