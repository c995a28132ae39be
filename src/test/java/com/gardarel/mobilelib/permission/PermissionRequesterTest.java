/*
 * Tests that PermissionRequester reports outcomes to methods marked @PermissionGranted or
 * @PermissionDenied with the matching request code, both on a BerActivity and on a BerFragment. A
 * denial is fed back through onRequestPermissionsResult. A permission already held triggers the
 * granted method from request() alone, with no result callback. Each outcome is appended to a
 * string, so the assertions check both what was called and in what order.
 */
package com.gardarel.mobilelib.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import com.gardarel.mobilelib.base.BerActivity;
import com.gardarel.mobilelib.base.BerApplication;
import com.gardarel.mobilelib.base.BerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = BerApplication.class)
public class PermissionRequesterTest {

    private static final String[] CAMERA = {"android.permission.CAMERA"};

    /**
     * Both handlers use request code 7, the code the activity tests request with.
     */
    public static class Screen extends BerActivity {
        String outcome = "";

        @PermissionGranted(7)
        void granted() {
            outcome += "granted;";
        }

        @PermissionDenied(7)
        void denied() {
            outcome += "denied;";
        }

        @Override
        public void initData() {
        }
    }

    /**
     * The fragment's handlers use code 8, so an outcome reaches it only for its own requests.
     */
    public static class Part extends BerFragment {
        String outcome = "";

        @PermissionGranted(8)
        void granted() {
            outcome += "granted;";
        }

        @PermissionDenied(8)
        void denied() {
            outcome += "denied;";
        }
    }

    @Test
    public void anActivityGetsGrantAndDeny() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        PermissionRequester.forActivity(screen).withRequestCode(7).withPermissions(CAMERA).request();
        // The shadow records the request the activity passed to the system, code included.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        screen.onRequestPermissionsResult(7, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", screen.outcome);

        // Once the permission is granted, request() calls the granted method directly and no
        // result callback is needed.
        shadowOf(screen.getApplication()).grantPermissions(CAMERA);
        PermissionRequester.forActivity(screen).withRequestCode(7).withPermissions(CAMERA).request();
        assertEquals("denied;granted;", screen.outcome);
    }

    @Test
    public void aFragmentGetsGrantAndDeny() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Part part = new Part();
        host.getSupportFragmentManager().beginTransaction().add(part, "part").commitNow();

        PermissionRequester.forFragment(part).withRequestCode(8).withPermissions(CAMERA).request();
        // The result goes to the host with whatever code it recorded, so the test does not assume
        // that code equals 8.
        int code = shadowOf(host).getLastRequestedPermission().requestCode;
        host.onRequestPermissionsResult(code, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied;", part.outcome);

        shadowOf(host.getApplication()).grantPermissions(CAMERA);
        PermissionRequester.forFragment(part).withRequestCode(8).withPermissions(CAMERA).request();
        assertEquals("denied;granted;", part.outcome);
    }

    @Test
    public void anInterruptedRequestCountsAsDenied() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        PermissionRequester.forActivity(screen).withRequestCode(7).withPermissions(CAMERA).request();
        // Empty permission and result arrays, as when the request is interrupted, still lead to
        // the denied method.
        screen.onRequestPermissionsResult(7, new String[0], new int[0]);
        assertEquals("denied;", screen.outcome);
    }
}
