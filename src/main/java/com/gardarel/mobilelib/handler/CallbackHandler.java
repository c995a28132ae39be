package com.gardarel.mobilelib.handler;

import android.os.Handler;
import android.os.Message;

/**
 * A Handler on the creating thread's looper that hands each message to its MessageCallback.
 */
public class CallbackHandler extends Handler {

    public interface MessageCallback {
        void onMessage(Message msg);
    }

    private final MessageCallback callback;

    public CallbackHandler(MessageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        callback.onMessage(msg);
    }
}
