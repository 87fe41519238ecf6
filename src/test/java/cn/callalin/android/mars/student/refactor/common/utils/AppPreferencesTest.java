package cn.callalin.android.mars.student.refactor.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recentSchoolsComeNewestFirstWithoutRepeats() {
        assertNull(AppPreferences.getSchoolRecords());
        AppPreferences.addSchoolRecord(9);
        AppPreferences.addSchoolRecord(3);
        AppPreferences.addSchoolRecord(5);
        AppPreferences.addSchoolRecord(3);
        assertEquals(Arrays.asList(3L, 5L, 9L), AppPreferences.getSchoolRecords());
        assertNull(AppPreferences.getCoachRecords());
    }

    @Test
    public void keepsOnlyTheTwentyNewest() {
        for (long id = 1; id <= 21; id++) {
            AppPreferences.addCoachRecord(id);
        }
        List<Long> records = AppPreferences.getCoachRecords();
        assertEquals(20, records.size());
        assertEquals(Long.valueOf(21), records.get(0));
        assertEquals(Long.valueOf(2), records.get(19));
    }

    @Test
    public void timesCounterStoresOneMoreThanGiven() {
        assertEquals(0, AppPreferences.getTimes("share"));
        AppPreferences.incrementTimes("share", AppPreferences.getTimes("share"));
        AppPreferences.incrementTimes("share", AppPreferences.getTimes("share"));
        assertEquals(2, AppPreferences.getTimes("share"));
        assertEquals(0, AppPreferences.getTimes("other"));
    }
}
