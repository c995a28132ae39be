/*
 * Holds module-wide settings: database and preference names, a cache directory, file-server paths,
 * a connection timeout, a debug switch and the HTTPS base addresses of the back-end services.
 * Unlike AppConfig, the timeout, debug switch and server addresses are static but not final, so
 * code can change them at run time and every later reader sees the change.
 */
package com.gardarel.gl.fcloud;

import android.os.Environment;

import java.io.File;

public class ModuleConfig {

	/**
	 * PreloadTask also uses this as a preference key and stores "true" under it once its preload
	 * finishes.
	 */
	public static final String DB_NAME = "FCloud-Module.db"; 
	public static final String PREFERENCE_NAME = "FCloud-Preference"; // 配置文件名称
	/**
	 * Built once when the class loads, from the external storage root plus two nested folders, and
	 * ends with a separator so file names can be appended directly.
	 */
	public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "FCloud" + File.separator + "FCloud-Module" + File.separator; // 缓存路径
	public static final String UPLOAD_PATH = "/cportalFileServer/uploadfile.xhtml?isMobile=1"; // 上传路径
	public static final String FILES_PATH = "/cportalFileServer/files/"; // 文件路径
	
	/**
	 * 15 * 1000 = 15000 milliseconds.
	 */
	public static int TIMEOUT_MS = 15 * 1000; // 连接服务器超时时间
	/**
	 * App reads this at startup for clearCache and LogUtils.debugging, so a change made after
	 * initApp does not reach those two.
	 */
	public static boolean DEBUG_ENABLED = false; // DEBUG模式，判断记录某些日志

	public static String PASSPORT_SERVER = "https://portal.example/passport-web"; // 用户服务地址
	public static String ERP_SERVER = "https://portal.example/erp-web"; // ERP服务地址
	public static String BASE_SERVER = "https://portal.example";
	public static String COMMON_SERVER = "https://portal.example/common-web"; // 基础服务地址
	public static String COLLECTION_SERVER = "https://portal.example/collection-web";
	public static String SALES_SERVER = "https://portal.example/sales-web";	 // 销售服务地址
	public static String PRODUCT_SERVER = "https://portal.example/product-web";	 // 产品服务地址
	public static String ORDER_SERVER= "https://portal.example/order-web";	 // 订单服务地址
	public static String DISTRIBUTION_SERVER = "https://portal.example/distribution-web";
	public static String ACCOUNTING_SERVER = "https://portal.example/accounting-web/";
	public static String OA_SERVER = "https://portal.example/oa-web/";
	public static String DISTRIBUTION_SERVER_PATH = "https://portal.example/distribution-web/";
	public static String FCOLLABORATION_SERVER = "https://portal.example/fcollaboration-web/";
	public static String REIMBURSEMENT_SERVER = "https://portal.example/reimbursement-web/";
	public static String WAGES_SERVER = "https://portal.example/wages-web/";
	public static String ASSET_MANAGER_SERVER = "https://portal.example/assetmanager-web/";
	public static String CONTRACT_SERVER = "https://portal.example/contract-web/";
	public static String WORKMANAGER_SERVER = "https://portal.example/workmanager-web/";
	public static String YUN_SERVER = "https://portal.example/yun-web/";
}
