package com.solvino.qichebaojia.lib.model.network.request;

import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvino.qichebaojia.lib.model.entity.WeMedia;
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
 * The we-media list asked for from a cursor past its first page reads the page the server serves
 * from that cursor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeMediaListRequesterTest {
    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aCursorPastTheFirstPageReadsTheNextPage() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        app.answer("/api/open/v3/audio/get-we-media-list.htm", values -> success("8".equals(values.get("cursor"))
                ? "{\"itemList\":[{\"id\":9,\"name\":\"车评老张\"},{\"id\":10,\"name\":\"汽车之声\"}]}"
                : "{\"itemList\":[{\"id\":1,\"name\":\"第一页\"}]}"));
        List<String> got = new CopyOnWriteArrayList<>();
        WeMediaListRequester requester = new WeMediaListRequester(8);
        requester.setCursor(8);
        requester.request(new McbdRequestCallback<ItemListHolder<WeMedia>>() {
            @Override
            public void onApiSuccess(ItemListHolder<WeMedia> data) {
                for (WeMedia each : data.itemList) {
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
        assertEquals("[车评老张, 汽车之声]", got.toString());
    }
}
