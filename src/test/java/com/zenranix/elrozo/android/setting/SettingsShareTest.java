package com.zenranix.elrozo.android.setting;

import static org.junit.Assert.assertTrue;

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

/**
 * From the start: 我的 -> 我的设置; the settings' 分享 button asks the share service for the app's
 * own place, not the default one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SettingsShareTest {

    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = new AppSession(Collections.singletonMap("/api/open/new-share/get-share.htm",
                "{\"success\":true,\"data\":{\"title\":\"驾考科一\",\"content\":\"一起学车\",\"url\":\"http://127.0.0.1:9/app\"}}"));
    }

    @After
    public void tearDown() {
        session.close();
    }

    @Test
    public void theShareButtonSharesTheAppsOwnPlace() throws Exception {
        MainActivity main = session.start();
        session.openMineTab(main);
        session.scrollMineToEnd(main);
        session.tap(main.getWindow().getDecorView(), "我的设置");
        Activity settings = session.follow(main);

        session.tap(settings.getWindow().getDecorView(), "分享");
        AppSession.idle(1500);

        boolean asked = false;
        for (String request : session.requests) {
            asked |= request.startsWith("/api/open/new-share/get-share.htm?placeKey=jiakaobaodian-bottom-share");
            assertTrue(request, !request.contains("placeKey=default"));
        }
        assertTrue(session.requests.toString(), asked);
    }
}
