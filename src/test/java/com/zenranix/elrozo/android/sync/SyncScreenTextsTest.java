package com.zenranix.elrozo.android.sync;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.AppSession;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

/**
 * From the start: 我的 -> 同步数据 shows its location line in Chinese, with both the city and the car
 * type its caller passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SyncScreenTextsTest {

    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession(Collections.<String, String>emptyMap());
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theSyncLocationLineReadsInChinese() throws Exception {
        MainActivity main = session.start();
        session.openMineTab(main);
        session.scrollMineToEnd(main);
        session.tap(main.getWindow().getDecorView(), "同步数据");
        Activity sync = session.follow(main);
        AppSession.idle(300);

        assertEquals("当前题库：北京市 小车",
                ((android.widget.TextView) sync.findViewById(R.id.sync_location_text)).getText().toString());
    }
}
