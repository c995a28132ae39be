/*
 * Host-side entry point that plugins call through the framework. A single method dispatches on an
 * integer action code and returns a loosely typed result. The actions clear the session and open
 * LoginActivity, dismiss the shared loading dialog, broadcast a collection result to a fixed
 * receiver, launch a fixed plugin bundle's activity, or report whether that bundle is installed.
 * Each action that needs a Context fetches it from the BundleContext's service registry.
 * PluginUtils.registerPluginService registers instances under a filter property.
 */
package com.gardarel.gl.fcloud.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.ui.activity.LoginActivity;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.zenlavia.Bundle.ZenlaviaOSGIService;
import org.osgi.framework.BundleContext;

/**
 * 插件OSGIService接口
 */
public class PluginOsgiService implements ZenlaviaOSGIService {

    /**
     * 数据采集参数
     * 需要传到插件中的键值对key
     */
    public static final String KEY_COLLECT_DATA = "key_collect_data";

    /**
     * 采集结果广播中的键
     */
    public static final String KEY_COLLECT_RESULT = "key_collect_result";

    /**
     * 空操作
     */
    public final static int ACTION_NOOP = 1;
    /**
     * 登录
     */
    public final static int ACTION_LOGIN = 2;
    /**
     * 关闭浮动窗
     */
    public final static int ACTION_DISMISS_DIALOG = 3;

    /**
     * 打开外部应用
     */
    public final static int ACTION_OPEN_MPOS = 4;

    /**
     * 查询是否安装了外部应用
     */
    public final static int ACTION_IS_MPOS_INSTALLED = 5;

    /**
     * 发送采集数据结果
     */
    public final static int ACTION_SEND_COLLECT_RESULT = 6;

    /**
     * 服务插件标识
     */
    public static final String SERVICE_PLUGIN_KEY = "servicePluginKey";
    /**
     * 服务插件值
     */
    public static final String SERVICE_PLUGIN_VALUE = "servicePluginValue";

    /**
     * 通用服务入口
     *
     * @param context 到框架服务的真正总线
     * @param token   标识
     * @param action  标识执行什么动作
     * @param params  参数，可变
     * @return 返回值，可变
     */
    @Override
    public Object ZenlaviaOSGIService(BundleContext context, String token, int action, Object... params) {
        LogUtils.debug("-------------------->主应用OSGIService->" + token + ", " + action + "," + params);
        // Defaults to Boolean true. Dismiss, login, broadcast, an MPOS request whose bundle is
        // missing, and unknown codes all return this value.
        Object result = true;
        switch (action) {
            case ACTION_NOOP:
                // The no-op action returns an empty string instead of true.
                result = "";
                break;
            case ACTION_DISMISS_DIALOG:
                DialogUtils.dismissLoading();
                LogUtils.info("------------------->弹出框关闭完成......");
                break;
            case ACTION_LOGIN:
                // The session is cleared before the login screen opens. NEW_TASK is needed because
                // this Context comes from the framework and may not be an Activity.
                Context context1 = ((Context) context.getService(context.getServiceReference(Context.class.getName())));
                // 删除登录标识
                UserSession.clearUser(context1);
                // 打开登录界面
                context1.startActivity(new Intent(context1, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;

            case ACTION_SEND_COLLECT_RESULT:
                Intent intent = new Intent();
                // An explicit component broadcast, delivered only to that receiver class.
                // params[0] must exist and be non-null, or this line throws.
                intent.setClassName("com.gardarel.fcloud.collectmoney", "com.gardarel.fcloud.collectmoney.plugin.MposCollectResultReceiver");
                intent.putExtra(KEY_COLLECT_RESULT, params[0].toString());
                ((Context) context.getService(context.getServiceReference(Context.class.getName()))).sendBroadcast(intent);
                break;
            case ACTION_OPEN_MPOS:
                String collectData = "";
                if (params != null && params.length > 0) {
                    collectData = params[0].toString();
                }
                // Missing or empty collection data returns Integer 103 before any bundle lookup. A
                // successful launch returns 100. An absent bundle breaks out and returns the
                // default true. Example: params {"abc"} with the bundle installed gives 100.
                if (TextUtils.isEmpty(collectData)) {
                    return 103;
                }
                String packname = "com.gardarel.fcloud.mpos";
                if (PluginUtils.isBundleInstalled(((Context) context.getService(context.getServiceReference(Context.class.getName()))), packname)) {
                    Map map = new HashMap();
                    map.put(KEY_COLLECT_DATA, collectData);
                    LogUtils.info("直接打开mpos应用.............>>>>>" + map.toString());
                    // The data travels as a single string extra under KEY_COLLECT_DATA. The launch
                    // is posted to a Handler, so 100 is returned before the activity actually
                    // starts.
                    PluginUtils.launchActivityWithExtras(((Context) context.getService(context.getServiceReference(Context.class.getName()))), "com.gardarel.fcloud.mpos.ui.activity.MposMainActivity", map);
                    return 100;
                }
                break;
            case ACTION_IS_MPOS_INSTALLED:
                String mposPackageName = "com.gardarel.fcloud.mpos";
                // Returns a Boolean from a symbolic-name lookup, which also logs every installed
                // bundle.
                return PluginUtils.isBundleInstalled(((Context) context.getService(context.getServiceReference(Context.class.getName()))), mposPackageName);
            default:
                break;
        }
        return result;
    }
}
