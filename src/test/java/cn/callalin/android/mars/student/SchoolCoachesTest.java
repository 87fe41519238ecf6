package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTaldatorItemView;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllCoachActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.MarsSchoolDetailCoachItemView;
import cn.callalin.android.mars.student.refactor.business.taldator.activity.TaldaTorDetailActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;
import jiakaokeyi.app.good.R;

/**
 * From the 报名 tab's list: a school's detail, its 教练 tab, 查看全部教练 (the school's coach list)
 * and a coach's detail, each showing the server's data (the coach's three tiles side by side, its
 * 更多 at the title bar's right end, its 班型 and 简介 tabs); a sparring coach's 陪练 row and its
 * page (with two reviews), their texts apart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SchoolCoachesTest {

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        SignUpTab.answerSchoolAndCoaches(app);
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aSchoolsCoachesAndACoachsDetailShow() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        assertEquals(SchoolDetailActivity.class, school.getClass());
        assertTrue(FromTheStart.texts(school).contains("北京市海淀区学院路1号"));

        FromTheStart.tap(school, "教练");
        List<String> coachTab = FromTheStart.texts(school);
        assertTrue(coachTab.toString(), coachTab.contains("张教练") && !coachTab.contains("赵教练"));
        // A coach's row: the name beside the avatar, 学员 and 教龄 on one line.
        View row = FromTheStart.find(school.getWindow().getDecorView(), MarsSchoolDetailCoachItemView.class);
        Rect name = SignUpTab.bounds(FromTheStart.text(row, "王教练"));
        assertTrue(name + " / avatar", name.left >= SignUpTab.bounds(row.findViewById(R.id.logo)).right);
        assertEquals(SignUpTab.bounds(FromTheStart.text(row, "学员 100")).top, SignUpTab.bounds(FromTheStart.text(row, "教龄 5年")).top);
        FromTheStart.tap(school, "查看全部教练（共4个）");
        Activity coaches = app.follow(school);
        assertEquals(ShowAllCoachActivity.class, coaches.getClass());
        List<String> listed = FromTheStart.texts(coaches);
        assertTrue(listed.toString(), listed.contains("王教练") && listed.contains("李教练"));

        FromTheStart.tap(coaches, "王教练");
        Activity coach = app.follow(coaches);
        assertEquals(CoachDetailActivity.class, coach.getClass());
        List<String> detail = FromTheStart.texts(coach);
        assertTrue(detail.toString(), detail.contains("王教练") && detail.contains("120学员") && detail.contains("2节"));
        for (String tile : new String[]{"驾校", "语音", "可约课程"}) {
            assertTrue(tile, FromTheStart.text(coach, tile).getWidth() > 0);
        }
        int[] more = new int[2];
        FromTheStart.text(coach, "更多").getLocationInWindow(more);
        assertTrue("更多 lies on the back button", more[0] > coach.getWindow().getDecorView().getWidth() / 2);
        assertTrue(detail.toString(), detail.contains("班型") && detail.contains("简介") && detail.contains("暂无班型"));
        FromTheStart.tap(coach, "简介");
        assertTrue(FromTheStart.shows(coach, "暂无简介") && !FromTheStart.shows(coach, "暂无班型"));
    }

    @Test
    public void aCustomSchoolsPageOpensFromMine() throws Exception {
        app.answer("/api/open/v3/evtetec/my-evtetec-detail.htm", "{\"success\":true,\"data\":{\"evtetecId\":0,\"name\":\"自填驾校\"}}");
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        MineTab.open(main);
        FromTheStart.settle(1000);
        FromTheStart.tap(main, "完善信息");
        Activity school = app.follow(main);
        assertEquals(SchoolDetailActivity.class, school.getClass());
        assertTrue(FromTheStart.texts(school).toString(), FromTheStart.shows(school, "自填驾校"));
        FromTheStart.assertApart(school.findViewById(R.id.top_back), FromTheStart.text(school, "我的驾校"),
                FromTheStart.text(school, "更换驾校"), FromTheStart.text(school, "自填驾校"), FromTheStart.text(school, "所在区域"),
                FromTheStart.text(school, "详细地址"), FromTheStart.text(school, "驾校电话"), FromTheStart.text(school, "提交"));
        FromTheStart.tap(school, "提交");
        assertEquals("您还没有填写任何信息", ShadowToast.getTextOfLatestToast());
        EditText phone = FromTheStart.input(school, 0);
        assertEquals("请输入驾校电话", phone.getHint().toString());
        phone.setText("01088886666");
        app.answer("/api/open/v3/evtetec-add-info/create.htm", FromTheStart.success("true"));
        FromTheStart.tap(school, "提交");
        FromTheStart.settle(1000);
        Map<String, String> sent = app.forms("/api/open/v3/evtetec-add-info/create.htm").get(0);
        assertEquals("自填驾校 01088886666", sent.get("name") + " " + sent.get("phone"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FromTheStart.texts(school).toString(), FromTheStart.shows(school, "01088886666") && !FromTheStart.shows(school, "提交"));
    }

    @Test
    public void aCustomSchoolsPageStaysOnARotation() throws Exception {
        app.answer("/api/open/v3/evtetec/my-evtetec-detail.htm", "{\"success\":true,\"data\":{\"evtetecId\":0,\"name\":\"自填驾校\"}}");
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        MineTab.open(main);
        FromTheStart.settle(1000);
        FromTheStart.tap(main, "完善信息");
        Activity school = app.follow(main);
        ActivityController<?> screen = app.controller(school);
        screen.recreate();
        FromTheStart.settle(1000);
        Activity again = screen.get();
        assertTrue(FromTheStart.texts(again).toString(), FromTheStart.shows(again, "自填驾校") && FromTheStart.shows(again, "提交"));
    }

    @Test
    public void aSchoolWithoutDetailShowsRetry() throws Exception {
        app.answer("/api/open/v3/evtetec/view-rank.htm", "101", FromTheStart.success("null"));
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        assertEquals(SchoolDetailActivity.class, school.getClass());
        assertTrue(FromTheStart.texts(school).toString(), FromTheStart.shows(school, "重试"));
    }

    @Test
    public void aCoachsSparringRowAndPageShowTheirTextsApart() throws Exception {
        app.answer("/api/open/v3/coach/view.htm", "201", SignUpTab.COACH_DETAIL.replace("\"courses\":[]", "\"taldatorInfo\":{"
                    + "\"isTaldator\":true,\"taldatorType\":\"陪驾\",\"taldatorCarType\":\"自动挡\",\"taldatorPrice\":150,"
                    + "\"taldatorTrainingTime\":2},\"courses\":[]"))
                .answer("/api/open/dianping/list.htm", "{\"success\":true,\"data\":{\"hasMore\":false,\"itemList\":["
                    + review(1, "学员甲", "教练很耐心") + "," + review(2, "学员乙", "车况好") + "]}}");
        MainActivity main = SignUpTab.start(app);
        Activity coach = SignUpTab.openCoach(app, main);
        SignUpTab.textsApart(FromTheStart.find(coach.getWindow().getDecorView(), CoachDetailTaldatorItemView.class));
        assertTrue(FromTheStart.text(coach, "电话咨询").getWidth() > 0);
        FromTheStart.tap(coach, "陪驾 150元/小时");
        Activity sparring = app.follow(coach);
        assertEquals(TaldaTorDetailActivity.class, sparring.getClass());
        List<String> shown = FromTheStart.texts(sparring);
        assertTrue(shown.toString(), shown.contains("￥150/小时") && shown.contains("教练很耐心") && shown.contains("车况好"));
        SignUpTab.textsApart(sparring.getWindow().getDecorView());
    }

    private static String review(long id, String nickname, String content) {
        return "{\"id\":" + id + ",\"placeToken\":\"taldator\",\"content\":\"" + content + "\",\"createTime\":1700000000000,\"avgScore\":4.5,"
                + "\"zanCount\":3,\"zanable\":true,\"author\":{\"nickname\":\"" + nickname + "\"}}";
    }
}
