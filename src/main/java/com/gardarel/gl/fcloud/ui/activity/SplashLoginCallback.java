/*
 * Reacts to the login check made while the splash screen is shown and decides which message
 * reaches SplashHandler. Every outcome (error, no network, failure or success) schedules a timer
 * task 2,500 ms later on a new Timer. Only msgCodes 1, 2 and 4 lead to message 2 and the login
 * screen; every other path sends message 1.
 */
package com.gardarel.gl.fcloud.ui.activity;

import android.app.Activity;
import android.os.Message;

import com.gardarel.basiclib.model.User;
import com.gardarel.basiclib.util.UserSession;
import com.gardarel.mobilelib.util.http.JsonCallback;
import com.gardarel.mobilelib.util.json.FastJsonUtils;
import com.gardarel.mobilelib.util.json.JsonResult;
import com.gardarel.mobilelib.util.basic.EmptyCheck;

import java.util.Timer;

class SplashLoginCallback extends JsonCallback<String> {
    final SplashActivity owner;

    SplashLoginCallback(SplashActivity splashactivity, Activity activity) {
        super(activity);
        owner = splashactivity;
    }

    @Override
    public void handleError(Throwable throwable, boolean flag) {
        // The base error handling runs first, then the splash still moves on with message 1.
        super.handleError(throwable, flag);
        SplashErrorTask splasherrortask = new SplashErrorTask(this);
        (new Timer()).schedule(splasherrortask, 2500L);
    }

    @Override
    public void onNoNetwork() {
        SplashTimeoutTask splashtimeouttask = new SplashTimeoutTask(this);
        (new Timer()).schedule(splashtimeouttask, 2500L);
    }

    @Override
    public void onResult(JsonResult jsonresult) {
        if ("0".equals(jsonresult.getCode())) {
            User user = FastJsonUtils.parseObject(jsonresult.getData(), User.class);
            // An empty user goes on like a refused check.
            if (EmptyCheck.isNotEmpty(user))
            {
                // these message codes send the user back to the login screen
                if (user.getMsgCode() == 1 || user.getMsgCode() == 2 || user.getMsgCode() == 4)
                {
                    Message message = new Message();
                    // The server's message text travels with the message so that SplashHandler can
                    // show it in its toast.
                    message.obj = user.getMsgCodeStr();
                    message.what = 2;
                    DelayedMessageTask delayedmessagetask1 = new DelayedMessageTask(this, message);
                    (new Timer()).schedule(delayedmessagetask1, 2500L);
                    return;
                }
                // Only msgCode 0 saves the user to the session. Any other code not listed above
                // still continues to the next screen without saving.
                if (user.getMsgCode() == 0)
                {
                    UserSession.saveUser(owner.activity, user);
                }
                SplashStartTask splashstarttask1 = new SplashStartTask(this);
                (new Timer()).schedule(splashstarttask1, 2500L);
            } else {
                (new Timer()).schedule(new SplashFailTask(this), 2500L);
            }
        } else
        {
            SplashFailTask splashfailtask = new SplashFailTask(this);
            (new Timer()).schedule(splashfailtask, 2500L);
        }
    }

    /**
     * This override has an empty body, so this callback shows no loading indicator of its own.
     */
    @Override
    public void showLoading()
    {
    }
}
