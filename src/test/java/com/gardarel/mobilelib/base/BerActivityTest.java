/*
 * Checks that a BerActivity subclass declared with xUtils annotations gets its layout, injected
 * views, click handler and title bar. While alive it is listed by AppActivityManager and receives
 * tagged EventBus posts; after destroy it is neither listed nor receives posts. The single test
 * follows the lifecycle in order: setup, click, event, back button, destroy, second event.
 */
package com.gardarel.mobilelib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarel.mobilelib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@RunWith(RobolectricTestRunner.class)
@Config(application = BerApplication.class)
public class BerActivityTest {

    /** A tiny screen written the way the app's screens are. */
    @ContentView(R.layout.choose_image_bucket_activity_ber)
    public static class Screen extends BerActivity {
        @ViewInject(R.id.listViewBer)
        ListView listView;
        int rightClicks;
        String event;

        @Event(R.id.btnRight)
        private void onRightClick(View view) {
            rightClicks++;
        }

        @Subscriber(tag = "screen-test")
        private void onEvent(String value) {
            event = value;
        }

        @Override
        public void initData() {
            // Sets the title and the right button's text from string resources; the test expects
            // the title to read "相册" and the right button to be visible.
            setupTitleBar(R.string.bucket_ber, R.string.bucket_cencle_ber, null, null);
        }
    }

    @Test
    public void aScreenGetsItsLayoutViewsClicksAndTitleBar() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        assertNotNull(screen.listView);
        assertEquals("相册", ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        View right = screen.findViewById(R.id.btnRight);
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(1, screen.rightClicks);
        assertTrue(AppActivityManager.getInstance().getActivities().contains(screen));

        EventBus.getDefault().post("hello", "screen-test");
        // The post is asserted only after the main looper has run its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", screen.event);

        // The back button only finishes the activity; it stays listed by AppActivityManager until
        // destroy.
        screen.findViewById(R.id.imbBack).performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AppActivityManager.getInstance().getActivities().contains(screen));
        // A post after destroy leaves the recorded event at "hello", showing the subscription was
        // removed.
        EventBus.getDefault().post("later", "screen-test");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", screen.event);
    }
}
