/*
 * Stand-in for the Tencent XG push SDK (com.tencent.android.tpush, not served; its push cloud can't be had): a plain
 * local push service. Registering binds an account to this device's token (kept in the preferences "XGPushStandIn")
 * and answers the callback with that token, then sends the register result to the app's XGPushBaseReceiver
 * subclasses; unregistering unbinds the account and answers the same way. Messages reach those receivers through
 * XGPushService (see there). Only the members that the app calls.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    /** The stand-in's state: "token" of this device, "account" bound to it (absent when unregistered). */
    public static final String PREFERENCES = "XGPushStandIn";

    private XGPushManager() {
    }

    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        String token = token(app);
        app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("account", account).commit();
        answer(app, callback, token, XGPushBaseReceiver.FEEDBACK_REGISTER);
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        Context app = context.getApplicationContext();
        app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove("account").commit();
        answer(app, callback, token(app), XGPushBaseReceiver.FEEDBACK_UNREGISTER);
    }

    private static String token(Context app) {
        SharedPreferences preferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("token", token).commit();
        }
        return token;
    }

    /** The SDK answers on the main thread, after the call returns. */
    private static void answer(final Context app, final XGIOperateCallback callback, final String token,
                               final int feedback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                        .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, feedback)
                        .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
            }
        });
    }
}
