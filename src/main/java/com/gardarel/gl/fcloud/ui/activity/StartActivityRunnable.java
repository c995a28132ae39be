/*
 * Wraps a start of the given intent from MainActivity in a Runnable, so the start happens whenever
 * run is called.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.content.Intent;

/**
 * 启动Activity
 */
class StartActivityRunnable implements Runnable {
    final MainActivity mainActivity;
    final Intent intent;

    StartActivityRunnable(MainActivity mainActivity, Intent intent) {
        this.mainActivity = mainActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        mainActivity.startActivity(intent);
    }
}
