package saturn.publish.advance;

import static cn.callalin.android.saturn.CommunityScreens.idle;
import static cn.callalin.android.saturn.CommunityScreens.input;
import static cn.callalin.android.saturn.CommunityScreens.tap;
import static cn.callalin.android.saturn.CommunityScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.CommunityScreens;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import zone.ZoneNavigator;

/**
 * The advanced editor refuses a topic without a tag; its tag row opens the tag choice, where a
 * group's tag and a searched tag are picked, and the topic is then posted with both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvanceTopicTagChoiceTest {

    private CommunityScreens screens;
    private ActivityController<Activity> host;

    @After
    public void close() {
        screens.close();
        host.destroy();
    }

    @Test
    public void tagsChosenInTheTagChoiceArePostedWithTheTopic() throws Exception {
        screens = new CommunityScreens()
                .answer("/api/open/group/tags.htm", "{\"itemList\":[{\"tagId\":301,\"tagName\":\"科目二\"},{\"tagId\":302,\"tagName\":\"倒车入库\"}]}")
                .answer("/api/open/tag/search-for-create-topic.htm", "{\"itemList\":[{\"tagId\":310,\"tagName\":\"侧方停车\"}]}")
                .answer("/api/open/topic/create.htm", "{\"topicId\":9500}");
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        host = Robolectric.buildActivity(Activity.class).setup();
        ZoneNavigator.publishTopic(new NewTopicParams.Builder(111, 0).build());
        Activity editor = screens.follow(host.get());
        ((TextView) editor.findViewById(R.id.edt_title)).setText("侧方停车的参照点");
        ((TextView) editor.findViewById(R.id.text)).setText("看左后视镜里库角和车身的距离。");

        tap(editor, "发表");
        idle(300);
        assertEquals("请选择帖子的标签", ShadowToast.getTextOfLatestToast());

        tap(editor, "+ 添加标签");
        Intent choose = shadowOf(editor).peekNextStartedActivityForResult().intent;
        Activity tags = screens.follow(editor);
        tap(tags, "科目二");
        input(tags, 0).setText("侧方");
        tap(tags, "搜索");
        idle(1000);
        tap(tags, "侧方停车");
        tap(tags, "完成");
        assertTrue(tags.isFinishing());
        shadowOf(editor).receiveResult(choose, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        idle(300);
        assertTrue(texts(editor).toString(), texts(editor).containsAll(java.util.Arrays.asList("科目二 ×", "侧方停车 ×")));

        tap(editor, "发表");
        idle(1500);
        assertEquals(1, screens.requests.stream().filter(r -> r.startsWith("POST /api/open/topic/create.htm")).count());
        String sent = screens.requests.stream().filter(r -> r.startsWith("POST")).findFirst().get();
        assertTrue(sent, sent.contains("tagIds=301,310") && sent.contains("title=侧方停车的参照点"));
        assertTrue(editor.isFinishing());
    }
}
