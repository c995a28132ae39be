/*
 * Groups Android permission name strings as constants nested by permission category.
 */
package com.gardarel.gl.fcloud;

public final class Permissions {

    public static final class SystemPermissions {

        public static final String INTERNAL_SYSTEM_WINDOW = "android.permission.INTERNAL_SYSTEM_WINDOW";
    }
}
