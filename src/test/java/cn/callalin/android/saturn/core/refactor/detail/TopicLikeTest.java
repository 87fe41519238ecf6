package cn.callalin.android.saturn.core.refactor.detail;

import static app.start.FromTheStart.shows;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.view.ZanUserView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * 发现 → 社区 → a topic, signed in: its like button and like wall; a like is posted for the
 * topic, counted and joins the wall, and a liker's avatar opens that liker's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopicLikeTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aLikeIsPostedCountedAndALikerOpensHisPage() throws Exception {
        app.answer("/api/open/search/recommend-open-wenda.htm", success("{\"itemList\":["
                        + "{\"topicId\":9001,\"title\":\"科目一怎么背题\"},{\"topicId\":9002,\"title\":\"倒车入库总压线\"}]}"))
                .answer("/api/open/topic/view.htm", success("{\"topicId\":9002,\"topicType\":100,\"title\":\"倒车入库总压线\","
                        + "\"zanCount\":1,\"zanable\":true,\"zanList\":[{\"userId\":\"u3\",\"name\":\"小红\"}]}"))
                .answer("/api/open/dianping/list.htm", success("{\"itemList\":[],\"hasMore\":false}"))
                .answer("/api/open/topic/zan.htm", success("{}"))
                .answer("/api/open/user/view.htm", success("{\"callalinId\":\"u3\",\"nickname\":\"小红\"}"))
                .answer("/api/open/user/school-info.htm", success("{}"))
                .answer("/api/open/user/topic-list.htm", success("{\"itemList\":[],\"hasMore\":false}"));
        AuthUser me = new AuthUser();
        me.setCallalinId("u100");
        me.setNickname("小明");
        AccountManager.getInstance().saveAuthUser(me);
        MainActivity main = app.startMainScreen();
        Activity topic = CommunityTab.openTopic(app, main, "倒车入库总压线");
        assertTrue(shows(topic, "1人赞了这个话题"));

        tap(topic, "赞");

        assertEquals("[{topicId=9002}]", app.forms("/api/open/topic/zan.htm").toString());
        assertTrue(shows(topic, "2人赞了这个话题"));
        assertTrue(topic.findViewById(R.id.saturn__topic_detail_zan).isSelected());
        ViewGroup wall = ((ZanUserView) topic.findViewById(R.id.saturn__topic_detail_zan_users)).getZanContainer();
        assertEquals(2, wall.getChildCount());

        tap(wall.getChildAt(1));
        Activity liker = app.follow(topic);
        assertTrue(shows(liker, "小红"));
    }
}
