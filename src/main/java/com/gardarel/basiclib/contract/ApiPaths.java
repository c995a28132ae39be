/*
 * Holds the request paths for the app's HTTP calls as string constants. Most are server-relative,
 * so the caller joins them to a base URL, as MenuUtils does with BasicConfig.COMMON_URL and the
 * appMenu paths. Two entries differ. The short-link entry is a full absolute URL and must be used
 * without a base prefix. The operating-analysis detail path ends in an empty erpId query
 * parameter, so the caller appends the id value to it.
 */
package com.gardarel.basiclib.contract;

/**
 * api的controller请求地址管理
 *
 */
public interface ApiPaths {

    // 通讯录查询部门树
    String FIND_DEPT_TREE_PATH = "/mycolleague/find_dept_tree";

    // 通讯录查询人员列表
    String FIND_USER_LIST_PATH = "/mycolleague/find_user_list";

    // 菜单相关
    String QUERY_MENU_PATH = "/appMenu/queryMenu";
    /**
     * MenuUtils.loadMenuNotLevel2 posts only the user id here, and MenuNotLevel2Callback handles
     * the reply without caching it.
     */
    String QUERY_MENU_NOT_LEVEL2_PATH = "/appMenu/queryMenu_not_level2";
    /**
     * loadQuickMenus posts userid and menuModel here, and QuickMenuCallback turns the reply into a
     * menu list.
     */
    String FIND_QUICK_MENUS_PATH = "/appMenu/findQuickMenus";
    /**
     * saveQuickMenus posts selectMenuIds here, a comma-joined id string from joinMenuIds, together
     * with userid and menuModel.
     */
    String SAVE_QUICK_MENU_PATH = "/appMenu/save_quickMenu";

    // 我的信息
    String USER_DETAIL_PATH = "/yunapp/my/user_detail";
    /**
     * Unlike the appMenu paths, the "my information" paths sit under the yunapp prefix, so they
     * need whichever base URL serves that prefix.
     */
    String QUERY_STATISTICS_PATH = "/yunapp/my/queryStatistics";

    // 分级管理
    String QUERY_DISTRIBUTION_LEVEL_LIST_PATH = "/distribution/query_distributionlevel_list";
    String SAVE_DISTRIBUTION_LEVEL_PATH = "/distribution/add_or_update_distributionlevel";
    String DELETE_DISTRIBUTION_LEVEL_PATH = "/distribution/distributionlevel_delete";

    // 登录
    String LOGIN_PATH = "/guser/login";

    // 通知详情
    String FIND_NOTICE_BY_ID_PATH = "/notice/findNoticeById";

    // 新浪短链接服务
    String SHORT_URL_PATH = "http://api.t.sina.com.cn/short_url/shorten.json";

    // 经营分析详情
    String OPERATE_DETAIL_PATH = "/erpapp/stats/to_operate_detail?erpId=";

    /**
     * Business paths are grouped by resource prefix. The depots prefix also serves product store
     * lists, stock counts and stock lines, so look there rather than under product.
     */
    String SAVE_PRODUCT_PATH = "/product/save";
    String FIND_PRODUCT_PAGE_PATH = "/product/find_for_page";
    String FIND_PRODUCT_STORE_PAGE_LIST_PATH = "/depots/find_product_store_page_list";
    String FIND_CATEGORY_LIST_PATH = "/category/find_list";
    String DELETE_PRODUCT_PATH = "/product/delete";
    String FIND_PRODUCT_ITEM_PAGE_PATH = "/productItem/find_for_page";
    String SAVE_INSTITUTION_PATH = "/institution/save";
    String FIND_INSTITUTION_PAGE_PATH = "/institution/find_for_page";
    String FIND_INSTITUTION_BY_ID_PATH = "/institution/find_by_id";
    String DELETE_INSTITUTION_PATH = "/institution/delete";
    String FIND_CUSTOMER_TYPE_PAGE_PATH = "/customerType/find_for_page";
    String FIND_DEPOT_PAGE_PATH = "/depots/find_for_page";
    String FIND_ACCOUNT_PAGE_PATH = "/account/find_for_page";
    String FIND_DELIVERY_TYPE_PAGE_PATH = "/deliveryType/find_for_page";
    String SAVE_DEPOT_PATH = "/depots/save";
    String COUNT_STOCK_INFO_PATH = "/depots/count_stock_info";
    String FIND_STOCK_LINE_PATH = "/depots/find_stock_line";
    String DELETE_DEPOT_PATH = "/depots/delete_by_id";
    String SAVE_DELIVERY_TYPE_PATH = "/deliveryType/save";
    String DELETE_DELIVERY_TYPE_PATH = "/deliveryType/delete";
    String SAVE_ACCOUNT_PATH = "/account/save";
    String DELETE_ACCOUNT_PATH = "/account/delete_by_id";
    String FIND_ACCOUNT_TYPE_PATH = "/account/find_account_type";
    String QUERY_LINKMAN_LIST_PATH = "/linkman/query_linkman_list";

}
