package com.solvino.qichebaojia.lib.app.common.brand.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;
import com.solvino.qichebaojia.lib.app.quotation.CarLibraryFragment;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.config.CallalinConfig;

import app.start.FromTheStart;

import image.ImageLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CarLibraryBrandListTest {

    @Test
    public void theCarLibraryShowsTheBrandNamesAndABrandOpensItsSerials() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        long later = System.currentTimeMillis() + 3600000L;
        String answer = "{\"success\":true,\"data\":[{\"groupId\":\"A\",\"groupName\":\"A\","
                + "\"brandList\":[{\"id\":33,\"name\":\"Audi\"},{\"id\":34,\"name\":\"Alfa Romeo\"}]},"
                + "{\"groupId\":\"B\",\"groupName\":\"B\",\"brandList\":[{\"id\":15,\"name\":\"BMW\"}]}]}";
        new DefaultCacheStore().put("/api/open/v3/car-basic/get-grouped-brand-list.htm",
                new CacheEntry(new ApiResponse(JSON.parseObject(answer)), later, later));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CarLibraryFragment fragment = CarLibraryFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the home pager marks its current page visible, which starts the load
        fragment.setUserVisibleHint(true);

        View list = host.findViewById(R.id.brand_recyclerView);
        List<TextView> brands = new ArrayList<>();
        for (int i = 0; i < 100 && brands.size() < 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            brands.clear();
            collectBrandTitles(list, brands);
        }

        List<String> names = new ArrayList<>();
        for (TextView title : brands) {
            names.add(title.getText().toString());
        }
        assertEquals("[Audi, Alfa Romeo, BMW]", names.toString());

        ((View) brands.get(2).getParent()).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SerialListActivity.class.getName(), started.getComponent().getClassName());
        BrandEntity brand = (BrandEntity) started.getSerializableExtra("brand");
        assertEquals(15L, brand.getId());
        assertEquals("BMW", brand.getName());
    }

    @Test
    public void theBrowseHistoryStopsRollingOnceTheCarLibraryIsClosed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
        // as the app's start does, before the history icon's image request
        ImageLoader.init();
        String[] browsed = {"宝马3系", "奥迪A4L", "秦PLUS"};
        for (int i = 0; i < browsed.length; i++) {
            SerialEntity serial = new SerialEntity();
            serial.setId(2001 + i);
            serial.setName(browsed[i]);
            McbdDB.getInstance().addHistorySerial(serial);
        }
        FromTheStart server = new FromTheStart();
        try {
            server.answer("/api/open/v3/config/get-car-tab-tag-list.htm",
                    FromTheStart.success("{\"itemList\":[{\"title\":\"降价\",\"description\":\"本地优惠\"}]}"));
            ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
            CarLibraryFragment fragment = CarLibraryFragment.newInstance();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            fragment.setUserVisibleHint(true);

            TextView history = null;
            for (int i = 0; i < 100 && history == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                history = FromTheStart.findText(host.get().getWindow().getDecorView(), "浏览历史");
            }
            TextView desc = ((View) history.getParent().getParent()).findViewById(R.id.tv_desc);
            String first = desc.getText().toString();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertNotEquals(first, desc.getText().toString());

            host.pause().stop().destroy();
            // a step already on its way may still land
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            String shown = desc.getText().toString();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(shown, desc.getText().toString());
        } finally {
            server.close();
        }
    }

    private static void collectBrandTitles(View view, List<TextView> out) {
        if (view.getId() == R.id.tv_brand_list_item_title && view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectBrandTitles(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
