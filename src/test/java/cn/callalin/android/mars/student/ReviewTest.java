package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopView;
import cn.callalin.android.mars.student.ui.activity.ResearchActivity;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.view.StartPageLoadingView;
import com.zenranix.elrozo.android.ui.common.NetErrorView;

import jiakaokeyi.app.good.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * 评价 from the start (signed in; the school and the coach the student's own): its labels and 发送
 * apart, the 5th star tapped where it shows, the text written and 发送 tapped. A 5-star review of
 * the school opens 分享评价, its card apart, whose 分享 -> 微信 reaches WeChat (not installed); a
 * coach's opens the survey too, answered and sent. A picked image shows its delete mark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ReviewTest {

    private static final String QUESTIONS = "/api/open/v3/student-comment-question/question.htm";
    private static final String ANSWER = "/api/open/v3/student-comment-question/answer.htm";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/coach/view.htm", "201", SignUpTab.COACH_DETAIL.replace("\"name\"", "\"myCoach\":true,\"name\""))
                .answer("/api/open/v3/dianping-record/allow-dianping.htm", FromTheStart.success("true"))
                .answer("/api/open/v3/dianping-record/share-qr-code.htm", FromTheStart.success("{\"evtetec\":{\"name\":\"红星驾校\","
                        + "\"cityName\":\"北京\",\"cityRank\":3,\"courses\":[{\"type\":\"C1\",\"courseClassName\":\"普通班\",\"price\":4800}]},"
                        + "\"coach\":{\"name\":\"王教练\",\"evtetec\":\"红星驾校\",\"cityName\":\"北京\",\"cityRankNum\":5}}"))
                .answer("/api/open/v3/evtetec/my-evtetec-detail.htm", SignUpTab.SCHOOL_DETAIL) // the student's school
                .answer("/api/open/new-share/get-share.htm", FromTheStart.success("{\"title\":\"我的评价\"}"))
                .answer(QUESTIONS, FromTheStart.success("[{\"questionId\":11,\"title\":\"教练是否收过红包？\"},"
                        + "{\"questionId\":12,\"title\":\"是否按时练车？\"}]"))
                .answer(ANSWER, FromTheStart.success("true"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aFiveStarSchoolReviewOpensItsShareCard() throws Exception {
        SignUpTab.signIn("小明", "13900000000"); // before the tab opens, which then asks for the student's school
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        school.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.tap(FromTheStart.find(school.getWindow().getDecorView(), SchoolDetailPopView.class).findViewById(R.id.comment));
        Activity send = app.follow(school);

        review(send);
        Activity share = app.follow(send);
        assertEquals(ShareCommentActivity.class, share.getClass());
        app.draw(share);
        SignUpTab.apart(share.getWindow().getDecorView(), "小明", "红星驾校", "北京第3名", "C1-普通班", "￥4800", "教练很耐心，场地也宽敞，推荐大家来学", "分享");
        FromTheStart.tap(share, "分享");
        DialogFragment channels = (DialogFragment) ((FragmentActivity) share).getSupportFragmentManager().findFragmentByTag("shareDialog");
        FromTheStart.tap(channels.getDialog().getWindow().getDecorView(), "微信");
        assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFiveStarCoachReviewOpensTheSurvey() throws Exception {
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        coach.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.tap(coach, "评价");
        Activity send = app.follow(coach);
        RecyclerView images = send.findViewById(R.id.recycler_view);
        FromTheStart.tap(images.getChildAt(0).findViewById(R.id.iv));
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("image_selected", new ArrayList<>(Collections.singletonList(send.getCacheDir() + "/picked.png"))));
        app.draw(send);
        View delete = images.getChildAt(0).findViewById(R.id.iv_delete);
        assertTrue(delete.getWidth() > 0 && delete.getHeight() > 0);
        FromTheStart.tap(delete);
        assertEquals(1, images.getAdapter().getItemCount());

        review(send);
        Activity survey = app.follow(send);
        assertEquals(ResearchActivity.class, survey.getClass());
        app.draw(survey);
        SignUpTab.apart(survey.getWindow().getDecorView(), "教练是否收过红包？", "是否按时练车？", "提交");
        for (View yes : FromTheStart.withId(survey.getWindow().getDecorView(), R.id.rl_yes)) {
            FromTheStart.tap(yes);
        }
        FromTheStart.tap(survey, "提交");
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.startsWith(ANSWER) && URLDecoder.decode(r, StandardCharsets.UTF_8).contains("\"11\":\"1\"") && URLDecoder.decode(r, StandardCharsets.UTF_8).contains("\"12\":\"1\"")));
    }

    /** The survey whose questions come back empty (data null) leaves loading for the error view, whose retry asks again. */
    @Test
    public void aSurveyWithNoQuestionsShowsTheErrorViewNotLoading() throws Exception {
        app.answer(QUESTIONS, FromTheStart.success("null"));
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        coach.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.tap(coach, "评价");
        Activity send = app.follow(coach);
        review(send);
        Activity survey = app.follow(send);
        assertEquals(ResearchActivity.class, survey.getClass());
        View decor = survey.getWindow().getDecorView();
        assertEquals(View.GONE, FromTheStart.find(decor, StartPageLoadingView.class).getVisibility());
        assertEquals(View.VISIBLE, FromTheStart.find(decor, NetErrorView.class).getVisibility());
    }

    @Test
    public void oneStarShowsTheOneStarLabels() throws Exception {
        app.answer("/api/open/v3/dianping-record/tag-list2.htm", FromTheStart.success("{"
                + "\"score1\":[{\"key\":\"s1\",\"cname\":\"一星标签\"}],\"score2\":[{\"key\":\"s2\",\"cname\":\"二星标签\"}],"
                + "\"score3\":[{\"key\":\"s3\",\"cname\":\"三星标签\"}],\"score4\":[{\"key\":\"s4\",\"cname\":\"四星标签\"}],"
                + "\"score5\":[{\"key\":\"s5\",\"cname\":\"五星标签\"}]}"));
        SignUpTab.signIn("小明", "13900000000");
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        school.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.tap(FromTheStart.find(school.getWindow().getDecorView(), SchoolDetailPopView.class).findViewById(R.id.comment));
        Activity send = app.follow(school);
        app.draw(send);

        ViewGroup bar = send.findViewById(R.id.rating_bar);
        float x = SignUpTab.bounds(bar.getChildAt(0)).centerX() - SignUpTab.bounds(bar).left;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        app.draw(send);
        assertTrue(FromTheStart.texts(send).toString(), FromTheStart.shows(send, "一星标签"));
        assertFalse(FromTheStart.shows(send, "二星标签"));
    }

    /** The send page drawn: its labels and 发送 apart; the 5th star tapped where it shows, the text written, 发送 tapped. */
    private void review(Activity send) {
        assertEquals(SendCommentActivity.class, send.getClass());
        app.draw(send);
        SignUpTab.apart(send.getWindow().getDecorView(), "赞", "一般", "差", "发送");
        TextView content = send.findViewById(R.id.edt_content);
        assertTrue(content.getHint().length() > 0);
        ViewGroup bar = send.findViewById(R.id.rating_bar);
        Rect star = SignUpTab.bounds(bar.getChildAt(4));
        assertTrue(star.toShortString(), star.right <= send.getWindow().getDecorView().getWidth());
        float x = star.centerX() - SignUpTab.bounds(bar).left;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        content.setText("教练很耐心，场地也宽敞，推荐大家来学");
        FromTheStart.tap(send, "发送");
    }
}
