/*
 * Shared constants: intent-extra keys and request codes for image picking, paging sizes, image
 * limits, and resize query strings. The resize strings are built from width and height fields.
 */
package com.gardarel.basiclib.contract;

public class Constants {

    public static final String IMAGE_TYPE_FIRST = "1";

    public static final String IMAGE_TYPE_SECOND = "2";

    public static final String ANDROID_INTERFACE = "androidInterface";

    /**
     * 得到选择的图片路径
     */
    public static final String IMAGE_LIST = "image_list";

    /**
     * 旧的得到修改的图片路径
     */
    public static final String IMAGE_LIST_OLD = "image_list_old";

    /**
     * 得到选择的类型
     */
    public static final String BUCK_NAME = "buck_name";


    //还可以添加的图片数量
    public static final String CAN_ADD_IMAGE_SIZE = "can_add_image_size";

    //当前图片位置
    public static final String CURRENT_IMG_POSITION = "current_img_position";

    //第一个页面的请求码
    public static final int REQUEST_CODE_FIRST = 111;

    /**
     * Kept distinct from REQUEST_CODE_FIRST so a result handler can tell which of the two pages
     * returned.
     */
    public static final int REQUEST_CODE_SECOND = 222;


    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String COOKIE_KEY = "YOUR_COOKIE_KEY";
    public static final String APP_NAME = "FinancialCloud";
    public static final String LOADING_IMAGE = "loading.png";
    public static final int STATE_ENABLED = 1;
    public static final int MAX_RETRY = 3;
    public static final int PAGE_SIZE = 10;
    /**
     * One more than PAGE_SIZE: 11 against 10.
     */
    public static final int PAGE_SIZE_LARGE = 11;
    /**
     * Equal to PAGE_SIZE, so changing PAGE_SIZE changes the default as well.
     */
    public static final int DEFAULT_PAGE_SIZE = PAGE_SIZE;
    public static final String CURRENCY_PREFIX = "\u00A5 ";
    /**
     * 上传图片，最大数量
     */
    public static final int MAX_IMAGE_COUNT = 5;
    /**
     * 缩略图像
     */
    public static final int THUMB_WIDTH = 120;
    public static final int THUMB_HEIGHT = 120;
    /**
     * Evaluates to "?w=120&h=120"; because both operands are final constants, the string is a
     * compile-time constant and is inlined into the classes that use it.
     */
    public static final String THUMB_SIZE_PARAM = "?w=" + THUMB_WIDTH + "&h=" + THUMB_HEIGHT;
    /**
     * 一般图像
     */
    public static int IMAGE_WIDTH = 150;
    /**
     * IMAGE_SIZE_PARAM is built once, at class initialisation, from these non-final fields
     * ("?w=150&h=150"), so later assignments to them do not change it.
     */
    public static int IMAGE_HEIGHT = 150;
    public static final String IMAGE_SIZE_PARAM = "?w=" + IMAGE_WIDTH + "&h=" + IMAGE_HEIGHT;
    /**
     * 大图像
     */
    public static int LARGE_IMAGE_WIDTH = 640;
    public static int LARGE_IMAGE_HEIGHT = 437;
    /**
     * Fixed at class initialisation as "?w=640&h=437"; reassigning the width or height afterwards
     * leaves it unchanged.
     */
    public static final String LARGE_IMAGE_SIZE_PARAM = "?w=" + LARGE_IMAGE_WIDTH + "&h=" + LARGE_IMAGE_HEIGHT;
    /**
     * 超大图像
     */
    public static int XLARGE_IMAGE_WIDTH = 800;
    public static int XLARGE_IMAGE_HEIGHT = 600;
    /**
     * Fixed at class initialisation as "?w=800&h=600", under the same rule as the other sizes.
     */
    public static final String XLARGE_IMAGE_SIZE_PARAM = "?w=" + XLARGE_IMAGE_WIDTH + "&h=" + XLARGE_IMAGE_HEIGHT;

}
