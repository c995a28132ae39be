package testsupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gardarel.basiclib.activity.BasicMianActivity;
import com.gardarel.basiclib.menu.MenuUtils;
import com.gardarel.basiclib.model.Gmenu;
import com.gardarel.mobilelib.R;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Walks the basiclib screens as a user would: opens a screen from the basic-info menu page, follows the screen an
 * action starts, hands a finished screen's result back to the one that started it, pulls lists, answers dialogs.
 */
public final class Screens {
    private static final Map<Activity, Object[]> STARTED_BY = new HashMap<>();

    private Screens() {
    }

    /** Logs the user in, loads the menus and taps the menu of that code on the basic-info page; returns its screen. */
    public static <T extends Activity> T openFromMenu(String username, String menuCode, Class<T> type) {
        BasicBackend.login(RuntimeEnvironment.getApplication(), username);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<Gmenu> menus = new ArrayList<>();
        MenuUtils.loadMenu(host, "", menus::addAll);
        BasicBackend.await(() -> !menus.isEmpty());
        BasicMianActivity page = Robolectric.buildActivity(BasicMianActivity.class).setup().get();
        ListView list = page.findViewById(com.gardarel.basiclib.R.id.listBase);
        List<Gmenu> shown = ((BaseDataAdapter<Gmenu>) list.getAdapter()).getItems();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i).getMenuCode().equals(menuCode)) {
                list.performItemClick(null, i, 0);
            }
        }
        return next(page, type);
    }

    /** The screen that the activity started last, of that type, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        STARTED_BY.put(screen, new Object[]{from, intent});
        return screen;
    }

    /** Waits until the screen finishes, then hands its result to the screen that started it; returns the result code. */
    public static int finish(Activity screen) {
        BasicBackend.await(screen::isFinishing);
        Object[] start = STARTED_BY.remove(screen);
        int code = shadowOf(screen).getResultCode();
        shadowOf((Activity) start[0]).receiveResult((Intent) start[1], code, shadowOf(screen).getResultIntent());
        return code;
    }

    /** Pulls the list down (reload) or up (next page) with the finger. */
    public static void pull(PullToRefreshScrollView view, boolean down) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View scroll = view.getChildAt(1);
        scroll.scrollTo(0, down ? 0 : ((ViewGroup) scroll).getChildAt(0).getHeight());
        long now = SystemClock.uptimeMillis();
        float dy = (down ? 1 : -1) * 400;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
    }

    /** Taps the confirm button of the confirm dialog shown last. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtDialogConfirm).performClick();
    }

    /** Taps the item of the list dialog shown last. */
    public static void pickFromDialog(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lsvDialog);
        list.performItemClick(null, position, 0);
    }

    /** The rows of a list screen. */
    public static <T> List<T> rows(ListView list) {
        return ((BaseDataAdapter<T>) list.getAdapter()).getItems();
    }
}
