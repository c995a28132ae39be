/*
 * Drives the countdown on ForgetPSWDActivity's get-code button. Each tick shows the whole seconds
 * left and keeps the button unclickable, and the finish makes it clickable again with a fixed
 * label.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer2 extends CountDownTimer {
    final ForgetPSWDActivity activity;

    CodeCountDownTimer2(ForgetPSWDActivity forgetpswdactivity, long l, long l1) {
        super(l, l1);
        activity = forgetpswdactivity;
    }

    @Override
    public void onFinish() {
        activity.gainCodeButton.setClickable(true);
        activity.gainCodeButton.setText("\u91CD\u65B0\u83B7\u53D6\u9A8C\u8BC1\u7801");
        activity.gainCodeButton.setTextSize(12F);
        activity.countDownTimer.cancel();
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 4,900 ms left shows as 4 s.
        activity.gainCodeButton.setText((new StringBuilder()).append("\u5269\u4F59(").append(l / 1000L).append("s)").toString());
        activity.gainCodeButton.setClickable(false);
    }
}
