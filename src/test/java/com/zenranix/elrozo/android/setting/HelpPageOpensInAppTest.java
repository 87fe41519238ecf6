package com.zenranix.elrozo.android.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

import app.start.FromTheStart;

/**
 * From the start: 我的 -> 帮助与反馈, a link no route takes, opens in the app's own web screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HelpPageOpensInAppTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void helpOpensInTheAppsWebScreen() throws Exception {
        Activity web = MineTab.openRow(app, app.startMainScreen(), "帮助与反馈");
        assertEquals(HTML5Activity.class, web.getClass());
        HtmlExtra extra = (HtmlExtra) web.getIntent().getSerializableExtra(HTML5Activity.EXTRA_HTML);
        assertEquals("https://share-m.example/help?shareProduct=jiakaobaodian&shareKey=jiakaobaodian-help&placeKey=jiakaobaodian-help",
                extra.getOriginUrl());
    }
}
