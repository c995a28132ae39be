package com.gardarel.mobilelib.util.basic;

import android.content.Context;

import java.io.File;

/**
 * Holds what ToastThread shows (context and message), and clears the app's web page cache.
 */
public class ToastParams {

    private static final ToastParams INSTANCE = new ToastParams();

    Context context;

    String message;

    public static ToastParams getInstance() {
        return INSTANCE;
    }

    /**
     * Deletes the WebView's cached pages and their databases. The app's other cached files (the local database, the
     * saved session) stay.
     */
    public void clearCache(Context context) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        delete(new File(context.getCacheDir(), "webviewCache"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
