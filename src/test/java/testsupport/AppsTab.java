package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.gardarel.basiclib.model.Apply;
import com.gardarel.gl.fcloud.R;
import com.gardarel.gl.fcloud.ui.activity.MainActivity;
import com.gardarel.mobilelib.base.BaseDataAdapter;
import com.gardarel.mobilelib.util.basic.ClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The main screen's Apps tab as a user sees it: its grid of sub-apps from the stand-in server, tapped by name. */
public final class AppsTab {

    private AppsTab() {
    }

    /** Opens the main screen on the Apps tab and waits for the server's list. */
    public static MainActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static MainActivity open(Intent intent) {
        AppBackend.start();
        intent.putExtra(MainActivity.CHECK_ID, R.id.radioApply);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        AppBackend.await(() -> names(grid(main, R.id.grvInputApp)).size() > 1);
        return main;
    }

    public static GridView grid(Activity screen, int id) {
        return screen.findViewById(id);
    }

    public static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (Apply apply : ((BaseDataAdapter<Apply>) grid.getAdapter()).getItems()) {
            names.add(apply.getSubAppName());
        }
        return names;
    }

    /** Taps the app of that name (the static guard against a double tap is cleared, as a new process would have it). */
    public static void tap(GridView grid, String name) {
        ReflectionHelpers.setStaticField(ClickUtils.class, "lastClickTime", 0L);
        grid.performItemClick(null, names(grid).indexOf(name), 0);
    }
}
