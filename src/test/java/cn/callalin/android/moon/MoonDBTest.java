package cn.callalin.android.moon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.moon.db.MoonDB;
import cn.callalin.android.moon.db.entity.StatisticEntity;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppStrategy;
import cn.callalin.android.moon.event.ClickEvent;
import cn.callalin.android.moon.event.TimingLoopEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoonDBTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void appsAndPendingStatisticsAreKeptInTheDatabase() {
        AppStrategy strategy = new AppStrategy();
        strategy.setTrigger("moon1");
        strategy.setTriggerValue("3");
        strategy.setRuleId(5);
        App app = new App();
        app.setAppId(7);
        app.setPackageName("com.example.promoted");
        app.setDownloadId(42);
        app.setResources(Collections.singletonList(strategy));
        MoonDB db = MoonDB.getInstance();
        db.insertApp(app);

        App found = db.findAppByDownloadId(42);
        assertEquals(7, found.getAppId());
        assertEquals("com.example.promoted", found.getPackageName());
        assertEquals("moon1", found.getResources().get(0).getTrigger());
        assertEquals(5, found.getResources().get(0).getRuleId());
        assertNull(db.findAppByDownloadId(43));

        StatisticEntity entity = new StatisticEntity();
        entity.setAction("show");
        entity.setAppId(7);
        entity.setRuleId(5);
        db.insertStatistic(entity);
        assertEquals(1, db.listStatisticEntityList().size());
        assertEquals("show", db.listStatisticEntityList().get(0).getAction());
        db.deleteStatistic(entity);
        assertTrue(db.listStatisticEntityList().isEmpty());
    }

    @Test
    public void clickAndLoopEventsCountTheirOccurrences() {
        App app = new App();
        AppStrategy strategy = new AppStrategy();
        assertFalse(new ClickEvent("moon9").isTrigger(app, strategy, "moon9", "2"));
        assertTrue(new ClickEvent("moon9").isTrigger(app, strategy, "moon9", "2"));
        assertFalse(new ClickEvent("moon9").isTrigger(app, strategy, "moon3", "2"));

        assertFalse(new TimingLoopEvent("lucky", 2).isTrigger(app, strategy, "lucky", null));
        assertTrue(new TimingLoopEvent("lucky", 2).isTrigger(app, strategy, "lucky", null));
    }
}
