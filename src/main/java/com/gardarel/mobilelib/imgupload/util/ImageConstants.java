/*
 * Shared bundle keys and limits used by the image picking screens.
 */
package com.gardarel.mobilelib.imgupload.util;

/**
 * 图片上传公用参数静态类
 */
public class ImageConstants {

    /**
     * Matches the literal cap of 5 in ImageChooser.openImageBucketChooser.
     */
    public static final int MAX_IMAGE_COUNT = 5;
    public static final String IMAGE_LIST_KEY = "image_list";
    public static final String IMAGE_LIST_OLD_KEY = "image_list_old";
    public static final String BUCKET_NAME_KEY = "buck_name";
    public static final String CAN_ADD_IMAGE_SIZE_KEY = "can_add_image_size";
    public static final String CURRENT_IMG_POSITION_KEY = "current_img_position";
    public static final String VALUE_ONE = "1";
    public static final String VALUE_TWO = "2";

    /**
     * Mutable and static, so one value is shared by all users.
     */
    public static String sharedText = "";
}
