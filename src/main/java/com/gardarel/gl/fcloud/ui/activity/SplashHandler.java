/*
 * Receives the messages that SplashLoginCallback's timer tasks post after their delay and turns
 * them into the next screen. The handler is bound to the looper of the thread that creates it, so
 * this work runs there rather than on the Timer thread. Each handled case finishes the splash
 * activity, and any other code is ignored.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.gardarel.basiclib.util.UserSession;
import com.gardarel.gl.fcloud.R;
import com.gardarel.mobilelib.util.basic.EmptyCheck;
import com.gardarel.mobilelib.util.ui.ToastUtils;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity splashactivity) {
        super();
        activity = splashactivity;
    }

    // 1: open the main or the guide screen; 2: login expired, back to the login screen
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (activity.isGuideShown())
                {
                    activity.startActivity(MainActivity.class);
                } else
                {
                    activity.startActivity(GuideActivity.class);
                }
                // Finishing removes the splash screen, so going back from the next screen does not
                // return to it.
                activity.finish();
                break;
            case 2:
            {
                // message.obj carries the user's msgCodeStr from SplashLoginCallback. When it is
                // null or empty, a fixed default text is used instead.
                String s = (String)message.obj;
                UserSession.clearUser(activity.activity);
                if (!EmptyCheck.isNotEmpty(s))
                {
                    s = "\u767B\u5F55\u8FC7\u671F";
                }
                ToastUtils.showShortToast(activity.activity, s + activity.getString(R.string.login_undo_please));
                activity.startActivity(LoginActivity.class);
                activity.finish();
                break;
            }
            default:
                break;
        }
        super.handleMessage(message);
    }
}
