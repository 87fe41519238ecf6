package cn.callalin.drunkremind.android.lib.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.buycar.FilterParam;
import cn.callalin.drunkremind.android.model.CarSearchSerial;
import cn.callalin.drunkremind.android.ui.buycar.CarSerialListActivity;
import optimusutils.CarFilterCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsedCarSearchResultTest {

    @Test
    public void aSeriesPickedInTheSearchOpensTheUsedCarListOfThatSeries() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomePageFragment2 fragment = new HomePageFragment2();
        fragment.setArguments(HomePageFragment2.buildArguments("110000", "北京", 50000, 80000));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        host.findViewById(R.id.search_ll).performClick();
        ShadowActivity.IntentForResult search = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CarSerialListActivity.class.getName(), search.intent.getComponent().getClassName());

        CarSearchSerial serial = new CarSearchSerial();
        serial.series = 4321;
        serial.seriesName = "Golf";
        serial.brand = 26;
        serial.brandName = "VW";
        shadowOf(host).receiveResult(search.intent, Activity.RESULT_OK,
                new Intent().putExtra(CarSerialListActivity.EXTRA_SERIAL, serial));

        assertEquals(Integer.valueOf(4321), CarFilterCache.getRecentSerials().get(0).series);
        FilterParam filter = shadowOf(host).getNextStartedActivity().getParcelableExtra("filterParam");
        assertEquals(4321, filter.getSeriesId());
        assertEquals("Golf", filter.getSeriesName());
    }
}
