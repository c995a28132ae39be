/*
 * Checks two parts of AreaUtils. First, that initAreaData reads the local area database, which
 * DbCusUtils places in the cache directory, and caches the resulting Area object under the key
 * area. Second, that getProvinceNames keeps only the entries whose pId is 000000.
 */
package com.gardarel.mobilelib.util.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.gardarel.mobilelib.model.Area;
import com.gardarel.mobilelib.util.basic.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AreaUtilsTest {

    @Test
    public void theStartLoadsTheAreasOfTheLocalDatabase() {
        Application app = RuntimeEnvironment.getApplication();

        // Runs before initAreaData so that the database file exists in the cache directory when
        // the area data is loaded.
        DbCusUtils.getInstance(app);
        AreaUtils.initAreaData(app);

        assertTrue(new File(app.getCacheDir(), DbCusUtils.DB_NAME).exists());
        Area area = (Area) CacheUtils.get(app).getAsObject("area");
        // The cached Area maps each province to its cities and each city to its districts, as
        // loaded from the database.
        assertTrue(Arrays.asList(area.getmProvinceDatas()).contains("广东省"));
        assertArrayEquals(new String[]{"广州市", "深圳市"}, area.getmCitisDatasMap().get("广东省"));
        assertArrayEquals(new String[]{"福田区", "南山区"}, area.getmDistrictDatasMap().get("深圳市"));
    }

    @Test
    public void theProvinceNamesLeaveOutTheCitiesOfTheList() {
        // Of the two entries, only the one with pId 000000 is a province; the 440000 entry is a
        // city and is left out.
        assertArrayEquals(new String[]{"广东省"},
                AreaUtils.getProvinceNames(Arrays.asList(area("000000", "广东省"), area("440000", "深圳市"))));
    }

    /**
     * Builds an Area carrying only pId and name, writing both fields by reflection.
     */
    private static Area area(String pId, String name) {
        Area area = new Area();
        ReflectionHelpers.setField(area, "pId", pId);
        ReflectionHelpers.setField(area, "name", name);
        return area;
    }
}
