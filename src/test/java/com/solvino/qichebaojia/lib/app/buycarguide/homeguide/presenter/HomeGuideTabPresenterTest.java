package com.solvino.qichebaojia.lib.app.buycarguide.homeguide.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvino.qichebaojia.lib.app.buycarguide.homeguide.view.IHomeGuideTabView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * 五步购车's hot series request: each kind of failure reaches the view's handler of that kind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeGuideTabPresenterTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void anUnreachableServerShowsTheNetErrorAndARefusedHotSeriesRequestTheError() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        PriceRange.setCurrentPriceRange(new PriceRange(10L, 15L));
        // nothing listens there
        System.setProperty("api.server", "http://127.0.0.1:1");
        assertEquals("[onGetRecommendCarsNetError]", hotSeriesCalls());

        app.answer("/api/open/v3/car-basic/get-hot-serial-list.htm",
                "{\"success\":false,\"errorCode\":500,\"message\":\"服务繁忙\",\"data\":null}");
        assertEquals("[onGetRecommendCarsError]", hotSeriesCalls());
    }

    /** The view methods the presenter calls for one hot series request. */
    private static String hotSeriesCalls() {
        List<String> calls = new CopyOnWriteArrayList<>();
        HomeGuideTabPresenter presenter = new HomeGuideTabPresenter();
        presenter.setView((IHomeGuideTabView) Proxy.newProxyInstance(IHomeGuideTabView.class.getClassLoader(),
                new Class<?>[]{IHomeGuideTabView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        presenter.getHotSerialList();
        for (int i = 0; i < 50 && calls.isEmpty(); i++) {
            FromTheStart.settle(100);
        }
        return calls.toString();
    }
}
