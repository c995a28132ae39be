package com.gardarel.mobilelib.util.basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the View sent as a message's obj (View.VISIBLE).
 */
class ShowViewHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof View) {
            ((View) msg.obj).setVisibility(View.VISIBLE);
        }
    }
}
