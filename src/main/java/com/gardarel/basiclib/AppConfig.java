/*
 * Compile-time constants describing the build (application id, build type, an empty flavor,
 * version 1 / "1.0") and the base addresses of the platform's web modules, plus debug and logging
 * switches. Every field is static final with a constant value, so javac copies these values into
 * each class that reads them, and changing one requires recompiling those readers.
 */
package com.gardarel.basiclib;

/**
 * APK编译信息及服务地址
 */

public final class AppConfig {
    public static final String APPLICATION_ID = "com.gardarel.basiclib";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";

    /**
     * The addresses from here through WORKMANAGER_URL end with a slash, so a path joined to them
     * should not begin with another one.
     */
    public static final String ACCOUNTING_URL = "http://portal.example/accounting-web/";

    public static final String ASSET_MANAGER_URL = "http://portal.example/assetmanager-web/";

    public static final String CONTRACT_URL = "http://portal.example/contract-web/";

    public static final String DISTRIBUTION_WEB_URL = "http://portal.example/distribution-web/";

    public static final String FCOLLABORATION_URL = "http://portal.example/fcollaboration-web/";

    public static final String OA_URL = "http://portal.example/oa-web/";

    public static final String REIMBURSEMENT_URL = "http://portal.example/reimbursement-web/";

    public static final String WAGES_URL = "http://portal.example/wages-web/";

    public static final String WORKMANAGER_URL = "http://portal.example/workmanager-web/";

    public static final boolean DEBUG = false;
    public static final boolean ENABLE_LOG = false;

    /**
     * These addresses, unlike YUN_URL at the end, have no trailing slash, so an appended path must
     * begin with "/".
     */
    public static final String COLLECTION_URL = "http://portal.example/collection-web";
    public static final String COMMON_URL = "http://portal.example/common-web";
    public static final String DISTRIBUTION_BASE_URL = "http://portal.example/distribution-web";
    public static final String ERP_WEB_URL = "http://portal.example/erp-web";
    public static final String SITE_ROOT_URL = "http://portal.example";
    public static final String ORDER_URL = "http://portal.example/order-web";
    public static final String PASSPORT_URL = "http://portal.example/passport-web";
    public static final String SALES_URL = "http://portal.example/sales-web";
    public static final String PRODUCT_URL = "http://portal.example/product-web";
    public static final String YUN_URL = "http://portal.example/yun-web/";
}
