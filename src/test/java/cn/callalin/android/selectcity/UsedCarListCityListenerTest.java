package cn.callalin.android.selectcity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.buycar.BuyCarListFragment;
import cn.callalin.drunkremind.android.ui.CityManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UsedCarListCityListenerTest {

    @Test
    public void aClosedUsedCarListNoLongerFollowsTheCityPicker() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BuyCarListFragment fragment = BuyCarListFragment.newInstanceWithTab(null, -1, "110000", "北京");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        TextView location = (TextView) host.findViewById(R.id.location_tv);
        if (location.getVisibility() != View.VISIBLE) {
            location = (TextView) host.findViewById(R.id.intergartion_location_tv);
        }
        assertEquals("北京", location.getText().toString());

        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        ShadowLooper.idleMainLooper();
        CityManager.getInstance().saveCity("310000", "上海");
        SelectCityManager.getInstance().onCitySelected();
        ShadowLooper.idleMainLooper();

        assertEquals("北京", location.getText().toString());
    }
}
