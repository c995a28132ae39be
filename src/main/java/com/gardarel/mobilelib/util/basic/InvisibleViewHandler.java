package com.gardarel.mobilelib.util.basic;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Makes invisible the View sent as a message's obj (View.INVISIBLE).
 */
class InvisibleViewHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof View) {
            ((View) msg.obj).setVisibility(View.INVISIBLE);
        }
    }
}
