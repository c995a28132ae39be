/*
 * Counts down the wait before another registration verification code can be requested, showing the
 * seconds left on the activity's get-code button and keeping it unclickable until the timer ends.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.CountDownTimer;

class CodeCountDownTimer extends CountDownTimer {
    final RegisterActivity activity;

    CodeCountDownTimer(RegisterActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    /**
     * Integer division truncates, so 59,500 ms left is shown as 59s.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        //以秒为单位
        activity.getCodeButton.setText("正在获取(" + millisUntilFinished / 1000 + "s)");
        activity.getCodeButton.setClickable(false);
    }

    @Override
    public void onFinish() {
        // Restoring clickability here is what lets the user ask for a new code once the countdown
        // is over.
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setText("重新获取验证码");
    }
}
