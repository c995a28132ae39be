/*
 * Maps menu codes to page targets using a properties file in the app's assets. Each lookup loads
 * the file again and returns the value stored for the key. MenuUtils and MenuItemClickListener
 * treat the value as either a web address or an activity class name.
 */
package com.gardarel.basiclib.menu;

import android.app.Activity;

import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.io.InputStream;
import java.util.Properties;

/**
 * 权限配置文件获取类
 *
 */
public class PermissionConfig {

    /**
     * GMENU包名前缀
     */
    public static final String PACKAGE_PREFIX = "package_";
    /**
     * GMENU地址前缀
     */
    public static final String MAIN_ACTIVITY_PREFIX = "main_activity_";

    /**
     * 加载GMENU权限文件
     *
     * @return
     */
    public static Properties loadProperties(Activity activity) {
        Properties pro = new Properties();
        // 生产环境
        try (InputStream in = activity.getAssets().open("permission-gl-produce.properties")) {
            pro.load(in);
        } catch (Exception e) {
            e.printStackTrace();
            pro = null;
        }
        return pro;
    }

    /**
     * 获取权限管理文件的值
     *
     * @param activity
     * @param key
     * @return
     */
    public static String getPermissionValue(Activity activity, String key) {
        Properties pro = loadProperties(activity);
        String value = "";
        if (EmptyCheck.isNotEmpty(pro)) {
            // The result is "" when the file could not be loaded, and null when the key is absent;
            // callers test it with EmptyCheck.isNotEmpty, so both mean "no page".
            value = pro.getProperty(key);
        }
        return value;
    }

}
