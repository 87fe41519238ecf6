package com.zenranix.elrozo.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: 我的 -> 我的设置 -> 关于 shows the logo at its own size, the version and each row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AboutPageTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theAboutPageShowsItsLogoVersionAndRows() throws Exception {
        Activity settings = MineTab.openRow(app, app.startMainScreen(), "我的设置");
        FromTheStart.tap(settings, "关于");
        Activity about = app.follow(settings);
        FromTheStart.settle(300);

        View logo = about.findViewById(R.id.about_logo);
        assertTrue(logo.getHeight() > 0 && logo.getHeight() < about.getWindow().getDecorView().getHeight() / 4);
        assertEquals("驾考宝典 v1.0.1", FromTheStart.text(about, "驾考宝典 v1.0.1").getText().toString());
        for (String row : new String[]{"给个好评", "意见反馈", "用户协议", "隐私协议"}) {
            assertTrue(row, FromTheStart.text(about, row).getHeight() > 0);
        }
    }
}
