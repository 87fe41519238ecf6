package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.callalin.android.mars.student.refactor.business.school.activity.CourseDetailActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * A school's course from its detail page (the 报名 tab of the school): the course's detail shows
 * the server's class, price, description and school, each apart from the others, with the courses it
 * recommends under them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseDetailTest {

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/view-rank.htm", "101", SignUpTab.SCHOOL_DETAIL)
                .answer("/api/open/v3/evtetec-course/view.htm", "302", "{\"success\":true,\"data\":{\"evtetecCourseId\":302,"
                    + "\"type\":\"C1\",\"courseClassName\":\"VIP班\",\"price\":6800,\"description\":\"一人一车\","
                    + "\"recommendedList\":[{\"evtetecCourseId\":401,\"evtetecId\":102,\"evtetecName\":\"蓝天驾校\",\"type\":\"C1\","
                    + "\"courseClassName\":\"普通班\",\"score\":4.2,\"price\":4200},{\"evtetecCourseId\":402,\"evtetecId\":103,"
                    + "\"evtetecName\":\"金盾驾校\",\"type\":\"C2\",\"courseClassName\":\"周末班\",\"score\":4.4,\"price\":5200}],"
                    + "\"evtetec\":{\"evtetecId\":101,\"name\":\"红星驾校\",\"baomingCount\":120}}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aCoursesDetailShowsTheServersCourse() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        FromTheStart.tap(school, "C1 VIP班 ¥ 6800");
        Activity course = app.follow(school);

        assertEquals(CourseDetailActivity.class, course.getClass());
        List<String> shown = FromTheStart.texts(course);
        assertTrue(shown.toString(), shown.contains("C1 VIP班") && shown.contains("¥ 6800")
                && shown.contains("一人一车") && shown.contains("已有120人报名"));
        SignUpTab.apart(course.getWindow().getDecorView(), "C1 VIP班", "¥ 6800", "已有120人报名", "红星驾校", "驾校详情", "一人一车",
                "更多推荐班型", "蓝天驾校-C1普通班", "¥4200", "金盾驾校-C2周末班", "学车咨询", "免费咨询");
    }

    @Test
    public void aCoachsRecommendedCourseShowsTheCoach() throws Exception {
        app.answer("/api/open/v3/evtetec-course/view.htm", "302", "{\"success\":true,\"data\":{\"evtetecCourseId\":302,"
                    + "\"type\":\"C1\",\"courseClassName\":\"VIP班\",\"price\":6800,\"recommendedList\":[{\"evtetecCourseId\":403,"
                    + "\"evtetecId\":102,\"coachId\":201,\"evtetecName\":\"蓝天驾校\",\"type\":\"C1\",\"courseClassName\":\"陪练班\","
                    + "\"score\":4.5,\"price\":3900}],\"evtetec\":{\"evtetecId\":101,\"name\":\"红星驾校\"}}}")
                .answer("/api/open/v3/evtetec-course/view.htm", "403", "{\"success\":true,\"data\":{\"evtetecCourseId\":403,"
                    + "\"type\":\"C1\",\"courseClassName\":\"陪练班\",\"price\":3900,\"evtetec\":{\"evtetecId\":102,\"name\":\"蓝天驾校\"},"
                    + "\"coachInfo\":{\"coachId\":201,\"coachName\":\"王教练\",\"score\":4.5}}}");
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        FromTheStart.tap(school, "C1 VIP班 ¥ 6800");
        Activity course = app.follow(school);
        FromTheStart.tap(course, "蓝天驾校-C1陪练班");
        Activity recommended = app.follow(course);

        List<String> shown = FromTheStart.texts(recommended);
        assertTrue(shown.toString(), shown.contains("王教练") && shown.contains("教练详情") && !shown.contains("驾校详情"));
    }
}
