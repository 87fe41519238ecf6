package app.discovery;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.withId;
import static org.junit.Assert.assertEquals;
import static cn.callalin.android.mars.student.SignUpTab.bounds;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.message.activity.MessageGroupActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, the 发现 tab: its 社区 rows show each topic's author beside its reply count, and its
 * 消息 button says so over its tap area and opens the messages under a title with a way back; a link
 * to a tag's page lists that tag's topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DiscoveryTabTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void communityRowsShowTheirAuthors() throws Exception {
        app.answer("/api/open/search/recommend-open-wenda.htm", success("{\"itemList\":["
                + "{\"topicId\":1,\"title\":\"科目一怎么过\",\"content\":\"多做题\",\"commentCount\":3,\"author\":{\"name\":\"学员甲\"}},"
                + "{\"topicId\":2,\"title\":\"倒车入库\",\"content\":\"看点位\",\"commentCount\":5,\"author\":{\"name\":\"教练乙\"}}]}"));
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        tap(main, "社区");

        assertApart(text(main, "科目一怎么过"), text(main, "多做题"), text(main, "学员甲"), text(main, "倒车入库"));
        assertApart(text(main, "学员甲"), text(main, "3个回复"));
        assertApart(text(main, "教练乙"), text(main, "5个回复"));
    }

    @Test
    public void theMessagesButtonSaysSoAndItsPageLeadsBack() throws Exception {
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        View button = withId(main.getWindow().getDecorView(), R.id.main_top_more).get(0);
        assertTrue("消息 lies off its button", bounds(button).contains(bounds(text((View) button.getParent(), "消息"))));
        tap(button);

        Activity messages = app.follow(main);
        assertEquals(MessageGroupActivity.class, messages.getClass());
        assertApart(text(messages, "返回"), text(messages, "消息"), text(messages, "暂无消息"));
        tap(messages, "返回");
        assertTrue(messages.isFinishing());
    }

    @Test
    public void aTagsPageListsThatTagsTopics() throws Exception {
        app.news("车友会精华", "http://community.routes.example/tag/detail?tagId=501")
                .answer("/api/open/business/pingxingzhijia/list-jinghua.htm", "501", success("{\"itemList\":["
                        + "{\"topicId\":11,\"title\":\"倒车入库的点位\",\"content\":\"看后视镜\",\"commentCount\":2,\"author\":{\"name\":\"车友甲\"}},"
                        + "{\"topicId\":12,\"title\":\"科目三灯光\",\"content\":\"记口诀\",\"commentCount\":4,\"author\":{\"name\":\"车友乙\"}}],"
                        + "\"cursor\":\"c1\",\"hasMore\":false}"));
        Activity tag = app.openNews(app.startMainScreen(), "车友会精华");

        assertApart(text(tag, "标签详情"), text(tag, "倒车入库的点位"), text(tag, "车友甲"), text(tag, "科目三灯光"), text(tag, "车友乙"));
    }
}
