/*
 * Collects the request paths the app uses as shared string constants. Every entry except
 * shortUrlApi is a path beginning with "/" that callers join to a server base. Some entries end in
 * "/" or in a query key such as "?id=", so an identifier is appended straight after them. As
 * interface fields they are implicitly public, static and final. Being compile-time constants,
 * they are copied into each class that uses them, so a changed value takes effect only after those
 * classes are recompiled.
 */
package com.gardarel.gl.fcloud.support;

/**
 * The banner comments group entries for readers only and have no effect in code. The report and
 * warehouse configuration headings each appear twice, so search the whole interface before adding
 * or renaming an entry.
 */
public interface UrlPaths {
	/************** 报表相关接口 **************/
	// 查询销售报表
	String saleInfoStats="/sale_main/stats_saleinfo";
	// 查询销售商品详情报表
	String saleProductInfoStats="/sale_main/stats_sale_product_info";

	// 查询库存（进货）报表
	String stockInfoStats="/stock_main/stats_stockinfo";
	// 查询库存（进货）商品详情报表
	String stockProductInfoStats="/stock_main/stats_stock_product_info";


	/************** 移库相关接口 **************/
	// 移库保存
	String moveSave="/move_main/save";
	// 根据id查询移库单信息
	String moveFindById="/move_main/find_by_id";
	// 移库查询列表
	String moveFindForPage="/move_main/find_for_page";
	// 查询仓库对应的商品和数量(可移库)
	String depotsFindProductQuantity="/depots/find_product_quantity";

	/************** 机构相关接口 **************/
	// 保存机构信息
	String institutionSave="/institution/save";
	// 机构列表
	String institutionFindForPage="/institution/find_for_page";
	// 机构详情
	String institutionFindById="/institution/find_by_id";
	// 根据id删除机构信息
	String institutionDelete="/institution/delete";


	/************** 配置-客户类型 相关 **************/
	// 客户类型查询
	String customerTypeFindForPage="/customerType/find_for_page";

	/************** 配置-仓库 相关 **************/
	// 仓库查询
	String depotsFindForPage="/depots/find_for_page";

	// 配置-账户
	String accountFindForPage="/account/find_for_page";


	// 收发货类型列表
	String deliveryTypeFindForPage="/deliveryType/find_for_page";

	/************** 配置-仓库 相关 **************/
	// 配置-仓库-保存
	String depotsSave="/depots/save";
	// 配置-仓库-库存信息
	String depotsCountStockInfo="/depots/count_stock_info"; 
	// 配置-仓库-明细 
	String depotsFindStockLine="/depots/find_stock_line";
	// 仓库删除
	String depotsDeleteById="/depots/delete_by_id";

	/************** 收发货类型列表 **************/
	// 收发货类型保存
	String deliveryTypeSave="/deliveryType/save";
	// 收发货类型删除
	String deliveryTypeDelete = "/deliveryType/delete";


	/************** 配置-账户 相关 **************/
	// 账户保存
	String accountSave="/account/save"; 
	// 账户删除
	String accountDeleteById="/account/delete_by_id";
	// 账户类型
	String accountFindAccountType="/account/find_account_type";

	/**----------------------------------------------账户体系------------------------------------------------**/

	/** 登录**/
	String userLogin = "/guser/login";

	/** 新浪获取短连接**/
	String shortUrlApi = "http://api.t.sina.com.cn/short_url/shorten.json";

	
	// 广告接口
	// 采买列表
	String myPurchase="/yunapp/my/my_purchase";
	// 企业广告
	String advertiseFindForPage="/advertise/find_for_page";
	// 广告列表  
	String advertiseFindBanner="/advertise/find_banner_adver";
	// 合作企业
	String coopEnFindForPage="/coopEn/find_for_page";
	// 应用内容 
	String subAppFindForCategory="/subAppVersion/findSubAppForCategory";
	/**
	 * The same path that SubAppUtils.loadSubAppList builds inline on ModuleConfig.COMMON_SERVER,
	 * so changing it here does not change that request.
	 */
	String subAppFind="/subAppVersion/findSubApp"; 
	/**
	 * The only path in this block that lies under "/common" instead of "/subAppVersion".
	 */
	String findAppVersion="/common/find_appversion";
	/**
	 * Ends in "/" so the identifier is appended directly, e.g. base + subAppDownloadPath + 37.
	 * subAppDownload further down holds the same string.
	 */
	String subAppDownloadPath="/subAppVersion/download/";
	
	// 查询登录用户名是否已存在
	String checkUserNameExists="/guser/checkUserNameExists"; 
	// 查询注册手机号是否已被使用
	String checkMobileExists="/guser/checkMobileExists";
	// 注册时发送短信验证码
	String regSendCode="/guser/regSendCode"; 
	// 忘记密码时发送短信验证码
	String updateSendCode="/guser/updateSendCode"; 
	// 验证短信验证码
	String checkValidCode="/guser/checkValidCode"; 
	// 注册
	String userReg="/guser/reg"; 
	// 修改密码
	String updatePassword="/guser/updatePassword";
	// 重置密码
	String resetPwd="/guser/resetPwd";
	// 验证基本信息
	String validateInfo="/guser/validateInfo";
	// 应用下载
	String subAppDownload="/subAppVersion/download/";

	// 收集人脸数据
	String collectFaceData="/guser/collectFaceData/";
	// 人脸登陆
	String faceLogin="/guser/faceLogin";

	// 商品列表
    String productItemFindForPage="/productItem/find_for_page";

	// 供需详情地址（带id）
	String supdemDetailsPageWithId="/yunapp/sup/to_supdem_details_page?id=";
	// 产品分类地址
	String categoryListPage="/yunapp/sup/to_category_list_page?type=1";

	/** 关注商品**/
	String followMerchandise = "/yunapp/myfollow/followMerchandise";
	/** 关注商家**/
	String followShop = "/yunapp/myfollow/followShop";
	/** 获取我的商家信息**/
	String myShop = "/yunapp/my/shop";
	/** 我的供应**/
	String mySupply = "/yunapp/my/my_supply";
	/** 首页界面**/
	String appIndex = "/yunapp/app/index";
	/** 进入指定用户的我的界面**/
	String myIndexPage = "/yunapp/my/to_my_index";
	/** 采购列表**/
	String supdemListPage = "/yunapp/sup/to_supdem_list_page";
	/** 采购详情**/
	String supdemDetailsPage = "/yunapp/sup/to_supdem_details_page";


	/*进入入库/出库统计页面**/
	String erpStockStatsPage = "/erpapp/stats/stock_main?erdId=";
	/**
	 * Like erpStockStatsPage, this ends in the query key "erdId=" and expects the value appended
	 * directly, e.g. erpSaleStatsPage + 12.
	 */
	String erpSaleStatsPage = "/erpapp/stats/sale_main?erdId=";
	/**
	 * Its query key is spelled "erpId", unlike the "erdId" of the two stats pages above, so each
	 * key must be kept exactly as written.
	 */
	String erpOperateDetailPage = "/erpapp/stats/to_operate_detail?erpId=";

	/**商品保存**/
	String productSave="/product/save";
	/**商品列表**/
	String productFindForPage="/product/find_for_page";
	/** 获取全类型的类别**/
	String categoryFindList = "/category/find_list";
	/** 删除商品**/
	String productDelete = "/product/delete";
	/** 商品项列表**/
	String productItemFindList = "/productItem/find_for_page";

	/**销售单保存**/
	String saleSave="/sale_main/save";
	/**销售单查询列表**/
	String saleFindForPage="/sale_main/find_for_page";
	/**销售单作废**/
	String saleCancel="/sale_main/cancel";
	/**销售单详情**/
	String saleFindById="/sale_main/find_by_id";

	/**入库单保存**/
	String stockSave="/stock_main/save";
	/**入库单查询列表**/
	String stockFindForPage="/stock_main/find_for_page";
	/**入库单作废**/
	String stockCancel="/stock_main/cancel";
	/**入库单详情**/
	String stockFindById="/stock_main/find_by_id";

	/************** 报表相关接口 **************/
	// 查询盘点报表
	String checkInfoStats="/check_main/stats_checkinfo";
	// 查询盘点报表-商品详情
	String checkProductInfoStats="/check_main/stats_check_product_info";

	/**盘点单保存**/
	String checkSave="/check_main/save";
	/**盘点单查询列表**/
	String checkFindForPage="/check_main/find_for_page";
	/**盘点单详情**/
	String checkFindById="/check_main/find_by_id";

}
