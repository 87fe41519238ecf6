package com.solvino.qichebaojia.lib.app.conditionselectcar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.partner.PartnerMainFragment;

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
public class SelectCarFilterPanelTest {

    @Test
    public void theSelectCarTabOpensWithItsFilterPanelsClosedAndThePriceFilterOpensOnlyThePricePanel() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartnerMainFragment carTab = PartnerMainFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, carTab).commitNow();
        carTab.selectTab(0, null);
        ShadowLooper.idleMainLooper();

        View mask = host.findViewById(R.id.layout_search_car_frag_filter_mask_container);
        View pricePanel = host.findViewById(R.id.layout_search_car_frag_filter_price_layout);
        View sortPanel = host.findViewById(R.id.layout_search_car_frag_filter_sort);
        assertEquals(View.GONE, mask.getVisibility());

        // the filter row: 销量高, 价格, 级别, 更多
        ((ViewGroup) host.findViewById(R.id.layout_search_car_frag_filter_tab)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(View.VISIBLE, pricePanel.getVisibility());
        assertEquals(View.GONE, sortPanel.getVisibility());
    }
}
