package com.solvino.qichebaojia.lib.app.newenergy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;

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
public class NewEnergyFilterPanelTest {

    @Test
    public void theNewEnergyPageOpensWithItsFilterPanelsClosedAndThePriceFilterOpensOnlyItsPanel() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what the newenergy route does
        NewEnergyActivity.launch(caller, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity newEnergy = Robolectric.buildActivity(NewEnergyActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        View mask = newEnergy.findViewById(R.id.layout_new_energy_filter_mask_container);
        View pricePanel = newEnergy.findViewById(R.id.layout_new_energy_filter_price_container);
        View sortPanel = newEnergy.findViewById(R.id.layout_new_energy_filter_sort);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.GONE, pricePanel.getVisibility());

        // the filter row: 按品牌排序, 价格, 更多条件
        ((ViewGroup) newEnergy.findViewById(R.id.layout_new_energy_filter_tab)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.VISIBLE, pricePanel.getVisibility());
        assertEquals(View.GONE, sortPanel.getVisibility());
    }
}
