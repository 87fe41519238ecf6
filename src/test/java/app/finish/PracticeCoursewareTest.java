package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.courseware.activity.CoursewareEntryActivity;

import java.io.IOException;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: 驾考讲堂 lists the chapters and lectures our server answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeCoursewareTest {

    private static final String LIST = "{\"success\":true,\"data\":[{\"projectId\":1,\"name\":\"交通法规\",\"detailList\":["
            + "{\"chapterId\":\"11\",\"chapterName\":\"驾驶证申领\",\"lectureDataList\":["
            + "{\"id\":101,\"title\":\"申领条件\",\"subTitle\":\"年龄与身体\",\"duration\":300,\"commentCount\":\"3\",\"questionCount\":2},"
            + "{\"id\":102,\"title\":\"考试科目\",\"subTitle\":\"四个科目\",\"duration\":200,\"commentCount\":\"0\",\"questionCount\":1}]},"
            + "{\"chapterId\":\"12\",\"chapterName\":\"记分制度\",\"lectureDataList\":["
            + "{\"id\":103,\"title\":\"记分周期\",\"subTitle\":\"十二个月\",\"duration\":250,\"commentCount\":\"1\",\"questionCount\":3}]}]}]}";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answerTheList() throws IOException {
        app.answer("/api/open/courseware/list.htm", LIST);
    }

    @Test
    public void theLectureHallListsTheServersChapters() throws Exception {
        MainActivity main = startApp(app);
        View panel = scrollMainTo(main, "驾考讲堂");
        while (panel.findViewById(R.id.practice_panel_1) == null) {
            panel = (View) panel.getParent();
        }
        panel.findViewById(R.id.practice_panel_1).performClick();
        ActivityController<CoursewareEntryActivity> courseware = Robolectric.buildActivity(CoursewareEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle(1500);
        try {
            View screen = courseware.get().getWindow().getDecorView();
            assertNotNull(findTextContaining(screen, "第1章: 驾驶证申领 (共2课)"));
            assertNotNull(findTextContaining(screen, "第2章: 记分制度 (共1课)"));
            assertNotNull(findTextContaining(screen, "申领条件"));
            assertNotNull(findTextContaining(screen, "记分周期"));
        } finally {
            courseware.pause().stop().destroy();
            closeApp(app);
        }
    }
}
