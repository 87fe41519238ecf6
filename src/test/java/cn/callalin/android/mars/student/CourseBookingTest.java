package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.mars.student.refactor.business.course.activity.BookingCourseActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SwitchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.course.view.MyBookingCourseItemView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import jiakaokeyi.app.good.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * Booking a class with a coach (signed in; from the coach's 可约课程): the coach's schedule shows
 * with the time the next days open (on a 24-hour clock), the booking dialog refuses an empty name
 * and books with one, and the class then reads 已预约. 我的约课 lists the bookings, each row's
 * texts and buttons apart, and 约课统计 shows the counts across the screen; its 修改 opens 信息修改, each
 * value by its label.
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
        SignUpTab.apart(switching.getWindow().getDecorView(), "李教练", "3.5分", "蓝天驾校");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myBookingsAndTheirStatisticsShowTheirTextsApart() throws Exception {
        app.answer("/api/open/v3/student-booking-course/booking-course-list.htm", "{\"success\":true,\"data\":{\"itemList\":["
                    + "{\"bookId\":1,\"coachName\":\"王教练\",\"subjectName\":\"科目二\",\"startTime\":1780000000000,\"endTime\":1780007200000,\"canCancel\":true},"
                    + "{\"bookId\":2,\"coachName\":\"李教练\",\"subjectName\":\"科目三\",\"startTime\":1780090000000,\"endTime\":1780097200000,"
                    + "\"confirmStatus\":1}]}}")
                .answer("/api/open/v3/class-hour/count.htm", "{\"success\":true,\"data\":{\"subject2\":{\"bookingCount\":5,"
                    + "\"classHour\":10,\"limitClassHour\":12},\"subject3\":{\"bookingCount\":2,\"classHour\":4,\"limitClassHour\":16}}}");
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        FromTheStart.tap(coach, "可约课程");
        Activity booking = app.follow(coach);
        FromTheStart.tap(booking, "我的约课");
        Activity mine = app.follow(booking);
        List<String> rows = FromTheStart.texts(mine);
        assertTrue(rows.toString(), rows.contains("王教练") && rows.contains("取消课程") && rows.contains("李教练") && rows.contains("提醒教练确认"));
        for (MyBookingCourseItemView row : FromTheStart.all(mine.getWindow().getDecorView(), MyBookingCourseItemView.class)) {
            SignUpTab.textsApart(row);
        }

        FromTheStart.tap(mine, "约课统计");
        Activity statistics = app.follow(mine);
        assertTrue(FromTheStart.texts(statistics).toString(), FromTheStart.shows(statistics, "10课时") && FromTheStart.shows(statistics, "修改"));
        SignUpTab.textsApart(statistics.getWindow().getDecorView());
        assertEquals(statistics.getWindow().getDecorView().getWidth(), statistics.findViewById(R.id.content_view).getWidth());

        app.answer("/api/open/v3/class-hour/view.htm", "{\"success\":true,\"data\":{\"cityCode\":\"110000\",\"cityName\":\"北京\","
                + "\"classTime\":45,\"subject2\":12,\"subject3\":16}}");
        FromTheStart.tap(statistics, "修改");
        Activity change = app.follow(statistics);
        FromTheStart.settle(1000);
        SignUpTab.apart(change.getWindow().getDecorView(), "所在城市", "北京", "课时时长", "45分钟一课时", "科二约考要求", "12", "科三约考要求", "16", "提交");
        for (int id : new int[]{R.id.edt_ke2_time, R.id.edt_ke3_time}) {
            EditText input = change.findViewById(id);
            input.setText("");
            FromTheStart.settle(200);
            assertTrue(input.getHint() + " is cut", input.getPaint().measureText(input.getHint().toString())
                    <= input.getWidth() - input.getTotalPaddingLeft() - input.getTotalPaddingRight());
        }
        assertEquals("请填写科三约考要求", String.valueOf(((EditText) change.findViewById(R.id.edt_ke3_time)).getHint()));
    }
}
