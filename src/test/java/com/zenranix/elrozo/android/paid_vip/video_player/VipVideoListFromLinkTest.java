package com.zenranix.elrozo.android.paid_vip.video_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenranix.elrozo.android.paid_vip.video_player.activity.VipVideoListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jiakaokeyi.app.good.R;
import navigation.LinkedScreens;

/**
 * The VIP video list opened by its link shows the server's lessons in both subject tabs; a lesson
 * the user may not play (no one is signed in, nothing is paid) stays locked when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class VipVideoListFromLinkTest {

    private final LinkedScreens screens = new LinkedScreens();

    @Before
    public void setUp() throws Exception {
        screens.start();
    }

    @After
    public void tearDown() {
        screens.stop();
    }

    @Test
    public void lessonsFillBothTabsAndALockedLessonStaysLocked() throws Exception {
        screens.answer("/api/open/vip/video/lession-list.htm", LinkedScreens.success("{\"completedCount\":1,\"totalCount\":3,"
                + "\"kemu1\":[{\"name\":\"第一章\",\"subject\":\"道路交通安全法律\",\"itemList\":["
                + lesson("101", "交通信号灯", 300) + "," + lesson("102", "驾驶证申领", 0) + "]}],"
                + "\"kemu4\":[{\"name\":\"第一章\",\"subject\":\"安全文明驾驶\",\"itemList\":[" + lesson("401", "恶劣天气驾驶", 0) + "]}]}"));

        Activity list = screens.openLink("http://elrozo.nav.callalin.cn/vip-video-list");
        assertTrue(list instanceof VipVideoListActivity);
        LinkedScreens.run(2000);

        ViewPager pager = LinkedScreens.find(list.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getChildCount());
        List<String> subject1 = LinkedScreens.texts(pager.getChildAt(0));
        List<String> subject4 = LinkedScreens.texts(pager.getChildAt(1));
        assertTrue(subject1.toString(), subject1.contains("交通信号灯") && subject1.contains("驾驶证申领"));
        assertTrue(subject4.toString(), subject4.contains("恶劣天气驾驶"));

        List<TextView> titles = new ArrayList<>();
        LinkedScreens.collect(pager.getChildAt(0), TextView.class, titles);
        for (TextView title : titles) {
            if ("驾驶证申领".contentEquals(title.getText())) {
                ((View) title.getParent()).findViewById(R.id.video_new_mask).performClick();
            }
        }
        LinkedScreens.run(1000);
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    private String lesson(String id, String subject, long viewed) {
        return "{\"id\":\"" + id + "\",\"subject\":\"" + subject + "\",\"imageUrl\":\"" + screens.base() + "/img/" + id
                + ".png\",\"duration\":300,\"viewedDuration\":" + viewed + ",\"videoUrl\":\"" + screens.base() + "/v/" + id + ".mp4\"}";
    }
}
