package com.zenranix.elrozo.android.sync;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: 我的 -> 同步数据 shows its location line in Chinese, with both the city and the car
 * type its caller passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SyncScreenTextsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theSyncLocationLineReadsInChinese() throws Exception {
        Activity sync = MineTab.openRow(app, app.startMainScreen(), "同步数据");
        FromTheStart.settle(300);

        assertEquals("当前题库：北京市 小车",
                ((android.widget.TextView) sync.findViewById(R.id.sync_location_text)).getText().toString());
    }
}
