package com.zenranix.elrozo.android.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * From the start: 我的 -> 我的设置; the settings' 分享 button asks the share service for the app's
 * own place, not the default one, from a sheet at the screen's bottom over a dimmed page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SettingsShareTest {

    private final FromTheStart app = new FromTheStart();

    @Before
    public void setUp() throws Exception {
        app.answer("/api/open/new-share/get-share.htm",
                "{\"success\":true,\"data\":{\"title\":\"驾考科一\",\"content\":\"一起学车\",\"url\":\"http://127.0.0.1:9/app\"}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theShareButtonSharesTheAppsOwnPlace() throws Exception {
        Activity settings = MineTab.openRow(app, app.startMainScreen(), "我的设置");

        FromTheStart.tap(settings, "分享");
        FromTheStart.settle(1500);

        boolean asked = false;
        for (String request : app.requests) {
            asked |= request.startsWith("/api/open/new-share/get-share.htm?placeKey=jiakaobaodian-bottom-share");
            assertTrue(request, !request.contains("placeKey=default"));
        }
        assertTrue(app.requests.toString(), asked);
    }

    @Test
    public void theShareSheetSitsAtTheBottomOverADimmedPage() throws Exception {
        Activity settings = MineTab.openRow(app, app.startMainScreen(), "我的设置");
        FromTheStart.tap(settings, "分享");

        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View cancel = FromTheStart.text(window, "取消");
        FromTheStart.assertApart(FromTheStart.text(window, "朋友圈"), FromTheStart.text(window, "微博"), cancel);
        int[] at = new int[2];
        cancel.getLocationInWindow(at);
        assertEquals(window.getHeight(), at[1] + cancel.getHeight());
        View sheet = ((ViewGroup) cancel.getParent());
        int alpha = ((ColorDrawable) sheet.getBackground()).getAlpha();
        assertTrue("backdrop alpha " + alpha, alpha > 0 && alpha < 255);
    }
}
