package org.synebex.appcloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** What the app may do and what its manifest says. */
public class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** A string meta-data value of the app's manifest (application element), or null. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
