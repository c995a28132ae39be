/*
 * Turns a pushed notice's JSON into an Intent for the screen it points to, after checking that the
 * user may open the related app. buildNoticeIntent parses the notice, sends logged-out users to
 * login, maps the notice type and then calls canOpenApp. canOpenApp checks the cached app list and
 * the join state, and for plugin codes it also checks whether the plugin bundle is present. A null
 * result tells the caller that nothing can be opened.
 */
package com.gardarel.gl.fcloud.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.Notice;
import com.gardarel.basiclib.menu.PermissionConfig;
import com.gardarel.basiclib.util.NoticeIntentFactory;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.plugin.PluginUtils;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.gl.fcloud.ui.activity.NoticeDetailActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.log.LogUtils;

import java.util.List;

/**
 * 消息处理工具
 * 
 *
 */
public class MsgBasicUtils {
    /**
     * 解析消息打开对应应用
     * @param activity 当前activity
     * @param cusContent 内容
     * @return 目标Intent，无法打开时为null
     */
    public static Intent buildNoticeIntent(Activity activity, String cusContent) {
        LogUtils.log("MsgBasicUtils----cusContent------------------------->" + cusContent);
        Notice notice = FastJsonUtils.parseObject(cusContent, Notice.class);
        Intent intent = new Intent();
        // Logged-out users always get the login intent, whatever the notice holds, including an
        // unparsable one.
        if (!UserSession.isLoggedIn(activity)) {
            intent.setClass(activity, LoginActivity.class);
        } else if (EmptyCheck.isNotEmpty(notice)) {
            // The type is rewritten through NoticeIntentFactory before the app check, so
            // canOpenApp sees the mapped code.
            notice.setNoticetype(NoticeIntentFactory.mapNoticeType(notice.getNoticetype()));
            LogUtils.log("message.getNoticetype()------------------------------>" + notice.getNoticetype());
            if (!canOpenApp(activity, notice.getNoticetype())) {
                return null;
            }
            // type1 1 opens notice detail with objectinfo as "noticeId", and 4 replaces the intent
            // with the factory's. Any other value can't be opened: null.
            if (notice.getType1() == 1) {
                intent.setClass(activity, NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("noticeId", notice.getObjectinfo());
                intent.putExtras(bundle);
            } else if (notice.getType1() == 4) {
                intent = NoticeIntentFactory.buildNoticeIntent(activity, notice, false);
            } else {
                return null;
            }
        } else {
            LogUtils.log("MsgBasicUtils----------------------------->消息对象为null");
            return null;
        }
        return intent;
    }

    /**
     * 是否能够打开应用
     * @param activity 当前activity
     * @param code 应用码
     * @return true正常，反之打开应用失败
     */
    public static boolean canOpenApp(Activity activity, int code) {
        // 获取缓存的应用列表
        List<Apply> applies = (List<Apply>) CacheUtils.get(activity).getAsObject("fcloud_applys" + UserSession.getUserId(activity));
        // The list is the one cached under "fcloud_applys" plus the user id, the same key
        // GmenuItemClickListener reads. When the list is empty, the method returns false.
        if (EmptyCheck.isNotEmpty(applies)) {
            // 获取到对应的应用
            Apply app_temp = null;
            for (Apply apply : applies) {
                if (apply.getAuthNo() == code) {
                    app_temp = apply;
                    break;
                }
            }
            // If no app in the cache has this code, the notice cannot be opened.
            if (!EmptyCheck.isNotEmpty(app_temp)) {
                LogUtils.log("MsgBasicUtils-------------------------->没有搜索到应用");
                return false;
            }
            // A blocking join state returns false after checkJoinState has shown its hint.
            if (!JoinStateUtils.checkJoinState(activity, app_temp.getJoinState())) {
                return false;
            }

            // Only plugin codes 1, 4, 5, 9 and 11 need the plugin checks. Any other code that
            // passed the steps above returns true.
            if (code == 1
                    || code == 5
                    || code == 11
                    || code == 4
                    || code == 9) {
                String packageName = PermissionConfig.getPermissionValue(activity, "package_" + code);
                LogUtils.log("MsgBasicUtils, packageName-------------------------------->" + packageName);
                if (EmptyCheck.isNotEmpty(packageName)) {
                    // When the bundle is installed, the plugin service is registered and the
                    // method goes on to return true. When the bundle is missing, it is handed to
                    // startPlugin and false is returned. For example, code 5 without its bundle
                    // makes buildNoticeIntent return null.
                    if (EmptyCheck.isNotEmpty(PluginUtils.findBundle(activity, packageName))) {
                        PluginUtils.registerPluginService(activity);
                        LogUtils.log("MsgBasicUtils, -------------------------------->应用已安装");
                    } else {
                        LogUtils.log("MsgBasicUtils, -------------------------------->应用没有安装");
                        PluginUtils.startPlugin(activity, app_temp, packageName,
                                PermissionConfig.getPermissionValue(activity, "main_activity_" + code));
                        return false;
                    }
                } else {
                    // A plugin code with no configured package cannot be opened.
                    return false;
                }
            }
        } else {
            LogUtils.log("MsgBasicUtils-------------------------->应用列表为null");
            return false;
        }
        return true;
    }
}
