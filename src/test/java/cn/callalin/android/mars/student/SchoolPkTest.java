package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.school.activity.AssociateInquiryActivity;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolPkDetailActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPkView;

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
 * 驾校对比 (from a school's page, the user having looked at two schools): the second school picked
 * from the footprints, the comparison shows both schools side by side and every row's values; its
 * float bar names the winner once scrolled; 免费咨询 of a school that asks for it opens the
 * associate inquiry, listing the schools it suggests. Each screen's texts lie apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SchoolPkTest {

    private static final String VIEW = "/api/open/v3/evtetec/view-rank.htm";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer(VIEW, "101", detail(101, "红星驾校", 0))
                .answer(VIEW, "102", detail(102, "蓝天驾校", 1))
                .answer("/api/open/v3/evtetec/get-evtetec-list-by-ids.htm", "{\"success\":true,\"data\":["
                    + "{\"evtetecId\":101,\"name\":\"红星驾校\",\"score\":4.6},{\"evtetecId\":102,\"name\":\"蓝天驾校\",\"score\":4.2}]}")
                .answer("/api/open/v3/evtetec/evtetec-compare.htm", "{\"success\":true,\"data\":[{\"evtetecId\":101,\"winner\":true}]}")
                .answer("/api/open/v3/evtetec-inquiry/simultaneous-recommend.htm", "{\"success\":true,\"data\":["
                    + "{\"evtetecId\":103,\"name\":\"长城驾校\",\"score\":4.5,\"price\":4600},{\"evtetecId\":104,\"name\":\"平安驾校\",\"score\":4.1,\"price\":5100}]}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    private static String detail(long id, String name, int inquiryType) {
        return "{\"success\":true,\"data\":{\"evtetecId\":" + id + ",\"name\":\"" + name + "\",\"targetInquiryType\":" + inquiryType
                + ",\"cityCode\":\"110000\",\"cityName\":\"北京\",\"address\":\"北京市海淀区学院路" + id + "号\",\"score\":4." + id % 10 + ",\"studentCount\":" + id * 10 + ",\"coachCount\":" + (id - 60)
                + ",\"level1Labels\":[],\"courses\":[" + courses() + "],"
                + "\"rankCoachCount\":0,\"rankCoachList\":[]}}";
    }

    /** A course of each licence type, so that the comparison is longer than the screen. */
    private static String courses() {
        StringBuilder courses = new StringBuilder();
        for (String type : new String[]{"C1", "C2", "B2", "A1", "D"}) {
            courses.append(courses.length() == 0 ? "" : ",").append("{\"type\":\"").append(type).append("\",\"name\":\"")
                    .append(type).append("普通班\",\"price\":4800}");
        }
        return courses.toString();
    }

    @Test
    public void twoSchoolsAreComparedSideBySide() throws Exception {
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        FromTheStart.tap(main, "蓝天驾校");
        app.follow(main).finish();
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        FromTheStart.tap(FromTheStart.find(school.getWindow().getDecorView(), SchoolDetailPkView.class));
        Activity pk = app.follow(school);
        FromTheStart.tap(pk, "蓝天驾校");
        app.draw(pk);
        SignUpTab.textsApart(pk.findViewById(R.id.header));
        FromTheStart.tap(pk, "开始对比");
        Activity compared = app.follow(pk);
        assertEquals(SchoolPkDetailActivity.class, compared.getClass());
        app.draw(compared);
        SignUpTab.textsApart(compared.getWindow().getDecorView());
        List<String> rows = FromTheStart.texts(compared);
        assertTrue(rows.toString(), rows.contains("红星驾校") && rows.contains("蓝天驾校") && rows.contains("1010") && rows.contains("1020")
                && rows.contains("C1普通班") && rows.contains("￥4800"));
        View scroll = compared.findViewById(R.id.scroll_view);
        int[] at = new int[2];
        FromTheStart.text(compared, "学员（位）").getLocationOnScreen(at);
        assertTrue("a comparison row lies outside the screen at x " + at[0], at[0] > 0 && at[0] < scroll.getWidth());

        scroll.scrollTo(0, scroll.getHeight());
        FromTheStart.settle(300);
        assertTrue(compared.findViewById(R.id.ll_float).isShown());
        SignUpTab.textsApart(compared.findViewById(R.id.ll_float));

        scroll.scrollTo(0, 0);
        List<View> inquiries = FromTheStart.withId(compared.getWindow().getDecorView(), R.id.tv_inquiry);
        FromTheStart.tap(inquiries.get(inquiries.size() - 1));
        Activity inquiry = app.follow(compared);
        assertEquals(AssociateInquiryActivity.class, inquiry.getClass());
        app.draw(inquiry);
        SignUpTab.textsApart(inquiry.getWindow().getDecorView());
        List<String> form = FromTheStart.texts(inquiry);
        assertTrue(form.toString(), form.contains("长城驾校") && form.contains("平安驾校") && form.contains("提交"));
    }
}
