/*
 * Checks the push path from message to screen. A message started into the push service posts a
 * notification with title, text, sound and vibration, and tapping it opens the main screen. The
 * main screen then opens the notice detail only for the app entry cached for the user. push
 * cancels earlier notifications first so that index 0 is the new one, and tap asserts that the
 * main screen is the target before building it.
 */
package com.gardarel.gl.fcloud.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardarel.basiclib.model.Apply;
import com.gardarel.basiclib.model.User;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;
import com.gardarel.gl.fcloud.ui.activity.NoticeDetailActivity;
import com.gardarel.mobilelib.util.basic.CacheUtils;
import com.tencent.android.tpush.service.XGPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import testsupport.AppBackend;
import testsupport.BasicBackend;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read through Robolectric's shadow, which records posted notifications.
     */
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** A message from the push service: the notification it posts. */
    private Notification push(String title, String content, String notice) {
        notifications.cancelAll();
        Intent message = new Intent(app, XGPushService.class).putExtra("title", title).putExtra("content", content)
                .putExtra("customContent", notice);
        // startCommand hands the message intent to the service; idling the main looper lets the
        // notification be posted before it is read.
        Robolectric.buildService(XGPushService.class, message).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    /** Taps the notification: the main screen it opens, shown for a while. */
    private MainActivity tap(Notification notification) throws Exception {
        // Sending the PendingIntent only records an activity start in the application shadow,
        // which is read back and built by hand.
        notification.contentIntent.send();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, start).setup().get();
    }

    @Test
    public void aPushedNoticeOpensItsDetailFromTheNotificationAndOneTheAppCantOpenDoesNothing() throws Exception {
        AppBackend.start();
        User user = BasicBackend.login(app, "admin");
        // Only this app entry is cached for the user; the first push opens its detail, while the
        // second, differing in type1 and object, must open nothing.
        CacheUtils.get(app).put("fcloud_applys" + user.getId(),
                (Serializable) JSON.parseArray("[{\"authNo\":3,\"joinState\":1,\"subAppName\":\"移动办公\"}]", Apply.class));

        Notification notification = push("系统升级通知", "本周六晚系统升级", "{\"noticetype\":3,\"type1\":1,\"objectinfo\":\"1\"}");
        assertEquals("系统升级通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("本周六晚系统升级", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, notification.defaults);
        MainActivity main = tap(notification);
        Intent[] detail = new Intent[1];
        // The detail start may come after the main screen handles its intent, so it is captured
        // inside the polling lambda; the one-element array gets round the rule that lambdas can
        // only use effectively final locals.
        AppBackend.await(() -> (detail[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(NoticeDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        NoticeDetailActivity notice = Robolectric.buildActivity(NoticeDetailActivity.class, detail[0]).setup().get();
        TextView content = notice.findViewById(R.id.txtNoticeContent);
        // The notice body arrives from the stub backend after the screen is created, so the test
        // waits for text.
        AppBackend.await(() -> content.getText().length() > 0);
        assertEquals("本周六晚十点系统升级，暂停服务两小时。", content.getText().toString());
        assertEquals("系统升级通知", ((TextView) notice.findViewById(R.id.txtNoticeTitle)).getText().toString());
        // The expected time uses the same pattern and the JVM's default time zone, so the check
        // holds in any zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1714000000000L)),
                ((TextView) notice.findViewById(R.id.txtNoticeTime)).getText().toString());

        MainActivity other = tap(push("待办提醒", "您有一条待办", "{\"noticetype\":3,\"type1\":2,\"objectinfo\":\"9\"}"));
        // Two seconds of main-looper time let any delayed start run before asserting that none
        // happened.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(other).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }
}
