/*
 * Reads the telephony device identifier. It returns null when the context is null or
 * READ_PHONE_STATE is not granted, and it logs the missing permission only when
 * DebugConfig.enabled is set.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class PhoneInfo {
    public static String getDeviceId(Context context) {
        if (context != null) {
            if (PermissionChecker.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                return ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            }
            if (DebugConfig.enabled) {
                Log.e("lost permissioin", "lost----->android.permission.READ_PHONE_STATE");
            }
        }
        return null;
    }
}
