package com.zenranix.elrozo.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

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
 * From the start: 我的 -> 我的设置 -> 关于 shows the logo at its own size, the version and each row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AboutPageTest {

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
    public void theAboutPageShowsItsLogoVersionAndRows() throws Exception {
        MainActivity main = session.start();
        session.openMineTab(main);
        session.scrollMineToEnd(main);
        session.tap(main.getWindow().getDecorView(), "我的设置");
        Activity settings = session.follow(main);
        session.tap(settings.getWindow().getDecorView(), "关于");
        Activity about = session.follow(settings);
        AppSession.idle(300);

        View logo = about.findViewById(R.id.about_logo);
        assertTrue(logo.getHeight() > 0 && logo.getHeight() < about.getWindow().getDecorView().getHeight() / 4);
        assertEquals("驾考宝典 v1.0.1", AppSession.text(about, "驾考宝典 v1.0.1").getText().toString());
        for (String row : new String[]{"给个好评", "意见反馈", "用户协议", "隐私协议"}) {
            assertTrue(row, AppSession.text(about, row).getHeight() > 0);
        }
    }
}
