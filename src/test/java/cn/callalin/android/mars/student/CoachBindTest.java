package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import android.view.View;

import cn.callalin.android.mars.student.refactor.business.bind.activity.MyCoachListActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.UnEnterCoachActivity;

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

import app.start.FromTheStart;

/**
 * Binding a coach (signed in) from the coach's detail menu: the bind request goes out and 我的教练
 * opens listing the coach the server now holds for the student; its 绑定教练 → 绑定同校教练 lists
 * the coaches of the school that came with the bound coach, and finds them by name; its 手动输入绑定
 * asks for the student's name, the coach's name and phone, each with its label, above 提交.
 * A listed coach not registered in the app opens his own page, its texts apart, its call and
 * booking buttons with their words, and its 更多 menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class CoachBindTest {

    private static final String BIND = "/api/open/v3/coach-student/bind-coach-by-id.htm";
    private static final String MY_COACHES = "/api/open/v3/coach-student/coach-list.htm";
    private static final String BOUND = "{\"id\":501,\"coachId\":201,\"name\":\"王教练\",\"evtetec\":\"红星驾校\",\"evtetecId\":101,\"allowZalroNex\":true,"
            + "\"evtetecCode\":\"S101\",\"cityCode\":\"110000\",\"cityName\":\"北京\",\"score\":4.8,\"teachAge\":8,\"studentCount\":120}";

    private static final String UNREGISTERED = "{\"id\":601,\"coachId\":0,\"name\":\"刘教练\",\"evtetec\":\"蓝天驾校\",\"score\":4.3}";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer(BIND, "201", "{\"success\":true,\"data\":{\"status\":0,\"studentCoach\":" + BOUND + "}}")
                .answer(MY_COACHES, "{\"success\":true,\"data\":[]}")
                .answerAfter(BIND, MY_COACHES, "{\"success\":true,\"data\":[" + BOUND + "]}")
                .answer("/api/open/v3/coach/list.htm", FromTheStart.success("{\"itemList\":[{\"coachId\":205,\"name\":\"王小明\"}]}"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aBoundCoachIsListedInMyCoaches() throws Exception {
        Activity mine = bindFromTheCoachsMenu();

        assertEquals(MyCoachListActivity.class, mine.getClass());
        assertTrue(app.asked(BIND));
        List<String> listed = FromTheStart.texts(mine);
        assertTrue(listed.toString(), listed.contains("王教练") && listed.contains("红星驾校"));
        assertFalse(listed.contains("还没有绑定教练"));

        FromTheStart.tap(mine.findViewById(R.id.bind_coach));
        Activity options = app.follow(mine);
        FromTheStart.tap(options, "手动输入绑定");
        Activity manual = app.follow(options);
        assertTrue(FromTheStart.texts(manual).toString(), FromTheStart.shows(manual, "绑定教练") && !FromTheStart.shows(manual, "驾考科一"));
        SignUpTab.apart(manual.getWindow().getDecorView(), "您的姓名", "小明", "教练姓名", "教练手机号", "提交");
        assertEquals("请输入教练手机号", String.valueOf(FromTheStart.input(manual, 2).getHint()));
        FromTheStart.tap(options, "绑定同校教练");
        Activity schoolCoaches = app.follow(options);
        FromTheStart.input(schoolCoaches, 0).setText("王");
        FromTheStart.settle(1000);
        listed = FromTheStart.texts(schoolCoaches);
        assertTrue(listed.toString(), listed.contains("王小明") && listed.contains("李教练") && listed.contains("绑定"));
        SignUpTab.textsApart(schoolCoaches.getWindow().getDecorView());
    }

    @Test
    public void anUnregisteredCoachsPageShowsItsTextsAndButtonsApart() throws Exception {
        app.answerAfter(BIND, MY_COACHES, "{\"success\":true,\"data\":[" + BOUND + "," + UNREGISTERED + "]}")
                .answer("/api/open/v3/coach-student/view-coach.htm", "{\"success\":true,\"data\":{\"id\":601,\"name\":\"刘教练\","
                    + "\"score\":4.3,\"studentCount\":20,\"giftCount\":3,\"phone\":\"13800000001\"}}");
        Activity mine = bindFromTheCoachsMenu();
        List<View> coaches = FromTheStart.withId(mine.getWindow().getDecorView(), R.id.coach_header);
        FromTheStart.tap(coaches.get(1));
        Activity unregistered = app.follow(mine);
        assertEquals(UnEnterCoachActivity.class, unregistered.getClass());
        List<String> shown = FromTheStart.texts(unregistered);
        assertTrue(shown.toString(), shown.contains("刘教练") && shown.contains("评分4.3") && shown.contains("电话咨询") && shown.contains("约课"));
        SignUpTab.textsApart(unregistered.getWindow().getDecorView());

        unregistered.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.settle(500);
        assertTrue(FromTheStart.shows(unregistered, "我的教练") && FromTheStart.shows(unregistered, "解除绑定"));
        SignUpTab.textsApart(unregistered.findViewById(R.id.content_view));
    }

    /** A coach list that the server sends without data shows that no coach is bound. */
    @Test
    public void aCoachListWithoutDataShowsNoCoach() throws Exception {
        app.answerAfter(BIND, MY_COACHES, "{\"success\":true,\"data\":null}");
        Activity mine = bindFromTheCoachsMenu();

        assertEquals(MyCoachListActivity.class, mine.getClass());
        assertTrue(FromTheStart.shows(mine, "还没有绑定教练"));
    }

    /** Signed in, from the 报名 tab's coach: 更多 → 绑定教练; the screen it opens (我的教练). */
    private Activity bindFromTheCoachsMenu() throws Exception {
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        coach.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.settle(500);
        FromTheStart.tap(coach, "绑定教练");
        return app.follow(coach);
    }
}
