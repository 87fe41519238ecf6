package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installKnowledgePoints;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.shows;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailVideoListItemView;
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoPreviewView;

import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import app.start.FromTheStart;
import jiakaokeyi.app.good.R;

/**
 * From the start: 驾考讲堂 lists the chapters and lectures our server answers, each text on its
 * own line, and a lecture opens its detail with the lectures of its chapter and its comments, and
 * with its knowledge points, whose 相关N道试题 opens their questions; another lecture tapped in
 * that list plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeCoursewareTest {

    private static final String LIST = "{\"success\":true,\"data\":[{\"projectId\":1,\"name\":\"交通法规\",\"detailList\":["
            + "{\"chapterId\":\"11\",\"chapterName\":\"驾驶证申领\",\"lectureDataList\":["
            + "{\"id\":101,\"title\":\"申领条件\",\"subTitle\":\"年龄与身体\",\"duration\":300,\"commentCount\":\"3\",\"questionCount\":2,\"knowledgeList\":\"501,502\",\"videoUrlM\":\"http://127.0.0.1:9/101.mp4\"},"
            + "{\"id\":102,\"title\":\"考试科目\",\"subTitle\":\"四个科目\",\"duration\":200,\"commentCount\":\"0\",\"questionCount\":1}]},"
            + "{\"chapterId\":\"12\",\"chapterName\":\"记分制度\",\"lectureDataList\":["
            + "{\"id\":103,\"title\":\"记分周期\",\"subTitle\":\"十二个月\",\"duration\":250,\"commentCount\":\"1\",\"questionCount\":3}]}]}]}";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answerTheList() throws IOException {
        app.answer("/api/open/courseware/list.htm", LIST);
        app.answer("/api/open/shiti/jinghua-list.htm", success("{\"jinghuaList\":[" + comment(3, "教练丙", "讲得清楚") + "]}"));
        app.answer("/api/open/dianping/list.htm", success("{\"itemList\":[" + comment(1, "学员甲", "年龄要求记住了") + "],\"hasMore\":false}"));
    }

    @After
    public void close() {
        RemoteConfig.getInstance().putValue("jk_courseware_trysee", null);
        closeApp(app);
    }

    @Test
    public void theLectureHallListsTheServersChaptersAndALectureOpens() throws Exception {
        Activity courseware = openLectureHall(null);

        View screen = courseware.getWindow().getDecorView();
        View chapter = findTextContaining(screen, "第1章: 驾驶证申领 (共2课)");
        assertNotNull(findTextContaining(screen, "第2章: 记分制度 (共1课)"));
        assertNotNull(findTextContaining(screen, "记分周期"));
        View lecture = text(screen, "申领条件 年龄与身体");
        assertTrue("the chapter title lies over its first lecture", below(lecture, chapter));
        assertTrue("the lecture's counts lie over its title", top(text(screen, "评论3  2题")) > top(lecture));

        tap(lecture);
        Activity detail = app.follow(courseware);
        RecyclerView list = find(detail.getWindow().getDecorView(), XRecyclerView.class);
        Set<String> shown = new LinkedHashSet<>(texts(list));
        for (int i = 0; i < 5; i++) {
            list.scrollBy(0, 150);
            settle(100);
            shown.addAll(texts(list));
        }
        assertTrue(shown.toString(), shown.contains("考试科目") && shown.contains("讲得清楚") && shown.contains("年龄要求记住了"));

        // The lecture's knowledge points: their count beside the questions they hold, which open.
        list.scrollBy(0, -2000);
        settle(100);
        View points = text(detail.getWindow().getDecorView(), "包含2个知识点");
        View questions = text(detail.getWindow().getDecorView(), "相关2道试题");
        assertTrue("the knowledge points' texts lie on each other", right(points) <= left(questions));
        tap(questions);
        Activity practice = app.follow(detail);
        assertNotNull(findText(practice.getWindow().getDecorView(), "1/4"));
    }

    /**
     * From the start: a lecture's video, played to its end, shows 重新播放 over 去做题 and 分享 side
     * by side; with the server's try-see limit for a user without VIP, its end shows the try-see
     * title over 再试看一次 and 开通VIP side by side.
     */
    @Test
    public void aLecturesVideoEndsWithItsReplayOverItsButtons() throws Exception {
        View video = lectureVideo(null);
        View replay = text(video, "重新播放");
        View exam = text(video, "去做题");
        View share = text(video, "分享");
        assertApart(replay, exam, share);
        assertTrue("重新播放 lies beside its buttons", below(exam, replay) && top(share) == top(exam) && right(exam) <= left(share));
    }

    @Test
    public void aLecturesTrySeeEndsWithItsTitleOverItsButtons() throws Exception {
        View video = lectureVideo("{\"time\":\"60\"}");
        View title = text(video, "试看结束，VIP会员可免费观看");
        View again = text(video, "再试看一次");
        View vip = text(video, "开通VIP");
        assertApart(title, again, vip);
        assertTrue("the title lies beside its buttons", below(again, title) && below(vip, title) && right(again) <= left(vip));
    }

    /** From the start: in a lecture's detail, a tap on another lecture of the list plays that one, marked 播放中. */
    @Test
    public void anotherLectureTappedInTheListPlays() throws Exception {
        Activity courseware = openLectureHall(null);
        tap(text(courseware.getWindow().getDecorView(), "申领条件 年龄与身体"));
        Activity detail = app.follow(courseware);
        if (shows(detail, "继续播放")) {
            tap(detail, "继续播放");
        }
        assertEquals("播放中", badge(detail, "申领条件"));

        tap(text(detail.getWindow().getDecorView(), "考试科目"));
        assertEquals("播放中", badge(detail, "考试科目"));
        assertNotEquals("播放中", badge(detail, "申领条件"));
    }

    /** From the start: a lecture whose knowledge points the server lists with spaces and a trailing comma opens with them. */
    @Test
    public void aLectureWithSpacedKnowledgePointsOpensWithThem() throws Exception {
        app.answer("/api/open/courseware/list.htm", LIST.replace("\"501,502\"", "\"501, 502,\""));
        Activity courseware = openLectureHall(null);
        tap(text(courseware.getWindow().getDecorView(), "申领条件 年龄与身体"));
        Activity detail = app.follow(courseware);
        assertNotNull(findText(detail.getWindow().getDecorView(), "包含2个知识点"));
    }

    /** The status badge of the detail list's lecture with this title. */
    private static String badge(Activity detail, String title) {
        View row = text(detail.getWindow().getDecorView(), title);
        while (!(row instanceof CoursewareDetailVideoListItemView)) {
            row = (View) row.getParent();
        }
        return ((CoursewareDetailVideoListItemView) row).getCoursewareItemPlaying().getText().toString();
    }

    /** The first lecture's video, from the start, at its end (the try-see limit the server's, if any). */
    /** From the start with questions and knowledge points, and the server's try-see time: 驾考讲堂 opened. */
    private Activity openLectureHall(String trySee) throws Exception {
        installQuestionBank();
        installKnowledgePoints();
        MainActivity main = startApp(app);
        RemoteConfig.getInstance().putValue("jk_courseware_trysee", trySee);
        tap(main, "驾考讲堂");
        return app.follow(main);
    }

    private View lectureVideo(String trySee) throws Exception {
        Activity courseware = openLectureHall(trySee);
        tap(text(courseware.getWindow().getDecorView(), "申领条件 年龄与身体"));
        Activity detail = app.follow(courseware);
        // The prompt on mobile data shows once a process.
        if (shows(detail, "继续播放")) {
            tap(detail, "继续播放");
        }
        ExoPreviewView video = (ExoPreviewView) detail.findViewById(R.id.video);
        video.onPlaybackEnded();
        settle(300);
        return video;
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    private static int right(View view) {
        return left(view) + view.getWidth();
    }

    private static boolean below(View lower, View upper) {
        return upper.getHeight() > 0 && top(lower) >= top(upper) + upper.getHeight();
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    private static String comment(long id, String nickname, String content) {
        return "{\"dianpingId\":" + id + ",\"content\":\"" + content + "\",\"nickname\":\"" + nickname
                + "\",\"createTime\":1700000000000,\"zanCount\":3}";
    }
}
