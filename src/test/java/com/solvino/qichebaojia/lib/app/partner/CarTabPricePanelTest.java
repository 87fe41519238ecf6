package com.solvino.qichebaojia.lib.app.partner;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.api.ZalvinixManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarTabPricePanelTest {

    private static void forgetLastTap() throws Exception {
        Field lastClickTime = OnClickUtils.class.getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        lastClickTime.setLong(null, 0L);
    }

    @Test
    public void theCarTabOpensWithThePricePanelClosedAndThePriceButtonOpensIt() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the main screen's 买车 tab: the partner fragment without a back button
        Bundle arguments = new Bundle();
        arguments.putBoolean("has_back", false);
        Fragment carTab = Fragment.instantiate(host,
                ZalvinixManager.getInstance().getPartnerMainFragmentClass().getName(), arguments);
        // shown, as the main screen's tab pager tells its current page
        carTab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, carTab).commitNow();
        ShadowLooper.idleMainLooper();

        View panel = host.findViewById(R.id.layout_partner_main_select_price);
        View mask = host.findViewById(R.id.layout_partner_main_mask_container);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, mask.getVisibility());

        // the double-tap guard keeps the last tap time in a static field, which outlives the test
        // clock of earlier tests; a device has been up longer than the guard's interval
        forgetLastTap();
        SystemClock.sleep(1000);
        host.findViewById(R.id.tv_partner_main_price).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, mask.getVisibility());

        mask.performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
