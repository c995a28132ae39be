/*
 * Returns the Wi-Fi MAC address from WifiManager's connection info, or null without
 * ACCESS_WIFI_STATE; each value read is logged under the tag text.
 */
package org.synebex.appcloud;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

public class WifiMacReader {
    public static String getWifiMac(Context context) {
        String mac = null;
        if (PermissionChecker.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            mac = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            Log.i("text", "" + mac);
        }
        return mac;
    }
}
