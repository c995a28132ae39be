/*
 * Timer task that SplashLoginCallback schedules after a request error. It sends message 1 to the
 * splash handler, which opens the next screen.
 */
package com.gardarel.gl.fcloud.ui.activity;

import java.util.TimerTask;

class SplashErrorTask extends TimerTask {
    final SplashLoginCallback owner;

    SplashErrorTask(SplashLoginCallback splashlogincallback) {
        super();
        owner = splashlogincallback;
    }

    @Override
    public void run() {
        owner.owner.handler.sendEmptyMessage(1);
    }
}
