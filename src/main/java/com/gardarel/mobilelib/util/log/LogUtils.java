/*
 * Funnels every logging call into a few core methods over android.util.Log; the many aliases only
 * forward to debug or info and so follow the same debugging switch.
 */
package com.gardarel.mobilelib.util.log;

import android.util.Log;

/**
 * Logging to logcat. Debug, info and verbose lines are written only while debugging is on; warnings and errors
 * always. Calls without a tag use "FCloud".
 */
public class LogUtils {

    private static final String TAG = "FCloud";

    /**
     * Public and mutable, so any caller can switch debug, info and verbose output on or off at run
     * time.
     */
    public static boolean debugging = false;

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugging) {
            // String.valueOf makes a null message log as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (debugging) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        verbose(TAG, msg);
    }

    public static void verbose(String tag, String msg) {
        if (debugging) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    /**
     * Has no tag overload, so it always writes under the default tag.
     */
    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        // The throwable's text is the message, and passing the throwable too adds its stack trace.
        Log.e(tag, String.valueOf(t), t);
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void print(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logMessage(String msg) {
        info(msg);
    }

    public static void logTagged(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWithClass(Class<?> cls, String msg) {
        // The simple name becomes the tag, e.g. "Foo" for a class com.example.Foo; a null class
        // throws NullPointerException.
        info(cls.getSimpleName(), msg);
    }
}
