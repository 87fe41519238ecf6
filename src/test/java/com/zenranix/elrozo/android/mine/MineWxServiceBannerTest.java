package com.zenranix.elrozo.android.mine;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.view.ElrozoMineWXServiceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the start, on a phone-sized screen, signed in and with the service-account guide switched on:
 * 我的 shows the 服务号 banner with its word, and its page the buttons of the step the user is at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MineWxServiceBannerTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
        RemoteConfig.getInstance().putValue("jk_guide_service", null);
    }

    @Test
    public void theBannerSaysWhatItOffers() throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        // The remote config keeps the preferences of the app it read first (an earlier test's) until a resume.
        CallalinConfig.onAppResume();
        RemoteConfig.getInstance().putValue("jk_guide_service", "true");
        AuthUser me = new AuthUser();
        me.setCallalinId("me");
        AccountManager.getInstance().saveAuthUser(me);
        MainActivity main = app.startMainScreen();
        MineTab.open(main);
        settle();

        ElrozoMineWXServiceView banner = FromTheStart.find(main.getWindow().getDecorView(), ElrozoMineWXServiceView.class);
        View word = findText(banner, "立即关注服务号");
        assertNotNull(word);
        assertTrue(word.getWidth() > 0 && banner.getBg().getHeight() > word.getHeight());

        // its page shows one step's buttons: signed in, the step to follow, not the one to sign in
        FromTheStart.tap(word);
        Activity page = app.follow(main);
        assertTrue(FromTheStart.shows(page, "去微信关注") && FromTheStart.shows(page, "我已关注"));
        assertFalse(FromTheStart.shows(page, "登录并绑定微信"));
    }
}
