/*
 * Process-wide string store over one SharedPreferences file. The first Context passed to
 * getInstance creates it, and later contexts are ignored.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static PrefsStore instance = null;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;

    private PrefsStore(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("", 0);
        this.prefs = sharedPreferences;
        this.editor = sharedPreferences.edit();
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    /**
     * Reuses the single editor and commits synchronously on each call, so the value is persisted
     * before this method returns.
     */
    public void putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
    }
}
