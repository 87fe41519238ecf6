package cn.callalin.android.saturn.core.newly.topic.activity;

import static cn.callalin.android.saturn.CommunityScreens.idle;
import static cn.callalin.android.saturn.CommunityScreens.input;
import static cn.callalin.android.saturn.CommunityScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.saturn.CommunityScreens;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import navigation.UrlRouter;

/**
 * The ask link the school page opens (topic type 105) opens the publish page: a question without
 * text is refused and nothing is sent; with text it is posted and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTopicPublishTest {

    private CommunityScreens screens;

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void aTopicWithTextIsPostedAndAnEmptyOneIsNot() throws Exception {
        screens = new CommunityScreens().answer("/api/open/topic/create.htm", "{\"topicId\":9500}");
        MainActivity main = screens.startMain();
        UrlRouter.navigate("http://saturn.nav.example/topic/publish?topicType=105");
        Activity publish = screens.follow(main);

        input(publish, 0).setText("周末能练车吗");
        tap(publish, "发表");
        idle(500);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        input(publish, 1).setText("上班族想周末练车");
        tap(publish, "发表");
        idle(1000);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        assertEquals(1, screens.requests.size());
        String sent = screens.requests.get(0);
        assertTrue(sent, sent.startsWith("POST /api/open/topic/create.htm")
                && sent.contains("title=周末能练车吗") && sent.contains("content=上班族想周末练车") && sent.contains("topicType=105"));
    }
}
