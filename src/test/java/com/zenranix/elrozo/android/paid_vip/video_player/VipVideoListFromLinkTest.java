package com.zenranix.elrozo.android.paid_vip.video_player;

import static app.start.FromTheStart.all;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenranix.elrozo.android.paid_vip.video_player.activity.VipVideoListActivity;

import java.io.IOException;
import java.util.List;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jiakaokeyi.app.good.R;
import navigation.UrlRouter;

import app.start.FromTheStart;

/**
 * The VIP video list opened by its link shows the server's lessons in both subject tabs; a lesson
 * the user may not play (no one is signed in, nothing is paid) stays locked when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VipVideoListFromLinkTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void lessonsFillBothTabsAndALockedLessonStaysLocked() throws Exception {
        app.answer("/api/open/vip/video/lession-list.htm", success("{\"completedCount\":1,\"totalCount\":3,"
                + "\"kemu1\":[{\"name\":\"第一章\",\"subject\":\"道路交通安全法律\",\"itemList\":["
                + lesson("101", "交通信号灯", 300) + "," + lesson("102", "驾驶证申领", 0) + "]}],"
                + "\"kemu4\":[{\"name\":\"第一章\",\"subject\":\"安全文明驾驶\",\"itemList\":[" + lesson("401", "恶劣天气驾驶", 0) + "]}]}"));

        MainActivity main = app.startMainScreen();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/vip-video-list");
        Activity list = app.follow(main);
        assertTrue(list instanceof VipVideoListActivity);
        settle(2000);

        ViewPager pager = find(list.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getChildCount());
        List<String> subject1 = texts(pager.getChildAt(0));
        List<String> subject4 = texts(pager.getChildAt(1));
        assertTrue(subject1.toString(), subject1.contains("交通信号灯") && subject1.contains("驾驶证申领"));
        assertTrue(subject4.toString(), subject4.contains("恶劣天气驾驶"));

        List<TextView> titles = all(pager.getChildAt(0), TextView.class);
        for (TextView title : titles) {
            if ("驾驶证申领".contentEquals(title.getText())) {
                ((View) title.getParent()).findViewById(R.id.video_new_mask).performClick();
            }
        }
        settle(1000);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private String lesson(String id, String subject, long viewed) throws IOException {
        return "{\"id\":\"" + id + "\",\"subject\":\"" + subject + "\",\"imageUrl\":\"" + app.base() + "/img/" + id
                + ".png\",\"duration\":300,\"viewedDuration\":" + viewed + ",\"videoUrl\":\"" + app.base() + "/v/" + id + ".mp4\"}";
    }
}
