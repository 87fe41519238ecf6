package com.solvino.qichebaojia.lib.model.network.request;

import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ItemListHolder;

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
 * The user's hot series, asked for on the network's thread and on the caller's: both read the
 * served list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomepageHotSerialRemoteRequesterTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theRequestHandsOnTheServedSeriesAsTheSyncRequestReadsThem() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        app.answer("/api/open/v3/user/get-user-series-list.htm",
                success("{\"itemList\":[{\"id\":2001,\"name\":\"宝马3系\"},{\"id\":2002,\"name\":\"奥迪A4L\"}]}"));
        List<String> got = new CopyOnWriteArrayList<>();
        new HomepageHotSerialRemoteRequester().request(new McbdRequestCallback<ItemListHolder<SerialEntity>>() {
            @Override
            public void onApiSuccess(ItemListHolder<SerialEntity> data) {
                for (SerialEntity each : data.itemList) {
                    got.add(each.getName());
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                got.add("failed: " + message);
            }

            @Override
            public void onNetError(String message) {
                got.add("net error: " + message);
            }
        });
        for (int i = 0; i < 50 && got.isEmpty(); i++) {
            FromTheStart.settle(100);
        }
        assertEquals("[宝马3系, 奥迪A4L]", got.toString());

        List<String> synced = new CopyOnWriteArrayList<>();
        for (SerialEntity each : new HomepageHotSerialRemoteRequester().syncRequest()) {
            synced.add(each.getName());
        }
        assertEquals(got, synced);
    }
}
