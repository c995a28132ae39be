/*
 * Reads the Settings.Secure ANDROID_ID value through the given context's content resolver.
 */
package com.gardarel.mobilelib.util.basic;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts.
 */
public class DeviceUtils {

    /**
     * The device's Android id.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
