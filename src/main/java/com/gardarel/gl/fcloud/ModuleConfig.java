package com.gardarel.gl.fcloud;

import android.os.Environment;

import java.io.File;

public class ModuleConfig {

	public static final String DB_NAME = "FCloud-Module.db"; 
	public static final String PREFERENCE_NAME = "FCloud-Preference"; // 配置文件名称
	public static final String STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "FCloud" + File.separator + "FCloud-Module" + File.separator; // 缓存路径
	public static final String UPLOAD_PATH = "/cportalFileServer/uploadfile.xhtml?isMobile=1"; // 上传路径
	public static final String FILES_PATH = "/cportalFileServer/files/"; // 文件路径
	
	public static int TIMEOUT_MS = 15 * 1000; // 连接服务器超时时间
	public static boolean DEBUG_ENABLED = false; // DEBUG模式，判断记录某些日志

	public static String PASSPORT_SERVER = "http://portal.example/passport-web"; // 用户服务地址
	public static String ERP_SERVER = "http://portal.example/erp-web"; // ERP服务地址
	public static String BASE_SERVER = "http://portal.example";
	public static String COMMON_SERVER = "http://portal.example/common-web"; // 基础服务地址
	public static String COLLECTION_SERVER = "http://portal.example/collection-web";
	public static String SALES_SERVER = "http://portal.example/sales-web";	 // 销售服务地址
	public static String PRODUCT_SERVER = "http://portal.example/product-web";	 // 产品服务地址
	public static String ORDER_SERVER= "http://portal.example/order-web";	 // 订单服务地址
	public static String DISTRIBUTION_SERVER = "http://portal.example/distribution-web";
	public static String ACCOUNTING_SERVER = "http://portal.example/accounting-web/";
	public static String OA_SERVER = "http://portal.example/oa-web/";
	public static String DISTRIBUTION_SERVER_PATH = "http://portal.example/distribution-web/";
	public static String FCOLLABORATION_SERVER = "http://portal.example/fcollaboration-web/";
	public static String REIMBURSEMENT_SERVER = "http://portal.example/reimbursement-web/";
	public static String WAGES_SERVER = "http://portal.example/wages-web/";
	public static String ASSET_MANAGER_SERVER = "http://portal.example/assetmanager-web/";
	public static String CONTRACT_SERVER = "http://portal.example/contract-web/";
	public static String WORKMANAGER_SERVER = "http://portal.example/workmanager-web/";
	public static String YUN_SERVER = "http://portal.example/yun-web/";
}
