package cn.callalin.android.saturn.core.newly.topic.activity;

import static app.start.FromTheStart.input;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import navigation.UrlRouter;

import java.util.List;
import java.util.Map;

import app.start.FromTheStart;

/**
 * The ask link the school page opens (topic type 105) opens the publish page: a question without
 * text is refused and nothing is sent; with text it is posted and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTopicPublishTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aTopicWithTextIsPostedAndAnEmptyOneIsNot() throws Exception {
        app.answer("/api/open/topic/create.htm", success("{\"topicId\":9500}"));
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate("http://saturn.nav.example/topic/publish?topicType=105");
        Activity publish = app.follow(main);

        input(publish, 0).setText("周末能练车吗");
        tap(publish, "发表");
        settle(500);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());

        input(publish, 1).setText("上班族想周末练车");
        tap(publish, "发表");
        settle(1000);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        List<Map<String, String>> posts = app.forms("/api/open/topic/create.htm");
        assertEquals(1, posts.size());
        Map<String, String> sent = posts.get(0);
        assertTrue(sent.toString(), "周末能练车吗".equals(sent.get("title")) && "上班族想周末练车".equals(sent.get("content"))
                && "105".equals(sent.get("topicType")));
    }
}
