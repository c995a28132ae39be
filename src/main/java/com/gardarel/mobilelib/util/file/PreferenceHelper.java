/*
 * Reads and writes one private preferences file and reads the screen size from display metrics.
 * getInstance builds a new helper on every call. All helpers use the same named file, so a value
 * written through one is seen by the others.
 */
package com.gardarel.mobilelib.util.file;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * The app's settings (shared preferences "FCloud-Preference").
 */
public class PreferenceHelper {

    private static final String PREFERENCE_NAME = "FCloud-Preference";

    private final Context context;

    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // Keeps the application context when there is one, so the helper does not hold on to a
        // passed activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.preferences = this.context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public void putValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * The value under key as the given type (Boolean or String); a missing key gives false or "".
     */
    public Object getValue(String key, Class<?> type) {
        // Any type other than Boolean.class reads a string; if the stored value has another type,
        // SharedPreferences throws ClassCastException.
        return type == Boolean.class ? (Object) preferences.getBoolean(key, false) : preferences.getString(key, "");
    }

    /**
     * The screen width in pixels.
     */
    public int getWidth() {
        // Taken from the current display metrics of the kept context's resources.
        return metrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    public int getHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }
}
