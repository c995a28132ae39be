/*
 * A timer task that, when run, posts a prepared Message to the splash activity's handler, which
 * then processes it on that handler's looper thread.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.Message;

import java.util.TimerTask;

class DelayedMessageTask extends TimerTask {
    final Message message;
    final SplashLoginCallback owner;

    DelayedMessageTask(SplashLoginCallback splashlogincallback, Message message1) {
        super();
        owner = splashlogincallback;
        message = message1;
    }

    @Override
    public void run() {
        owner.owner.handler.sendMessage(message);
    }
}
