/*
 * Countdown for ForgetPasswordActivity's get-code text. Each tick shows the whole seconds left and
 * blocks clicks, and the finish makes it clickable again with a fixed label.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.CountDownTimer;

class ResendCountDownTimer extends CountDownTimer {
    final ForgetPasswordActivity activity;

    ResendCountDownTimer(ForgetPasswordActivity forgetpasswordactivity, long l, long l1) {
        super(l, l1);
        activity = forgetpasswordactivity;
    }

    @Override
    public void onFinish() {
        activity.gainCodeText.setClickable(true);
        activity.gainCodeText.setText("\u91CD\u65B0\u83B7\u53D6\u9A8C\u8BC1\u7801");
        activity.countDownTimer.cancel();
    }

    @Override
    public void onTick(long l) {
        // l is the milliseconds left, so 30,999 ms shows as 30 s because of integer division.
        activity.gainCodeText.setText((new StringBuilder()).append("\u5269\u4F59(").append(l / 1000L).append("s)").toString());
        activity.gainCodeText.setClickable(false);
    }
}
