package cn.callalin.android.saturn.learn.choice;

import static cn.callalin.android.saturn.CommunityScreens.idle;
import static cn.callalin.android.saturn.CommunityScreens.tap;
import static cn.callalin.android.saturn.CommunityScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.saturn.CommunityScreens;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 发现 → 精选 lists the featured topics (not the community's list), and a row opens its topic.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChoiceListTest {

    private CommunityScreens screens;

    @After
    public void close() {
        screens.close();
    }

    @Test
    public void theFeaturedTabListsTheFeaturedTopics() throws Exception {
        screens = new CommunityScreens()
                .answer("/api/open/jingxuan/list.htm", "{\"itemList\":["
                        + "{\"topicId\":9101,\"title\":\"科目二一次过的经验\",\"content\":\"坡道起步记三点\",\"commentCount\":12},"
                        + "{\"topicId\":9102,\"title\":\"夜间灯光口诀\",\"commentCount\":8}],\"hasMore\":false}")
                .answer("/api/open/search/recommend-open-wenda.htm",
                        "{\"itemList\":[{\"topicId\":9001,\"title\":\"社区里的帖子\",\"commentCount\":0}]}");
        MainActivity main = screens.startMain();
        tap(main, "发现");
        idle(500);
        tap(main, "精选");
        idle(1000);

        List<String> shown = texts(main);
        int first = shown.indexOf("科目二一次过的经验");
        assertTrue(shown.toString(), first >= 0);
        assertEquals(Arrays.asList("科目二一次过的经验", "坡道起步记三点", "12个回复", "夜间灯光口诀", "8个回复"),
                shown.subList(first, first + 5));

        tap(main, "夜间灯光口诀");
        Activity topic = screens.follow(main);
        assertEquals(9102L, topic.getIntent().getBundleExtra("__args__").getLong("topicId"));
    }
}
