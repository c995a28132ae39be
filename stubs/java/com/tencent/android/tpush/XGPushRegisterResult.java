/* Stand-in for the XG push SDK's register result (see XGPushManager). */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
