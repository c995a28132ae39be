package com.zenlavia.base;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.format.Formatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the device fingerprint is made of. The fingerprint itself stops at literals blank in the first commit:
 * CpuInfo's file mode (new DeviceInfo throws) and Md5Util's algorithm (getZenlaviaDeviceID).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceInfoTest {
    @Test
    public void answersTheDisplaySizeAndTotalMemory() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(DeviceInfo.getDisplayWH(app).matches("\\d+\\*\\d+"));
        assertNotEquals(Formatter.formatFileSize(app, 0), DeviceInfo.getTotalMemory(app));
    }
}
