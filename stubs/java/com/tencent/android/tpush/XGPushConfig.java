/* Stand-in for the XG push SDK's settings (see XGPushManager): only the debug switch that the app sets. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;

    private XGPushConfig() {
    }

    public static void enableDebug(Context context, boolean enabled) {
        debug = enabled;
    }
}
