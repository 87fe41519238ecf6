package cn.callalin.android.saturn.learn.choice;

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
 * 发现 → 精选 lists the featured topics (not the community's list), and a row opens its topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChoiceListTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theFeaturedTabListsTheFeaturedTopics() throws Exception {
        app.answer("/api/open/jingxuan/list.htm", success("{\"itemList\":["
                        + "{\"topicId\":9101,\"title\":\"科目二一次过的经验\",\"content\":\"坡道起步记三点\",\"commentCount\":12},"
                        + "{\"topicId\":9102,\"title\":\"夜间灯光口诀\",\"commentCount\":8}],\"hasMore\":false}"))
                .answer("/api/open/search/recommend-open-wenda.htm",
                        success("{\"itemList\":[{\"topicId\":9001,\"title\":\"社区里的帖子\",\"commentCount\":0}]}"));
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        settle(500);
        tap(main, "精选");
        settle(1000);

        List<String> shown = texts(main);
        int first = shown.indexOf("科目二一次过的经验");
        assertTrue(shown.toString(), first >= 0);
        assertEquals(Arrays.asList("科目二一次过的经验", "坡道起步记三点", "12个回复", "夜间灯光口诀", "8个回复"),
                shown.subList(first, first + 5));

        tap(main, "夜间灯光口诀");
        Activity topic = app.follow(main);
        assertEquals(9102L, topic.getIntent().getBundleExtra("__args__").getLong("topicId"));
    }
}
