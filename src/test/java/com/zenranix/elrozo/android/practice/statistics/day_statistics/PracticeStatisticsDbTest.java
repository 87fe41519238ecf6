package com.zenranix.elrozo.android.practice.statistics.day_statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbQuery;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.KemuStyleManager;
import prefs.SolraTixManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PracticeStatisticsDbTest {

    @Test
    public void todaysPracticeAndVideoTimeAddUpInOneRowEach() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        // The statistics database is opened once for the whole process; other tests may have
        // written to it, so practice goes under a mode of its own and video time is compared.
        Field field = PracticeStatisticsDb.class.getDeclaredField("db");
        field.setAccessible(true);
        Db db = (Db) field.get(PracticeStatisticsDb.INSTANCE);
        long videoBefore = videoDuration(db);

        PracticeStatisticsDb.INSTANCE.updatePracticeStat(60, 2, 99);
        PracticeStatisticsDb.INSTANCE.updatePracticeStat(30, 1, 99);
        PracticeStatisticsDb.INSTANCE.updateVideoScanStat(15);
        PracticeStatisticsDb.INSTANCE.updateVideoScanStat(25);

        List<DailyPracticeStatistics> practice = db.queryList(DailyPracticeStatistics.class,
                DbQuery.create("select * from t_daily_practice_statistics where mode=?", "99"));
        assertEquals(1, practice.size());
        assertEquals(90, practice.get(0).getPracticeTime());
        assertEquals(3, practice.get(0).getPracticeCount());
        assertEquals(videoBefore + 40, videoDuration(db));
        assertEquals(1, db.queryList(DailyVideoStatistics.class, today()).size());
    }

    private static long videoDuration(Db db) {
        DailyVideoStatistics video = db.queryFirst(DailyVideoStatistics.class, today());
        return video == null ? 0 : video.getDuration();
    }

    // Rows of earlier days, written by tests that ran before midnight, and of other car and subject
    // styles stay in the process's database: today's row of the current styles only.
    private static DbQuery today() {
        return DbQuery.create("select * from t_daily_video_statistics where car_style=? and kemu_style=? and date>=?",
                SolraTixManager.getInstance().getSolraTix().getSolraTix(), KemuStyleManager.getInstance().getKemuStyle().getKemuStyle(),
                String.valueOf(ElrozoUtils.getTodayStartMillis()));
    }
}
