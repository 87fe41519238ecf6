package com.zenranix.elrozo.android.practice.statistics.day_statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PracticeStatisticsDbTest {

    @Test
    public void todaysPracticeAndVideoTimeAddUpInOneRowEach() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);

        PracticeStatisticsDb.INSTANCE.updatePracticeStat(60, 2, 1);
        PracticeStatisticsDb.INSTANCE.updatePracticeStat(30, 1, 1);
        PracticeStatisticsDb.INSTANCE.updateVideoScanStat(15);
        PracticeStatisticsDb.INSTANCE.updateVideoScanStat(25);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                app.getDatabasePath("jk_practice_day_statistics.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor practice = db.rawQuery("select practice_time, practice_count from t_daily_practice_statistics", null);
             Cursor video = db.rawQuery("select duration from t_daily_video_statistics", null)) {
            assertEquals(1, practice.getCount());
            practice.moveToFirst();
            assertEquals(90, practice.getLong(0));
            assertEquals(3, practice.getInt(1));
            assertEquals(1, video.getCount());
            video.moveToFirst();
            assertEquals(40, video.getLong(0));
        } finally {
            db.close();
        }
    }
}
