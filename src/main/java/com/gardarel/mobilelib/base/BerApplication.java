package com.gardarel.mobilelib.base;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import com.gardarel.mobilelib.util.basic.ToastParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

import org.xutils.x;

/**
 * This BerApplication class represents the first place when the application
 * will be started, and it represents the whole life cycle of the application.
 */
public class BerApplication extends Application {

    /**
     * Read in attachBaseContext, which runs before onCreate, so a subclass must set it in a field
     * initializer or constructor for it to take effect.
     */
    public boolean multiDexEnabled = false;

    public Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Null until onCreate runs, so getAppContext returns null before then.
        appContext = this.getApplicationContext();
        // initComponents runs before xUtils is initialised, so overrides cannot rely on x yet.
        initComponents();
        initXUtils();
    }

    public void initXUtils() {
        // Initialize the XUtils with the application
        x.Ext.init(this);
        // Turn off the XUtils debug mode
        x.Ext.setDebug(false);
    }

    public void clearCache(boolean showDialog) {
        ToastParams.getInstance().clearCache(getApplicationContext());
    }

    /**
     * Init the image loader with the cache path
     *
     * @param cachePath
     */
    public void initImageLoader(String cachePath, int resId) {
        // onCreate does not call this method.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
                .build();

        // cachePath is concatenated as is: "/data/cache/" gives "/data/cache/img/", while
        // "/data/cache" gives "/data/cacheimg/".
        File cacheDir = new File(cachePath + "img/");
        ImageLoaderConfiguration im = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(3)
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)//设置加载顺序
                .defaultDisplayImageOptions(options)//设置上面的options
                .threadPoolSize(10)
                .diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir))
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
                .build();
        ImageLoader.getInstance().init(im);
    }

    /**
     * Init some basic component
     */
    protected void initComponents() {
    }

    /**
     * Pick out the application context
     *
     * @return
     */
    public Context getAppContext() {
        return this.appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        if (multiDexEnabled) {
            MultiDex.install(this);
        }
    }
}
