/*
 * Timer task that SplashLoginCallback schedules when there is no network. It sends message 1 to
 * the splash handler.
 */
package com.gardarel.gl.fcloud.ui.activity;

import java.util.TimerTask;

class SplashTimeoutTask extends TimerTask {
    final SplashLoginCallback owner;

    SplashTimeoutTask(SplashLoginCallback splashlogincallback) {
        super();
        owner = splashlogincallback;
    }

    @Override
    public void run() {
        owner.owner.handler.sendEmptyMessage(1);
    }
}
