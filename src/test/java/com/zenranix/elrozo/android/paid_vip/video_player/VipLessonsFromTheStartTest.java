package com.zenranix.elrozo.android.paid_vip.video_player;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.paid_vip.video_player.activity.VipVideoListActivity;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start on a phone-sized screen: the 驾考 page's button the ad server names VIP课程 opens
 * the VIP lessons; a lesson stays locked while the server refuses the play permission, and plays
 * with its title and the player's controls once the server grants it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VipLessonsFromTheStartTest {

    private static final String REFUSED = "{\"success\":true,\"errorCode\":0,\"data\":{\"status\":0,\"message\":\"开通VIP后可观看\"}}";
    private static final String GRANTED = "{\"success\":true,\"errorCode\":0,\"data\":{\"status\":1,"
            + "\"validStartTime\":1000,\"validEndTime\":4102444800000}}";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aLessonPlaysOnlyOnceTheServerGrantsIt() throws Exception {
        String base = app.serveAds().base();
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> !"322".equals(values.get("adid")) ? null
                : success("{\"id\":322,\"list\":[{\"advertId\":3221,\"resourceId\":3221,"
                + "\"displayOrder\":4,\"type\":\"image\",\"content\":{\"title\":\"VIP课程\",\"image\":\"" + base + "/vip.png\","
                + "\"action\":{\"text\":\"http://elrozo.nav.callalin.cn/vip-video-list\",\"type\":\"openPage\"}}}]}"));
        app.answer("/api/open/vip/video/lession-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"completedCount\":1,"
                + "\"totalCount\":3,\"kemu1\":[{\"name\":\"第一章\",\"subject\":\"道路交通安全法律\",\"itemList\":["
                + lesson("101", "交通信号灯", 300) + "," + lesson("102", "驾驶证申领", 0) + "]}],"
                + "\"kemu4\":[{\"name\":\"第一章\",\"subject\":\"安全文明驾驶\",\"itemList\":[" + lesson("401", "恶劣天气驾驶", 0) + "]}]}}")
                .answer("/api/open/permission/has-permission.htm", REFUSED);
        AuthUser user = new AuthUser();
        user.setNickname("小明");
        user.setAuthToken("token-1");
        AccountManager.getInstance().saveAuthUser(user);

        MainActivity main = app.startMainScreen();
        settle();
        tap(main, "VIP课程");
        Activity list = app.open(VipVideoListActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        assertNotNull(findText(list.getWindow().getDecorView(), "VIP课程(1/3)"));
        assertNotNull(findText(list.getWindow().getDecorView(), "交通信号灯"));

        View mask = ((View) findText(list.getWindow().getDecorView(), "驾驶证申领").getParent()).findViewById(R.id.video_new_mask);
        mask.performClick();
        settle();
        assertEquals("开通VIP后可观看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        app.answer("/api/open/permission/has-permission.htm", GRANTED);
        mask.performClick();
        settle();
        Activity player = app.open(VipMediaPlayActivity.class, shadowOf(list).getNextStartedActivity());
        settle();
        View screen = player.getWindow().getDecorView();
        assertNotNull(findText(screen, "驾驶证申领"));
        View play = screen.findViewById(R.id.exo_play);
        View video = screen.findViewById(R.id.video_view);
        int[] playAt = new int[2];
        int[] videoAt = new int[2];
        play.getLocationOnScreen(playAt);
        video.getLocationOnScreen(videoAt);
        assertTrue("the play button is off the player", play.getHeight() > 0 && playAt[1] >= videoAt[1]
                && playAt[1] + play.getHeight() <= videoAt[1] + video.getHeight());
    }

    private static String lesson(String id, String subject, long viewed) {
        return "{\"id\":\"" + id + "\",\"subject\":\"" + subject + "\",\"imageUrl\":\"http://127.0.0.1:9/" + id + ".png\","
                + "\"duration\":300,\"viewedDuration\":" + viewed + ",\"videoUrl\":\"http://127.0.0.1:9/" + id + ".mp4\"}";
    }
}
