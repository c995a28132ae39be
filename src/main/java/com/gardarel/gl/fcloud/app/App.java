/*
 * Starts the application: onCreate turns off multiDexEnabled before the base class runs, then
 * initApp records screen size, starts a background preload, applies the debug setting to cache
 * clearing and logging, sets up the image loader and gets the plugin framework.
 */
package com.gardarel.gl.fcloud.app;

import android.content.Context;

import com.gardarel.gl.fcloud.ModuleConfig;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.plugin.PluginUtils;
import com.gardarel.gl.fcloud.support.AppConstants;
import com.gardarel.mobilelib.base.BerApplication;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.gardarel.mobilelib.util.ui.DisplayUtils;

/**
 * 主程序入口
 */
public class App extends BerApplication {

    @Override
    public void onCreate() {
    	
    	multiDexEnabled = false;
        super.onCreate();
        initApp();
    }

    protected void initApp() {

    	// Stores screen size in AppConstants; MIDDLE_WIDTH and LARGE_WIDTH both get the full
    	// screen width.
    	initScreenSize();
        initExtras();
        preloadData(this);
        clearCache(ModuleConfig.DEBUG_ENABLED);
        LogUtils.debugging = ModuleConfig.DEBUG_ENABLED;
        initImageLoader(ModuleConfig.STORAGE_DIR, R.mipmap.loading_defalt_suquare);

        PluginUtils.getFramework(this);
    }

    public void initExtras() {
    }

    public void preloadData(Context context) {

    	// Returns at once; PreloadTask runs on its own thread, so initApp goes on while the
    	// database and area data load.
    	new Thread(new PreloadTask(this, context)).start();
    }
    
    private void initPlaceholder(){
    }

    private void initScreenSize(){
    	
    	int screenWidth = DisplayUtils.getScreenWidth(this);
        int screenHeight = DisplayUtils.getScreenHeight(this);
        
        AppConstants.MIDDLE_WIDTH = screenWidth;
    	AppConstants.LARGE_WIDTH = screenWidth;
        AppConstants.LARGE_HEIGHT = screenHeight;
    }
}
