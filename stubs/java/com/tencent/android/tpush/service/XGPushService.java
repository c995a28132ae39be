/*
 * Stand-in for the XG push SDK's push service (see XGPushManager): the app starts it at launch; each message handed
 * to it (a start intent with the extras title, content, customContent of XGPushBaseReceiver) is sent on to the app's
 * receivers as the push broadcast, as a message from the push cloud would be.
 */
package com.tencent.android.tpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.android.tpush.XGPushBaseReceiver;

public class XGPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(XGPushBaseReceiver.EXTRA_CONTENT)) {
            sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE).setPackage(getPackageName())
                    .putExtras(intent));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
