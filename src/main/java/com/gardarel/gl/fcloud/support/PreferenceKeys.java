package com.gardarel.gl.fcloud.support;

/**
 * 常用Preference KEY
 *
 */
public class PreferenceKeys {

    /**
     * SharedPreference文件名
     */
    public static final String APP_PREF_NAME = "myApp";
    /**
     * 存放临时图片地址的key
     */
    public static final String TEMP_IMAGES_PREF_KEY = "pref_temp_images";

}
