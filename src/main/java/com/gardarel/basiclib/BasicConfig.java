/*
 * Shared settings for the module: preference and database names, file-server paths, the invoicing
 * folder under external storage (built once when the class loads and ending in a separator), the
 * request timeout and page size, and the service base addresses that request code joins with paths
 * such as "/mycolleague/find_user_list". The fields from TIMEOUT_MS on are static but not final,
 * so assigning one at runtime changes what every later reader sees.
 */
package com.gardarel.basiclib;

import android.os.Environment;

import java.io.File;

/**
 * 系统基础配置常量
 */
public class BasicConfig {
    /**
     * Preference名称
     */
    public static final String PREFERENCE_NAME = "FCloud-Preference";
    /**
     * 数据库名称
     */
    public static final String DB_NAME = "FCloud-Module.db";
    /**
     * 上传路径
     */
    public static final String UPLOAD_PATH = "/cportalFileServer/uploadfile.xhtml?isMobile=1";
    /**
     * 文件路径
     */
    public static final String FILES_PATH = "/cportalFileServer/files/";
    /**
     * 进销存文件目录
     */
    public static final String INVOICING_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "FCloud" + File.separator + "FCloud-Invoicing" + File.separator;

    /**
     * 15 * 1000 = 15000 milliseconds, a 15-second timeout.
     */
    public static int TIMEOUT_MS = 15 * 1000;
    /**
     * The staff picker's requests pass a literal 500 instead of reading this field, so changing it
     * does not alter those requests.
     */
    public static int PAGE_SIZE = 500;
    /**
     * 更新时间前缀提示语
     */
    public static String LAST_UPDATE_PREFIX = "最近一次更新:";
    /**
     * 是否调试模式
     */
    public static boolean DEBUG_MODE = false;
    /**
     * 通行证URL
     */
    public static String PASSPORT_URL = "https://portal.example/passport-web";
    /**
     * ERP URL
     */
    public static String ERP_URL = "https://portal.example/erp-web";
    /**
     * 平台基础URL
     */
    public static String BASE_URL = "https://portal.example";
    /**
     * 公共接口URL
     */
    public static String COMMON_URL = "https://portal.example/common-web";
    /**
     * Collection URL
     */
    public static String COLLECTION_URL = "https://portal.example/collection-web";
    /**
     * 销售URL
     */
    public static String SALES_URL = "https://portal.example/sales-web";
    /**
     * 商品URL
     */
    public static String PRODUCT_URL = "https://portal.example/product-web";
    /**
     * 订单URL
     */
    public static String ORDER_URL = "https://portal.example/order-web";
    /**
     * 分销URL
     */
    public static String DISTRIBUTION_URL = "https://portal.example/distribution-web";
}
