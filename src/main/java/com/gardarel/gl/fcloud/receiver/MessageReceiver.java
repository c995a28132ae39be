/*
 * Receives push SDK callbacks through XGPushBaseReceiver. The result callbacks (notification shown
 * or clicked, register, unregister, tag set and tag delete) each build a status text and pass it
 * to showResult, and all except the shown callback also log it. These callbacks return early when
 * the context or result is null. A text (pass-through) message instead becomes a system
 * notification; tapping it opens MainActivity with the message's custom content as an extra.
 */
package com.gardarel.gl.fcloud.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;
import com.gardarel.mobilelib.util.log.LogUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    public static final String TAG = "TPushReceiver";

    /**
     * Gets every status text the result callbacks build, but its body is empty, so that text goes
     * no further than the log lines written beside the calls.
     */
    private void showResult(final Context context, final String data) {
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult notifiShowedRlt) {
        if (context == null || notifiShowedRlt == null) {
            return;
        }
        // The shown callback only forwards this text and writes no log line of its own.
        String notifiInfo = "您有1条新消息, " + "通知被展示 ， "
                + notifiShowedRlt.toString();
        showResult(context, notifiInfo);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // A zero error code takes the success branch; any other code is appended to the failure
        // text, e.g. 2 gives "...失败2".
        if (errorCode == 0) {
            text = "onUnregisterResult反注册成功";
        } else {
            text = "onUnregisterResult反注册失败" + errorCode;
        }
        Log.d(TAG, text);
        showResult(context, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        // The tag name is wrapped in quotes in both texts, so an empty tag name still shows as ""
        // in the log.
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showResult(context, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showResult(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }
        // Action types other than 0 (opened) and 2 (cleared) leave this empty, so an empty line is
        // logged and shown.
        String text = "";
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // Custom content is parsed only when non-empty and only its "key" field is read. Malformed
        // JSON prints a stack trace, and the callback still logs the click text.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key"))
                    Log.d(TAG, "get custom value:" + obj.getString("key"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, text);
        showResult(context, text);
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "onRegisterResult注册成功";
            String token = message.getToken();
        } else {
            text = message + "onRegisterResult注册失败，错误码：" + errorCode;
        }
        Log.d(TAG, text);
        showResult(context, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String title = message.getTitle();
        String content = message.getContent();
        String custom = message.getCustomContent();
        LogUtils.debug("-------------------->信鸽消息, title: " + title + " , content: " + content + " , cusContent: " + custom);

        //构造一个通知管理器
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setSmallIcon(R.mipmap.icon_yun);
        notificationBuilder.setTicker(title);
        notificationBuilder.setContentText(content);
        // 3 combines DEFAULT_SOUND (1) and DEFAULT_VIBRATE (2).
        notificationBuilder.setDefaults(3);

        // The random value in [0, 1024) serves as both the notification id and the PendingIntent
        // request code, e.g. 0.5 gives 512. Separate messages therefore usually get separate
        // notifications. Two messages that draw the same number replace each other's notification,
        // and FLAG_UPDATE_CURRENT swaps in the newer extras.
        int notifiId = (int) (Math.random() * 1024);
        Intent start = new Intent();
        start.setClass(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("customContent", custom);
        start.putExtras(bundle);
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP reuses an
        // existing MainActivity and drops any activities above it.
        start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifiId, start, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification once it is tapped.
        notificationBuilder.setAutoCancel(true);

        manager.notify(notifiId, notificationBuilder.build());
    }
}
