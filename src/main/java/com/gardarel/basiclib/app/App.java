/*
 * Application startup for the library: onCreate runs init, which writes the screen size into
 * shared Constants, starts library setup on a background thread, clears the cache according to the
 * debug flag, and sets up image loading with the app directory and a default placeholder image.
 */
package com.gardarel.basiclib.app;

import android.content.Context;

import com.gardarel.basiclib.BasicConfig;
import com.gardarel.basiclib.R;
import com.gardarel.basiclib.contract.Constants;
import com.gardarel.mobilelib.base.BerApplication;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

public class App extends BerApplication {

    public App(){

    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    protected void init() {
        initScreenSize();
        initLibraries(this);
        boolean debug = BasicConfig.DEBUG_MODE;
        clearCache(debug);
        initImageLoader(BasicConfig.INVOICING_DIR, R.mipmap.loading_defalt_suquare);
    }

    public void onReady() {
    }

    /**
     * Returns at once; the work in AppInitRunnable finishes later, so code that runs right after
     * init cannot count on that setup being done.
     */
    public void initLibraries(Context context) {
        (new Thread(new AppInitRunnable(this, context))).start();
    }

    private void release() {
    }

    /**
     * The large and extra-large widths both take the full screen width, and the extra-large height
     * takes the full screen height.
     */
    private void initScreenSize() {
        int width = DisplayUtils.getScreenWidth(this);
        int height = DisplayUtils.getScreenHeight(this);
        Constants.LARGE_IMAGE_WIDTH = width;
        Constants.XLARGE_IMAGE_WIDTH = width;
        Constants.XLARGE_IMAGE_HEIGHT = height;
    }
}
