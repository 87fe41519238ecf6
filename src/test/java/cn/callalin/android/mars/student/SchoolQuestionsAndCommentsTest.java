package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.refactor.business.comment.view.CommentListHeaderView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;
import cn.callalin.android.mars.student.ui.activity.CommentListActivity;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.newly.topic.activity.NewTopicFragment;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import evrelor.SchoolDetailWendaDialog;

import app.start.FromTheStart;

/**
 * A school's page from the 报名 tab lists the server's questions (驾校问答), whose 我要提问 leads to
 * publishing a question, and the server's comments (学员评价), whose 查看全部 lists them all under
 * their score header and its tag row, with 我的评价 listing the user's own comments; their texts lie apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SchoolQuestionsAndCommentsTest {

    private static final String DETAIL = "{\"success\":true,\"data\":{\"evtetecId\":101,\"code\":\"10101\",\"name\":\"红星驾校\","
            + "\"cityCode\":\"110000\",\"cityName\":\"北京\",\"address\":\"北京市海淀区学院路1号\",\"score\":4.6,\"dianpingCount\":2,"
            + "\"level1Labels\":[],\"courses\":[],\"rankCoachCount\":0,\"rankCoachList\":[]}}";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/view-rank.htm", "101", DETAIL);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theSchoolsQuestionsShowAndAskingOpensPublishing() throws Exception {
        app.answer("/api/open/dianping/list.htm", "{\"success\":true,\"data\":{\"hasMore\":false,\"itemList\":[]}}");
        app.answer("/api/open/business/evtetec-wenda/home.htm", "10101", "{\"success\":true,\"data\":{\"count\":2,\"itemList\":["
                + "{\"topicId\":9001,\"title\":\"练车要排队吗？\",\"content\":\"周末人多吗\",\"commentCount\":3},"
                + "{\"topicId\":9002,\"title\":\"\",\"content\":\"科目二考场离驾校远吗\",\"commentCount\":1}]}}");
        // As on a new install: no inquiry yet (the manager outlives a test, its stored state does not).
        InquiryStatusManager.getInstance().setStatus(InquiryStatus.NONE);
        Activity school = openSchool();
        List<String> shown = FromTheStart.texts(school);
        assertTrue(shown.toString(), shown.contains("驾校问答（2）") && shown.contains("练车要排队吗？")
                && shown.contains("3个问答") && shown.contains("科目二考场离驾校远吗"));

        FromTheStart.tap(school, "我要提问");
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) school).getSupportFragmentManager().findFragmentByTag("问答询价");
        assertTrue(dialog instanceof SchoolDetailWendaDialog);
        View dialogView = dialog.getDialog().getWindow().getDecorView();
        assertTrue(FromTheStart.texts(dialogView).toString(), FromTheStart.texts(dialogView).contains("我要提问"));
        FromTheStart.text(dialogView, "我要提问").performClick();
        FromTheStart.settle(1000);
        Activity publish = app.follow(school);
        assertEquals(FragmentContainerActivity.class, publish.getClass());
        assertEquals(NewTopicFragment.class.getName(), publish.getIntent().getStringExtra("__fragment_class__"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSchoolsCommentsShowAndAllOfThemAreListed() throws Exception {
        app.answer("/api/open/dianping/list.htm", "{\"success\":true,\"data\":{\"hasMore\":false,\"itemList\":["
                + comment(1, "学员甲", "教练很耐心") + "," + comment(2, "学员乙", "场地离家近") + "]}}")
                .answer("/api/open/v3/dianping-record/stat-data.htm", "{\"success\":true,\"data\":{\"dianpingCount\":2,"
                        + "\"myDianpingCount\":2,\"score\":4.6,\"zanTagList\":[{\"cname\":\"教练\",\"ratio\":90,\"key\":\"a\"}],"
                        + "\"totalTagList\":[{\"cname\":\"车辆干净\",\"count\":6,\"key\":\"b\"},{\"cname\":\"教练耐心\",\"count\":3,\"key\":\"c\"}]}}")
                .answer("/api/open/v3/dianping-record/my-list.htm", "{\"success\":true,\"data\":[" + mine(11, "教练很耐心，推荐") + ","
                        + mine(12, "场地大，练车不排队") + "]}");
        Activity school = openSchool();
        List<String> shown = FromTheStart.texts(school);
        assertTrue(shown.toString(), shown.contains("学员评价(2)") && shown.contains("教练很耐心") && shown.contains("场地离家近")
                && shown.contains("学员乙"));

        FromTheStart.tap(school, "查看全部");
        Activity all = app.follow(school);
        assertEquals(CommentListActivity.class, all.getClass());
        List<String> listed = FromTheStart.texts(all);
        assertTrue(listed.toString(), listed.contains("教练很耐心") && listed.contains("场地离家近"));
        SignUpTab.apart(all.getWindow().getDecorView(), "红星驾校", "4.6", "教练 90%觉得赞");
        View tags = FromTheStart.find(all.getWindow().getDecorView(), CommentListHeaderView.class).findViewById(R.id.tags);
        assertTrue("the tag row (全部 2, 车辆干净 6, 教练耐心 3) is " + tags.getHeight() + " px tall", tags.getHeight() > 10);

        FromTheStart.tap(all, "我的评价");
        Activity mine = app.follow(all);
        SignUpTab.apart(mine.getWindow().getDecorView(), "教练很耐心，推荐", "场地大，练车不排队", "0.0分", "红星驾校", "北京");
    }

    @Test
    public void myCommentShowsTheScoreTheServerGaveIt() throws Exception {
        app.answer("/api/open/dianping/list.htm", "{\"success\":true,\"data\":{\"hasMore\":false,\"itemList\":["
                + comment(1, "学员甲", "教练很耐心") + "]}}")
                .answer("/api/open/v3/dianping-record/stat-data.htm", "{\"success\":true,\"data\":{\"dianpingCount\":1,"
                        + "\"myDianpingCount\":1,\"score\":4.6}}")
                .answer("/api/open/v3/dianping-record/my-list.htm", "{\"success\":true,\"data\":["
                        + mine(11, "教练很耐心，推荐").replace("\"createTime\"", "\"extraData\":\"{\\\"avgScore\\\":5}\",\"createTime\"") + "]}");
        Activity school = openSchool();
        FromTheStart.tap(school, "查看全部");
        Activity all = app.follow(school);
        FromTheStart.tap(all, "我的评价");
        Activity mine = app.follow(all);
        List<String> shown = FromTheStart.texts(mine);
        assertTrue(shown.toString(), shown.contains("教练很耐心，推荐") && shown.contains("5.0分"));
    }

    /** A comment the server sends without a placeToken is listed with the others under 查看全部. */
    @Test
    public void aCommentWithoutAPlaceIsListedToo() throws Exception {
        app.answer("/api/open/dianping/list.htm", "{\"success\":true,\"data\":{\"hasMore\":false,\"itemList\":["
                + comment(1, "学员甲", "教练很耐心").replace("\"placeToken\":\"school\",", "") + "," + comment(2, "学员乙", "场地离家近") + "]}}");
        Activity school = openSchool();
        FromTheStart.tap(school, "查看全部");
        List<String> listed = FromTheStart.texts(app.follow(school));
        assertTrue(listed.toString(), listed.contains("教练很耐心") && listed.contains("场地离家近"));
    }

    private Activity openSchool() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        assertEquals(SchoolDetailActivity.class, school.getClass());
        return school;
    }

    private static String mine(long id, String content) {
        return "{\"id\":" + id + ",\"placeToken\":\"school\",\"content\":\"" + content + "\",\"createTime\":1700000000000,"
                + "\"author\":{\"nickname\":\"学员甲\"},\"evtetec\":{\"evtetecId\":101,\"name\":\"红星驾校\",\"cityName\":\"北京\"}}";
    }

    private static String comment(long id, String nickname, String content) {
        return "{\"id\":" + id + ",\"placeToken\":\"school\",\"content\":\"" + content + "\",\"createTime\":1700000000000,"
                + "\"zanCount\":3,\"zanable\":true,\"author\":{\"nickname\":\"" + nickname + "\"}}";
    }
}
