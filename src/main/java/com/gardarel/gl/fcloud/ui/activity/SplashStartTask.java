/*
 * Timer task that SplashLoginCallback schedules after a usable user reply. It sends message 1 to
 * the splash handler.
 */
package com.gardarel.gl.fcloud.ui.activity;

import java.util.TimerTask;

class SplashStartTask extends TimerTask {
    final SplashLoginCallback owner;

    SplashStartTask(SplashLoginCallback splashlogincallback) {
        super();
        owner = splashlogincallback;
    }

    @Override
    public void run() {
        owner.owner.handler.sendEmptyMessage(1);
    }
}
