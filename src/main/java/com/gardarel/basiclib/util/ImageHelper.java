package com.gardarel.basiclib.util;

import android.widget.ImageView;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示文件服务器上的图片
 */
public class ImageHelper {

    /**
     * A stored file name "a.png" is loaded from BASE_URL + "/cportalFileServer/files/a.png"; an empty name clears the view.
     */
    public static void displayServerImage(String name, ImageView img) {
        String url = EmptyCheck.isNotEmpty(name) ? BasicConfig.BASE_URL + BasicConfig.FILES_PATH + name : null;
        ImageLoader.getInstance().displayImage(url, img);
    }
}
