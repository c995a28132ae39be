/*
 * Holds app-wide string keys, request codes, paging defaults and image size query suffixes.
 * Nothing here runs beyond static initialisation, where each size query string is built once from
 * the width and height fields declared above it.
 */
package com.gardarel.gl.fcloud.support;

/**
 * 常量定义
 */
public class AppConstants {

    /**
     * 图片列表的key
     */
    public static final String IMAGE_LIST_KEY = "image_list";

    /**
     * 图片列表的key
     */
    public static final String IMAGE_LIST_OLD_KEY = "image_list_old";

    /**
     * 存储空间
     */
    public static final String BUCKET_NAME_KEY = "buck_name";

    /**
     * 最多可以添加图片个数
     */
    public static final String CAN_ADD_IMAGE_SIZE_KEY	= "can_add_image_size";

    /**
     * 当前图片的位置
     */
    public static final String CURRENT_IMG_POSITION_KEY	= "current_img_position";

    /**
     * Mutable static flag shared across the process; it starts false and this class never sets it.
     */
    public static boolean enableFlag;

    /*应用图片选择跳转*/
    /**
     * 图片选择请求码
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 111;
    public static final int REQUEST_CODE_PREVIEW_IMAGE = 222;

    public final static String SECRET_KEY = "YOUR_SECRET_KEY";

    public final static String APP_ID = "YOUR_APP_ID";
    //加解密秘钥
    public final static String COOKIE_SECRET = "YOUR_COOKIE_SECRET";
    //APP应用名称
    public final static String APP_NAME = "FinancialCloud";

    public final static String LOADING_IMAGE_NAME = "loading.png";

    /**
     * 默认第一页页码
     */
    public static final int DEFAULT_PAGE_INDEX = 1;
    /**
     * 默认每页显示列表个数
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Includes a trailing space so an amount can be appended directly.
     */
    public static final String CURRENCY_PREFIX = "¥ ";

    public static final int MAX_IMAGE_SIZE = 5;

    public static final int THUMB_WIDTH = 120;

    public static final int THUMB_HEIGHT = 120;

    /**
     * Evaluates to "?w=120&h=120".
     */
    public static final String THUMB_SIZE_QUERY = "?w=" + THUMB_WIDTH + "&h=" + THUMB_HEIGHT;

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";

    public static final String JS_INTERFACE_NAME = "androidInterface";

    /**
     * Unlike THUMB_WIDTH these sizes are not final, yet THUMB_SIZE_QUERY2 is fixed at class
     * initialisation as "?w=150&h=150". Assigning new sizes later therefore leaves the query
     * string unchanged, and the same holds for the middle and large pairs.
     */
    public static int THUMB_WIDTH2 = 150;

    public static int THUMB_HEIGHT2 = 150;

    public static final String THUMB_SIZE_QUERY2 = "?w=" + THUMB_WIDTH2 + "&h=" + THUMB_HEIGHT2;

    public static int MIDDLE_WIDTH = 640;

    public static int MIDDLE_HEIGHT = 437;

    /**
     * Evaluates to "?w=640&h=437"; LARGE_SIZE_QUERY likewise gives "?w=800&h=600".
     */
    public static final String MIDDLE_SIZE_QUERY = "?w=" + MIDDLE_WIDTH + "&h=" + MIDDLE_HEIGHT;

    public static int LARGE_WIDTH = 800;

    public static int LARGE_HEIGHT = 600;

    public static final String LARGE_SIZE_QUERY = "?w=" + LARGE_WIDTH + "&h=" + LARGE_HEIGHT;

}
