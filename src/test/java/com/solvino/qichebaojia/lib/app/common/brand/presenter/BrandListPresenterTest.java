package com.solvino.qichebaojia.lib.app.common.brand.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.app.common.brand.view.IBrandListView;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrandListPresenterTest {

    @Test
    public void brandListFromTheCacheReachesTheView() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        long later = System.currentTimeMillis() + 3600000L;
        String answer = "{\"success\":true,\"data\":[{\"groupId\":\"A\",\"groupName\":\"A\","
                + "\"brandList\":[{\"id\":33,\"name\":\"Audi\"},{\"id\":34,\"name\":\"Alfa Romeo\"}]},"
                + "{\"groupId\":\"B\",\"groupName\":\"B\",\"brandList\":[{\"id\":15,\"name\":\"BMW\"}]}]}";
        new DefaultCacheStore().put("/api/open/v3/car-basic/get-grouped-brand-list.htm",
                new CacheEntry(new ApiResponse(JSON.parseObject(answer)), later, later));

        final List<String> calls = new ArrayList<>();
        final List<List<BrandGroupEntity>> shown = new ArrayList<>();
        BrandListPresenter presenter = new BrandListPresenter(new IBrandListView() {
            @Override
            public void showLoading() {
                calls.add("showLoading");
            }

            @Override
            public void hideLoading() {
                calls.add("hideLoading");
            }

            @Override
            public void updateBrandList(List<BrandGroupEntity> brandGroupList) {
                calls.add("updateBrandList");
                shown.add(brandGroupList);
            }
        });

        presenter.getBrandList();
        for (int i = 0; i < 100 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("showLoading", calls.get(0));
        assertTrue(calls.contains("hideLoading"));
        assertEquals(1, shown.size());
        List<BrandGroupEntity> groups = shown.get(0);
        assertNotNull(groups);
        assertEquals(2, groups.size());
        assertEquals("A", groups.get(0).getGroupName());
        assertEquals("Audi", groups.get(0).getBrandList().get(0).getName());
        assertEquals(15L, groups.get(1).getBrandList().get(0).getId());
    }
}
