package com.solvino.qichebaojia.lib.app.rank;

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
public class SalesRankingFilterPanelTest {

    @Test
    public void theSalesRankingOpensWithItsFilterPanelsClosedAndTheMonthFilterOpensOnlyItsPanel() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what the hot-sale-list route does
        SalesRankingActivity.launch(caller, 0, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity ranking = Robolectric.buildActivity(SalesRankingActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        View mask = ranking.findViewById(R.id.layout_mask_container);
        assertEquals(View.GONE, mask.getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.layout_select_month).getVisibility());

        ((ViewGroup) ranking.findViewById(R.id.layout__filter_tab)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.VISIBLE, ranking.findViewById(R.id.layout_select_month).getVisibility());
        assertEquals(View.GONE, ranking.findViewById(R.id.layout_select_price).getVisibility());
    }
}
