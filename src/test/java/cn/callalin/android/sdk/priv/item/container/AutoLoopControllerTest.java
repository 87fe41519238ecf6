package cn.callalin.android.sdk.priv.item.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.priv.logic.load.BuildModel;

/**
 * Auto paging on the forever pager: a startup ad (space 52, loop count 1) with two one-second
 * items pages through one round and then stays put.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoLoopControllerTest {

    @Test
    public void aStartupAdOnTheForeverPagerStopsAfterOneRound() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        Ad ad = new Ad();
        ad.getAdLogicModel().setAdId(52);
        for (int i = 0; i < 2; i++) {
            AdItem item = new AdItem();
            item.setShowDuration(1);
            ad.getList().add(item);
        }
        AdOptions options = new AdOptions.AdOptionsBuilder(52).build();
        AdItemContainerSlideForeverImpl container = new AdItemContainerSlideForeverImpl(new AdContainerCreateRequest(
                false, RuntimeEnvironment.getApplication(), null, options, 0, 0, 0L, false, true,
                new BuildModel(ad, options, null)));
        List<Integer> pages = new ArrayList<>();
        container.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });

        assertTrue(new AutoLoopController(container).start());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        int paged = pages.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertTrue(paged > 0);
        assertEquals(pages.toString(), paged, pages.size());
    }
}
