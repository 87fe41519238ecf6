package saturn.publish.advance;

import static app.start.FromTheStart.input;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.texts;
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
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicParams;
import zone.ZoneNavigator;

import java.util.List;
import java.util.Map;

import app.start.FromTheStart;

/**
 * The advanced editor refuses a topic without a tag; its tag row opens the tag choice, where a
 * group's tag and a searched tag are picked, and the topic is then posted with both.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvanceTopicTagChoiceTest {

    private final FromTheStart app = new FromTheStart();
    private ActivityController<Activity> host;

    @After
    public void close() {
        app.close();
        host.destroy();
    }

    @Test
    public void tagsChosenInTheTagChoiceArePostedWithTheTopic() throws Exception {
        app.answer("/api/open/group/tags.htm", success("{\"itemList\":[{\"tagId\":301,\"tagName\":\"科目二\"},{\"tagId\":302,\"tagName\":\"倒车入库\"}]}"))
                .answer("/api/open/tag/search-for-create-topic.htm", success("{\"itemList\":[{\"tagId\":310,\"tagName\":\"侧方停车\"}]}"))
                .answer("/api/open/topic/create.htm", success("{\"topicId\":9500}"));
        Application application = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(application);
        host = Robolectric.buildActivity(Activity.class).setup();
        ZoneNavigator.publishTopic(new NewTopicParams.Builder(111, 0).build());
        Activity editor = app.follow(host.get());
        ((TextView) editor.findViewById(R.id.edt_title)).setText("侧方停车的参照点");
        ((TextView) editor.findViewById(R.id.text)).setText("看左后视镜里库角和车身的距离。");

        tap(editor, "发表");
        settle(300);
        assertEquals("请选择帖子的标签", ShadowToast.getTextOfLatestToast());

        tap(editor, "+ 添加标签");
        Intent choose = shadowOf(editor).peekNextStartedActivityForResult().intent;
        Activity tags = app.follow(editor);
        tap(tags, "科目二");
        input(tags, 0).setText("侧方");
        tap(tags, "搜索");
        settle(1000);
        tap(tags, "侧方停车");
        tap(tags, "完成");
        assertTrue(tags.isFinishing());
        shadowOf(editor).receiveResult(choose, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        settle(300);
        assertTrue(texts(editor).toString(), texts(editor).containsAll(java.util.Arrays.asList("科目二 ×", "侧方停车 ×")));

        tap(editor, "发表");
        settle(1500);
        List<Map<String, String>> posts = app.forms("/api/open/topic/create.htm");
        assertEquals(1, posts.size());
        Map<String, String> sent = posts.get(0);
        assertTrue(sent.toString(), "301,310".equals(sent.get("tagIds")) && "侧方停车的参照点".equals(sent.get("title")));
        assertTrue(editor.isFinishing());
    }
}
