package cn.callalin.android.mars.student;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.start.FromTheStart;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sign-up tab's part of a run from the app's start ({@link FromTheStart}): its server data,
 * its adverts served too, the 报名 tab tapped, and a user signed in.
 */
public final class SignUpTab {

    private SignUpTab() {
    }

    /** Three schools in Beijing, the tab's list. */
    public static final String SCHOOLS = "{\"success\":true,\"data\":{\"baomingCount\":12,\"itemList\":["
            + "{\"evtetecId\":101,\"code\":\"S101\",\"name\":\"红星驾校\",\"score\":4.6,\"countyName\":\"海淀区\",\"distance\":1200},"
            + "{\"evtetecId\":102,\"code\":\"S102\",\"name\":\"蓝天驾校\",\"score\":4.2,\"countyName\":\"朝阳区\",\"distance\":3400}]}}";

    /** 红星驾校's detail: two courses and four coaches, three shown before 查看全部教练. */
    public static final String SCHOOL_DETAIL = "{\"success\":true,\"data\":{\"evtetecId\":101,\"code\":\"S101\",\"name\":\"红星驾校\","
            + "\"cityCode\":\"110000\",\"cityName\":\"北京\",\"address\":\"北京市海淀区学院路1号\",\"score\":4.6,\"level1Labels\":[],"
            + "\"courses\":[{\"evtetecCourseId\":301,\"type\":\"C1\",\"courseClassName\":\"普通班\",\"price\":4800},"
            + "{\"evtetecCourseId\":302,\"type\":\"C1\",\"courseClassName\":\"VIP班\",\"price\":6800}],"
            + "\"rankCoachCount\":4,\"rankCoachList\":[" + coach(201, "王教练") + "," + coach(202, "李教练") + ","
            + coach(203, "张教练") + "," + coach(204, "赵教练") + "]}}";

    /** The school's coaches, as 查看全部教练 lists them. */
    public static final String SCHOOL_COACHES = "{\"success\":true,\"data\":{\"itemList\":[" + coach(201, "王教练") + ","
            + coach(202, "李教练") + "]}}";

    /** 王教练's detail, with two bookable courses. */
    public static final String COACH_DETAIL = "{\"success\":true,\"data\":{\"coachId\":201,\"callalinId\":\"u201\",\"name\":\"王教练\","
            + "\"teachAge\":8,\"score\":4.8,\"studentCount\":120,\"dianpingTagList\":[],\"labels\":[],\"images\":[],"
            + "\"evtetec\":\"红星驾校\",\"evtetecInfo\":{\"evtetecId\":101,\"name\":\"红星驾校\"},\"courses\":[],\"bookAbleCourseNum\":2}}";

    /** The rankings' grid advert (ad 210): ten entries with an image on the server and no link of their own. */
    public static String rankGrid(String base) {
        StringBuilder items = new StringBuilder();
        String[] titles = {"驾校排行", "教练排行", "陪练服务", "班型选择", "学车流程", "免费试学", "学车立减", "幸运抽奖", "驾考指南", "驾考锦鲤"};
        for (int i = 0; i < titles.length; i++) {
            items.append(i == 0 ? "" : ",").append("{\"advertId\":").append(2100 + i)
                    .append(",\"type\":\"image\",\"content\":{\"title\":\"").append(titles[i])
                    .append("\",\"image\":\"").append(base).append("/rank.png\"}}");
        }
        return "{\"success\":true,\"data\":{\"id\":210,\"list\":[" + items + "]}}";
    }

    private static String coach(long id, String name) {
        return "{\"coachId\":" + id + ",\"name\":\"" + name + "\",\"evtetecId\":101,\"evtetecName\":\"红星驾校\",\"score\":4.5,"
                + "\"studentCount\":100,\"teachAge\":5}";
    }

    /** Answers the tab's list, 红星驾校's detail, its coaches and 王教练's detail. */
    public static void answerSchoolAndCoaches(FromTheStart app) throws IOException {
        app.answer("/api/open/v3/evtetec/list.htm", SCHOOLS)
                .answer("/api/open/v3/evtetec/view-rank.htm", "101", SCHOOL_DETAIL)
                .answer("/api/open/v3/coach/coach-rank.htm", SCHOOL_COACHES)
                .answer("/api/open/v3/coach/view.htm", "201", COACH_DETAIL);
    }

    /** Starts the app as its host does (its adverts from the test's server too) and taps the 报名 tab. */
    public static MainActivity start(FromTheStart app) throws Exception {
        app.serveAds();
        MainActivity main = app.startMainScreen();
        FromTheStart.tap(main, "报名");
        FromTheStart.settle(3000);
        return main;
    }

    /** From the tab: 红星驾校, its 教练 tab, 查看全部教练 and 王教练; the coach's detail. */
    public static Activity openCoach(FromTheStart app, MainActivity main) {
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        FromTheStart.tap(school, "教练");
        FromTheStart.tap(school, "查看全部教练（共4个）");
        Activity coaches = app.follow(school);
        FromTheStart.tap(coaches, "王教练");
        return app.follow(coaches);
    }

    /** Signs a user in, as the account screens do once the server has said yes. */
    public static void signIn(String nickname, String phone) {
        AuthUser user = new AuthUser();
        user.setNickname(nickname);
        user.setPhone(phone);
        AccountManager.getInstance().saveAuthUser(user);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails if a text shown under the view (one that has a size: native graphics) lies on another (a
     * text in a folded part, such as a list's pull-to-refresh header, is left out).
     */
    public static void textsApart(View root) {
        List<TextView> seen = new ArrayList<>();
        List<Rect> boxes = new ArrayList<>();
        for (TextView text : FromTheStart.all(root, TextView.class)) {
            View parent = (View) text.getParent();
            if (!text.isShown() || text.getText().length() == 0 || text.getWidth() == 0 || text.getHeight() == 0
                    || parent.getWidth() == 0 || parent.getHeight() == 0) {
                continue;
            }
            Rect box = bounds(text);
            for (int i = 0; i < boxes.size(); i++) {
                assertFalse(text.getText() + " lies on " + seen.get(i).getText(), Rect.intersects(box, boxes.get(i)));
            }
            seen.add(text);
            boxes.add(box);
        }
    }

    /** The views shown under the root with these texts each take room, and none lies on another. */
    public static void apart(View root, String... texts) {
        View[] views = new View[texts.length];
        for (int i = 0; i < texts.length; i++) {
            views[i] = FromTheStart.text(root, texts[i]);
        }
        FromTheStart.assertApart(views);
    }

    /** The view's bounds on the screen. */
    public static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
