/*
 * Holds build-time constants for the app: the debug flag, package name, build type and flavor,
 * version code and name, and base addresses of the back-end web services. Every field is static
 * final and set to a literal, so other classes get the values inlined when they compile, and a
 * change here needs those classes rebuilt.
 */
package com.gardarel.gl.fcloud;

public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.gardarel.gl.fcloud";

    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.006";

    /**
     * The *ServiceUrl fields end with a slash, so a relative path can be appended directly; of the
     * *_URL fields below, only YUN_URL has a trailing slash.
     */
    public static final String assetasgjnlServiceUrl = "http://portal.example/accounting-web/";

    public static final String assetsamtauthServiceUrl = "http://portal.example/assetmanager-web/";

    public static final String contractServiceUrl = "http://portal.example/contract-web/";

    public static final String distributionServiceUrl = "http://portal.example/distribution-web/";

    public static final String fcollaborationServiceUrl = "http://portal.example/fcollaboration-web/";

    public static final String oaServiceUrl = "http://portal.example/oa-web/";

    public static final String reimbursementServiceUrl = "http://portal.example/reimbursement-web/";

    public static final String wagesServiceUrl = "http://portal.example/wages-web/";

    public static final String workmanagerServiceUrl = "http://portal.example/workmanager-web/";
    /**
     * USE_TEST_SERVER is false, and the *_URL fields below point at the same host as the service
     * addresses above.
     */
    public static final boolean USE_TEST_SERVER = false;

    public static final String COLLECTION_URL = "http://portal.example/collection-web";
    public static final String COMMON_URL = "http://portal.example/common-web";
    public static final String DISTRIBUTION_URL = "http://portal.example/distribution-web";
    public static final String ERP_URL = "http://portal.example/erp-web";
    public static final String BASE_URL = "http://portal.example";
    public static final String ORDER_URL = "http://portal.example/order-web";
    public static final String PASSPORT_URL = "http://portal.example/passport-web";
    public static final String SALES_URL = "http://portal.example/sales-web";
    public static final String PRODUCT_URL = "http://portal.example/product-web";
    public static final String YUN_URL = "http://portal.example/yun-web/";

}
