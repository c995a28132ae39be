package com.gardarel.mobilelib.util.basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the View sent as a message's obj (View.GONE).
 */
class HideViewHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof View) {
            ((View) msg.obj).setVisibility(View.GONE);
        }
    }
}
