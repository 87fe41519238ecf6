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

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * A reply on a topic's page opens its detail, which lists the replies to it; a reply sent there is
 * listed after them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CommentDetailRepliesTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aReplysDetailListsItsRepliesAndTakesAnother() throws Exception {
        app.answer("/api/open/search/recommend-open-wenda.htm",
                        success("{\"itemList\":[{\"topicId\":9002,\"title\":\"倒车入库总压线\",\"commentCount\":1}]}"))
                .answer("/api/open/dianping/list.htm",
                        success("{\"itemList\":[{\"dianpingId\":501,\"content\":\"看库角线\",\"nickname\":\"老司机\"}]}"))
                .answer("/api/open/dianping/view.htm", success("{\"dianpingId\":501,\"content\":\"看库角线\",\"nickname\":\"老司机\"}"))
                .answer("/api/open/dianping-reply/list.htm", success("{\"itemList\":["
                        + "{\"replyId\":7001,\"dianpingId\":501,\"content\":\"有用\",\"nickname\":\"阿强\"},"
                        + "{\"replyId\":7002,\"dianpingId\":501,\"content\":\"哪边的库角\",\"nickname\":\"小明\",\"replyNickname\":\"老司机\"}],"
                        + "\"hasMore\":false}"))
                .answer("/api/open/dianping-reply/create.htm", form -> success("{\"replyId\":7100,\"dianpingId\":"
                        + form.get("dianpingId") + ",\"content\":\"" + form.get("content") + "\",\"nickname\":\"我\"}"));
        MainActivity main = app.startMainScreen();
        Activity topic = CommunityTab.openTopic(app, main, "倒车入库总压线");
        tap(topic, "看库角线");
        Activity detail = app.follow(topic);

        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "评论详情", "老司机", "看库角线", "阿强：有用", "小明 回复 老司机：哪边的库角")));

        tap(detail, "回复");
        Activity reply = app.follow(detail);
        input(reply, 0).setText("左边的");
        tap(reply, "发表");
        settle(1000);

        assertEquals("[{address=, dianpingId=501, replyId=0, location=, content=左边的}]",
                app.forms("/api/open/dianping-reply/create.htm").toString());
        shown = texts(detail);
        assertEquals(shown.toString(), shown.indexOf("小明 回复 老司机：哪边的库角") + 1, shown.indexOf("我：左边的"));
    }
}
