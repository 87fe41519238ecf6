package cn.callalin.android.saturn.core.refactor.detail;

import static app.start.FromTheStart.input;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * 发现 → 社区 → a topic: the topic page shows the topic and its replies; a reply written there is
 * refused when empty, and once sent it is listed on the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicRepliesTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aTopicShowsItsRepliesAndASentReplyIsListed() throws Exception {
        app.answer("/api/open/search/recommend-open-wenda.htm", success("{\"itemList\":["
                        + "{\"topicId\":9001,\"title\":\"科目一怎么背题\",\"commentCount\":0},"
                        + "{\"topicId\":9002,\"title\":\"倒车入库总压线\",\"commentCount\":2}]}"))
                .answer("/api/open/topic/view.htm", success("{\"topicId\":9002,\"title\":\"倒车入库总压线\","
                        + "\"content\":\"有什么参照点吗\",\"author\":{\"userId\":\"u2\",\"name\":\"阿强\"}}"))
                .answer("/api/open/dianping/list.htm", success("{\"itemList\":["
                        + "{\"dianpingId\":501,\"content\":\"看库角线\",\"nickname\":\"老司机\","
                        + "\"replyList\":[{\"replyId\":7001,\"content\":\"有用\",\"nickname\":\"阿强\"}]},"
                        + "{\"dianpingId\":502,\"content\":\"多练几次\",\"nickname\":\"小红\"}],\"hasMore\":false}"))
                .answer("/api/open/dianping/create.htm", form -> success("{\"dianpingId\":600,\"content\":\""
                        + form.get("content") + "\",\"nickname\":\"我\"}"));
        MainActivity main = app.startMainScreen();
        Activity topic = CommunityTab.openTopic(app, main, "倒车入库总压线");

        List<String> shown = texts(topic);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "倒车入库总压线", "阿强", "有什么参照点吗", "老司机", "看库角线", "阿强：有用", "小红", "多练几次")));

        tap(topic, "回复");
        Activity reply = app.follow(topic);
        tap(reply, "发表");
        settle(300);
        assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
        input(reply, 0).setText("看右后视镜");
        tap(reply, "发表");
        settle(1000);

        assertTrue(reply.isFinishing());
        assertEquals("[{address=, topic=9002, placeToken=saturn_topic, location=, content=看右后视镜}]",
                app.forms("/api/open/dianping/create.htm").toString());
        assertEquals(1, app.forms("/api/open/dianping/create.htm").size());
        shown = texts(topic);
        assertTrue(shown.toString(), shown.indexOf("看右后视镜") >= 0 && shown.indexOf("看右后视镜") < shown.indexOf("看库角线"));
    }
}
