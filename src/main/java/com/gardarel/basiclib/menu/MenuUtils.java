/*
 * Static helpers for menus. They fetch menu lists from the server through HttpRequester, each with
 * its own JsonCallback subclass, and save the quick-menu selection. They also look up submenus in
 * the menu tree that MenuLoadCallback caches under "GMENU_SAVE_KEY", and open a menu's page. Cache
 * lookups return nothing until loadMenu has succeeded once with a non-empty list. Opening a menu
 * resolves its code through PermissionConfig to either a URL or an activity class name.
 */
package com.gardarel.basiclib.menu;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.adapter.MenuAdapter;
import com.gardarel.basiclib.contract.ApiPaths;
import com.gardarel.basiclib.contract.Callbacks;
import com.gardarel.basiclib.listener.MenuItemClickListener;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.basiclib.util.WebUtils;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.http.HttpRequester;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;
import com.gardarel.mobilelib.util.ui.PullRefreshUtils;
import com.gardarel.mobilelib.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gmenu实用程序类
 *
 */
public class MenuUtils {

    /**
     * 打开Gmenu
     *
     * @param activity
     * @param gmenu
     */
    public static void openGmenu(Activity activity, Gmenu gmenu) {

        // Opening a menu requires a session; if there is none, the user gets a "not logged in"
        // toast and nothing opens.
        if (!UserSession.isLoggedIn(activity)) {
            ToastUtils.showShortResToast(activity, R.string.login_no);
            return;
        }

        LogUtils.log("gmenu-------------------->listener------->" + gmenu.toString());
        String activityName = PermissionConfig.getPermissionValue(activity, gmenu.getMenuCode());
        if (!EmptyCheck.isNotEmpty(activityName)) {
            ToastUtils.showShortResToast(activity, R.string.gmenu_page_no);
            return;
        }

        LogUtils.log("activityStr------------------------->" + activityName);
        // Any value containing "http" is treated as a web address and opened in the web business
        // page, titled with the menu name.
        if (activityName.contains("http")) {
            // Only this menu code gets the session's erpId appended as a query parameter, for
            // example "<url>?erpId=12".
            if ("oa-3-201".equals(gmenu.getMenuCode())) {
                activityName += "?erpId=" + UserSession.getErpId(activity);
            }
            WebUtils.openWebBusiness(activity, activityName, gmenu.getMenuName(), false, false);
        } else {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A value such as "com.x.FooActivity?gmenu_id=42" splits at the first marker into the
            // class name "com.x.FooActivity" and the id "42".
            if (activityName.contains("?gmenu_id=")) {
                // 配置值形如 "类名?gmenu_id=菜单ID"
                String activityStr = activityName.substring(0, activityName.indexOf("?gmenu_id="));
                // The id runs from just after the marker to the end of the value.
                String gmenuId = activityName.substring(activityName.indexOf("?gmenu_id=") + "?gmenu_id=".length(), activityName.length());
                LogUtils.log("activityStr1------------------->" + activityStr + ", ------gmenuId=" + gmenuId);
                intent.setClassName(activity, activityStr);
                // The extra's key is the marker string itself, "?gmenu_id=", so the target
                // activity must read it with that exact key.
                intent.putExtra("?gmenu_id=", gmenuId);
            } else {
                // The shared web page receives the menu's url appended to BasicConfig.ERP_URL, and
                // the menu's app name as its title, with both boolean flags set to false.
                if (activityName.equals("com.gardarel.basiclib.activity.WebCommonActivity")) {
                    intent.putExtra("url", BasicConfig.ERP_URL + gmenu.getUrl());
                    intent.putExtra("title", gmenu.getAppName());
                    intent.putExtra("isTitle", false);
                    intent.putExtra("isBack", false);
                    intent.setClassName(activity, activityName);
                } else {
                    intent.setClassName(activity, activityName);
                }
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 加载菜单
     *
     * @param activity
     * @param menuModel
     * @param callback
     */
    public static void loadMenu(Activity activity, String menuModel, Callbacks.MenuListCallback callback) {
        // Without a session this returns silently and the callback is never called.
        if (!UserSession.isLoggedIn(activity)) {
            return;
        }
        String url = BasicConfig.COMMON_URL + ApiPaths.QUERY_MENU_PATH;
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserSession.getUserId(activity));
        // menuModel is sent only when it is non-empty, so without it the server receives only the
        // user id.
        if (EmptyCheck.isNotEmpty(menuModel)) {
            params.put("menuModel", menuModel);
        }
        HttpRequester.getInstance(activity).post(url, params, new MenuLoadCallback(activity, callback, activity));
    }

    /**
     * 加载快速菜单
     *
     * @param activity
     * @param menuModel
     * @param callback
     */
    public static void loadQuickMenus(Activity activity, String menuModel, Callbacks.MenuListCallback callback) {
        // Unlike loadMenu, there is no login check here, and menuModel is always sent, even when
        // it is null or empty.
        String url = BasicConfig.COMMON_URL + ApiPaths.FIND_QUICK_MENUS_PATH;
        Map<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.getUserId(activity));
        params.put("menuModel", menuModel);
        HttpRequester.getInstance(activity).post(url, params, new QuickMenuCallback(activity, callback, activity));
    }

    /**
     * 加载非Level2级别的菜单列表
     *
     * @param activity
     * @param callback
     */
    public static void loadMenuNotLevel2(Activity activity, Callbacks.MenuListCallback callback) {
        String url = BasicConfig.COMMON_URL + ApiPaths.QUERY_MENU_NOT_LEVEL2_PATH;
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserSession.getUserId(activity));
        HttpRequester.getInstance(activity).post(url, params, new MenuNotLevel2Callback(activity, callback, activity));
    }

    /**
     * 保存快捷菜单
     *
     * @param activity
     * @param menuModel
     * @param menus
     * @param callback
     */
    public static void saveQuickMenus(Activity activity, String menuModel, List<Gmenu> menus, Callbacks.VoidCallback callback) {
        // The progress dialog shown here is dismissed by SaveQuickMenuCallback whether the save
        // succeeds or fails.
        DialogUtils.showProgress(activity);
        String url = BasicConfig.COMMON_URL + ApiPaths.SAVE_QUICK_MENU_PATH;
        Map<String, Object> params = new HashMap<>();
        params.put("selectMenuIds", joinMenuIds(menus));
        params.put("userid", UserSession.getUserId(activity));
        params.put("menuModel", menuModel);
        HttpRequester.getInstance(activity).post(url, params, new SaveQuickMenuCallback(activity, callback, activity));
    }

    /**
     * 合并菜单ID
     *
     * @param selectGmenus
     * @return
     */
    public static String joinMenuIds(List<Gmenu> selectGmenus) {
        // A null or empty list gives "", which posts an empty selection.
        String selectMenuIds = "";
        if (EmptyCheck.isNotEmpty(selectGmenus)) {
            StringBuilder builder = new StringBuilder();
            for (Gmenu gmenu : selectGmenus) {
                builder.append(gmenu.getId()).append(",");
            }
            // Drops the trailing comma: ids 3 and 7 build "3,7," and return "3,7".
            selectMenuIds = builder.toString().substring(0, builder.length() - 1);
        }
        return selectMenuIds;
    }

    /**
     * 从缓存菜单中取父菜单下指定子菜单的下级菜单
     */
    @SuppressWarnings("unchecked")
    public static List<Gmenu> getChildrenByCodes(Activity activity, String parentCode, String subCode) {
        // Returns an empty list, never null, when the cache is missing or no codes match.
        List<Gmenu> result = new ArrayList<>();
        // Reads the tree cached by MenuLoadCallback; before any successful load, this finds
        // nothing.
        List<Gmenu> menus = (List<Gmenu>) CacheUtils.get(activity).getAsObject("GMENU_SAVE_KEY");
        if (EmptyCheck.isNotEmpty(menus)) {
            for (Gmenu gmenu : menus) {
                // parentCode and subCode must be non-null, because equals is called on them. Every
                // matching parent and child is scanned, so grandchildren from several matches are
                // appended in order.
                if (parentCode.equals(gmenu.getMenuCode())) {
                    List<Gmenu> list = gmenu.getChildren();
                    if (EmptyCheck.isNotEmpty(list)) {
                        for (Gmenu child : list) {
                            if (subCode.equals(child.getMenuCode())) {
                                List<Gmenu> subList = child.getChildren();
                                if (EmptyCheck.isNotEmpty(subList)) {
                                    result.addAll(subList);
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 从缓存菜单中取父菜单的子菜单
     */
    @SuppressWarnings("unchecked")
    public static List<Gmenu> getChildren(Activity activity, String parentCode) {
        // With no cache or no matching parent, a new empty list is returned.
        List<Gmenu> result = new ArrayList<>();
        List<Gmenu> menus = (List<Gmenu>) CacheUtils.get(activity).getAsObject("GMENU_SAVE_KEY");
        if (EmptyCheck.isNotEmpty(menus)) {
            for (Gmenu gmenu : menus) {
                if (parentCode.equals(gmenu.getMenuCode())) {
                    // There is no break, so if several top-level menus share the code, the last
                    // one's children are returned, in whatever form getChildren gives them.
                    result = gmenu.getChildren();
                }
            }
        }
        return result;
    }

    /**
     * 缓存菜单中父菜单下是否有指定子菜单
     */
    @SuppressWarnings("unchecked")
    public static boolean hasChildCode(Activity activity, String parentCode, String subCode) {
        List<Gmenu> result = new ArrayList<>();
        // Reads the same cached tree as the other lookups, so this returns false until menus have
        // been loaded and cached.
        List<Gmenu> menus = (List<Gmenu>) CacheUtils.get(activity).getAsObject("GMENU_SAVE_KEY");
        if (EmptyCheck.isNotEmpty(menus)) {
            for (Gmenu gmenu : menus) {
                if (parentCode.equals(gmenu.getMenuCode())) {
                    List<Gmenu> list = gmenu.getChildren();
                    if (EmptyCheck.isNotEmpty(list)) {
                        for (Gmenu child : list) {
                            // Stops at the first child whose code matches and does not look at
                            // deeper levels.
                            if (subCode.equals(child.getMenuCode())) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void showMenuList(Activity activity, ListView lv, String parentCode, String subCode) {
        List<Gmenu> result = getChildrenByCodes(activity, parentCode, subCode);
        if (EmptyCheck.isNotEmpty(result)) {
            // The list of grandchildren of parentCode then subCode fills the adapter, and taps go
            // through MenuItemClickListener.
            MenuAdapter adapter = new MenuAdapter(activity, R.layout.jxc_menu_item);
            lv.setAdapter(adapter);
            adapter.setItems(result);
            lv.setOnItemClickListener(new MenuItemClickListener(activity, adapter));
        } else {
            // When no submenus are found, whether because of an empty cache or no match, the list
            // shows the no-permission image and text instead.
            PullRefreshUtils.showEmptyView(activity, R.mipmap.no_permission, lv, "没有权限");
        }
    }

}
