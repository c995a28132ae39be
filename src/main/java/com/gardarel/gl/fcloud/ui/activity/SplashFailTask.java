/*
 * Timer task that SplashLoginCallback schedules after a non-"0" reply or an empty user. It sends
 * message 1 to the splash handler.
 */
package com.gardarel.gl.fcloud.ui.activity;

import java.util.TimerTask;

class SplashFailTask extends TimerTask {
    final SplashLoginCallback owner;

    SplashFailTask(SplashLoginCallback splashlogincallback) {
        super();
        owner = splashlogincallback;
    }

    @Override
    public void run() {
        owner.owner.handler.sendEmptyMessage(1);
    }
}
