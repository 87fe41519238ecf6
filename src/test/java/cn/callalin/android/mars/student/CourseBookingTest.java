package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SwitchCoachActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * Booking a class with a coach (signed in; from the coach's 可约课程): the coach's schedule shows
 * with the time the next days open (on a 24-hour clock), the booking dialog refuses an empty name
 * and books with one, and the class then reads 已预约.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CourseBookingTest {

    /** When the next days' classes open for booking: 15:30 on 2 June, on this machine's clock. */
    private static final Calendar OPENING = new GregorianCalendar(2026, Calendar.JUNE, 2, 15, 30);

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/student-booking-course/course-list.htm", "{\"success\":true,\"data\":{\"coachId\":201,"
                    + "\"name\":\"王教练\",\"evtetecName\":\"红星驾校\",\"nextPeriodTime\":" + OPENING.getTimeInMillis() + ",\"dayScheduleList\":[{\"bookingAbleNum\":1,"
                    + "\"courseDate\":1780000000000,\"classList\":[{\"courseId\":400,\"startTime\":\"08:00\",\"endTime\":\"10:00\","
                    + "\"subject\":2,\"subjectName\":\"科目二\",\"bookCourseCount\":1,\"bookCourseLimit\":4,\"statusCode\":1}]}]}}")
                .answer("/api/open/v3/student-booking-course/book.htm", "{\"success\":true,\"data\":{\"courseId\":400,"
                    + "\"coachName\":\"王\",\"subjectName\":\"科目二\",\"date\":\"06-01\",\"time\":\"08:00-10:00\",\"confirmStatus\":0}}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aClassIsBookedWithANameAndRefusedWithout() throws Exception {
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        FromTheStart.tap(coach, "可约课程");
        Activity booking = app.follow(coach);
        assertEquals(BookingCourseActivity.class, booking.getClass());
        assertTrue(FromTheStart.texts(booking).contains("08:00-10:00 科目二"));
        assertTrue(FromTheStart.texts(booking).contains("- 06月02日课程 15:30 开放预约"));
        assertTrue(FromTheStart.text(booking, "预约").getWidth() > 0);

        FromTheStart.tap(booking, "预约");
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) booking).getSupportFragmentManager().findFragmentByTag("在线约课");
        View form = dialog.getDialog().getWindow().getDecorView();
        ((EditText) form.findViewById(R.id.tv_name)).setText("");
        form.findViewById(R.id.tv_sure).performClick();
        FromTheStart.settle(1000);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(app.asked("/api/open/v3/student-booking-course/book.htm"));

        ((EditText) form.findViewById(R.id.tv_name)).setText("小明");
        form.findViewById(R.id.tv_sure).performClick();
        FromTheStart.settle(2000);
        assertTrue(FromTheStart.texts(form).contains("预约时间： 06-01 08:00-10:00"));
        assertTrue(FromTheStart.texts(booking).contains("已预约"));
    }

    @Test
    public void switchCoachOpensTheSwitchPageOnTheFirstTap() throws Exception {
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        // The student's coaches, served only once signed in: the tap is the first to load them.
        app.answer("/api/open/v3/coach-student/my-coach.htm", "{\"success\":true,\"data\":{\"itemList\":["
                + "{\"coachId\":201,\"name\":\"王教练\",\"evtetec\":\"红星驾校\",\"score\":4.5,\"hasOrderClass\":true},"
                + "{\"coachId\":202,\"name\":\"李教练\",\"evtetec\":\"蓝天驾校\",\"score\":3.5}]}}");
        FromTheStart.tap(coach, "可约课程");
        Activity booking = app.follow(coach);
        FromTheStart.tap(booking, "切换教练");
        Activity switching = app.follow(booking);
        assertEquals(SwitchCoachActivity.class, switching.getClass());
        assertTrue(FromTheStart.text(switching, "去找教练").getWidth() > 0);
        Rect[] row = new Rect[3];
        String[] texts = {"李教练", "3.5分", "蓝天驾校"};
        for (int i = 0; i < row.length; i++) {
            TextView text = FromTheStart.text(switching, texts[i]);
            int[] at = new int[2];
            text.getLocationInWindow(at);
            row[i] = new Rect(at[0], at[1], at[0] + text.getWidth(), at[1] + text.getHeight());
            assertTrue(texts[i], i == 0 || !Rect.intersects(row[i], row[i - 1]));
        }
    }
}
