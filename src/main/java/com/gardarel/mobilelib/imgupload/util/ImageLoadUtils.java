/*
 * Thin helpers over Universal Image Loader's shared ImageLoader that build a URL or file URI and
 * call displayImage. Remote names are resolved under ImageChooser.cacheDir or a given prefix,
 * followed by "/cportalFileServer/files/". Empty names still call displayImage with a null URI
 * rather than skipping the view. ImageLoader must already have been initialised with a
 * configuration before these are called.
 */
package com.gardarel.mobilelib.imgupload.util;

import android.widget.ImageView;

import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoadUtils {

    /**
     * 加载ImageView对象的图片(传入的imgUrl就是网络地址)
     *
     * @param imgUrl    网络地址
     * @param imageView ImageView对象
     */
    public static void loadImage(String imgUrl, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // imgUrl is passed through unchanged as a full URL.
        if (EmptyCheck.isNotEmpty(imgUrl)) {
            imageLoader.displayImage(imgUrl, imageView);
        } else {
            imageLoader.displayImage(null, imageView);
        }
    }

    /**
     * 加载公开路径下的文件
     *
     * @param imgName   文件名
     * @param imageView ImageView对象
     */
    public static void loadNetImage(String imgName, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (EmptyCheck.isNotEmpty(imgName)) {
            // E.g. cacheDir "X" and name "a.jpg" give "X/cportalFileServer/files/a.jpg"; the
            // static cacheDir set by the last ImageChooser is used.
            String imgNetUrl = ImageChooser.cacheDir + "/cportalFileServer/files/" + imgName;
            LogUtils.verbose("ImageLoadUtils--imgNetUrl--------------------------------->" + imgNetUrl);
            imageLoader.displayImage(imgNetUrl, imageView);
        } else {
            imageLoader.displayImage(null, imageView);
        }
    }

    /**
     * 加载公开路径下拼接后缀的文件
     *
     * @param imgName   文件名
     * @param imageView ImageView对象
     * @param suffix    要拼接的后缀
     */
    public static void loadNetImageWithSuffix(String imgName, ImageView imageView, String suffix) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (EmptyCheck.isNotEmpty(imgName)) {
            // The suffix is appended right after the file name, with no separator added.
            String imgPath = ImageChooser.cacheDir + "/cportalFileServer/files/" + imgName
                    + suffix;
            LogUtils.debug("imgPath--》" + imgPath);
            imageLoader.displayImage(imgPath, imageView);
        } else {
            imageLoader.displayImage(null, imageView);
        }
    }

    /**
     * 加载带前缀的图片。
     *
     * @param cacheDir  地址前缀
     * @param imgName   文件名
     * @param imageView ImageView对象
     * @param suffix    要拼接的后缀
     */
    public static void loadImageWithPrefix(String cacheDir, String imgName, ImageView imageView,
                                           String suffix) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (EmptyCheck.isNotEmpty(imgName)) {
            // The cacheDir parameter here takes the place of the static value used by the other
            // helpers.
            String imgPath = cacheDir + "/cportalFileServer/files/" + imgName + suffix;
            LogUtils.debug("imgPath--》" + imgPath);
            imageLoader.displayImage(imgPath, imageView);
        } else {
            imageLoader.displayImage(null, imageView);
        }
    }

    /**
     * 加载本地路径的图片
     *
     * @param path      本地地址
     * @param imageView ImageView对象
     */
    public static void loadLocalImage(String path, ImageView imageView) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage("file://" + path, imageView);
    }

}
