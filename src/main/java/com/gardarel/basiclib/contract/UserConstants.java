/*
 * String keys for user-related stored values, kept in one place so that code writing an entry and
 * code reading it use the same spelling.
 */
package com.gardarel.basiclib.contract;

/**
 * 用户相关信息静态变量常量管理
 *
 */
public interface UserConstants {

    String USER_PREF_NAME = "FCloud-User";
    String USER_NAME_ALT = "User_Name";
    String KEY_USER_PLUGIN = "user_plugin";
    String KEY_APPLYS = "fcloud_applys";
    String KEY_LOCATING = "locatingUtils";
    String KEY_CUSTOM_CONTENT = "customContent";
    String KEY_USER_NAME = "user_name";
    String KEY_USER_PWD = "user_pwd";

}
