package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.course.fragment.ShareCoachDialog;
import cn.callalin.android.mars.student.refactor.business.ranking.activity.CoachDetailRankingActivity;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailPopView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.lang.reflect.Field;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * Sharing a coach or a school (the page's 更多 → 分享): the dialog shows its options with their
 * words apart and a preview of the card made from the server's data, and 图片 + 微信 hands the card
 * to the share service (which asks for the place's share data). The school's 更多 rows have their
 * words; the coach's ranking page shows its 分享.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShareCardTest {

    private static final String SHARE = "/api/open/new-share/get-share.htm";
    private static final String COURSES = "\"courses\":[{\"name\":\"普通班\",\"desc\":\"C1 手动挡\",\"price\":4800},{\"name\":\"VIP班\",\"price\":6800}]";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        String base = app.base();
        app.answer("/api/open/v3/coach/view.htm", "201", SignUpTab.COACH_DETAIL.replace("\"courses\":[]",
                    "\"courses\":[],\"cityCode\":\"110000\",\"cityName\":\"北京\",\"coachIndexRankNum\":{\"type\":\"score\",\"desc\":\"综合排名第3\"}"))
                .answer("/api/open/v3/dianping-record/share-qr-code.htm", "Coach", FromTheStart.success("{\"qrCodeUrl\":\"" + base
                    + "/qr_100x100.png\",\"coach\":{\"coachId\":201,\"name\":\"王教练\",\"score\":4.5,\"evtetec\":\"红星驾校\",\"studentCount\":120,"
                    + COURSES + "}}"))
                .answer("/api/open/v3/dianping-record/share-qr-code.htm", "Evtetec", FromTheStart.success("{\"qrCodeUrl\":\"" + base
                    + "/qr_100x100.png\",\"evtetec\":{\"evtetecId\":101,\"name\":\"红星驾校\",\"score\":4.6," + COURSES + "}}"))
                .answer(SHARE, FromTheStart.success("{\"title\":\"学车\",\"content\":\"一起学车\",\"url\":\"http://127.0.0.1:9/s\"}"));
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aCoachsCardIsSharedAsAnImage() throws Exception {
        MainActivity main = SignUpTab.start(app);
        Activity coach = SignUpTab.openCoach(app, main);
        coach.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.settle(500);
        FromTheStart.tap(coach, "分享");
        shareAnImage(coach, "王教练", "placeKey=jiakaobaodian-jlxqfx");

        FromTheStart.tap(coach, "综合排名第3");
        Activity ranking = app.follow(coach);
        assertEquals(CoachDetailRankingActivity.class, ranking.getClass());
        assertTrue(ranking.findViewById(R.id.top_share).getWidth() > 0 && FromTheStart.text(ranking, "分享").getWidth() > 0);
    }

    @Test
    public void aSchoolsMenuHasItsWordsAndItsCardIsSharedAsAnImage() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        school.findViewById(R.id.top_share_layout).performClick();
        FromTheStart.settle(500);
        View menu = FromTheStart.find(school.getWindow().getDecorView(), SchoolDetailPopView.class);
        apart(menu, "绑定驾校", "纠错", "评价", "传照片", "浏览记录", "分享");
        FromTheStart.tap(menu, "分享");
        shareAnImage(school, "红星驾校", "placeKey=jiakaobaodian-jxxqfx");
    }

    /** The dialog's words apart, its card made (the name its own, the first course's), and 图片 + 微信 sent to the share service. */
    private void shareAnImage(Activity page, String name, String placeKey) throws Exception {
        FromTheStart.settle(2000);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("分享名片");
        View view = dialog.getDialog().getWindow().getDecorView();
        apart(view, "图片", "链接", "微信", "朋友圈", "取消");
        assertNotNull(((ImageView) view.findViewById(R.id.iv_share_image)).getDrawable());
        Field card = ShareCoachDialog.class.getDeclaredField("shareCardView");
        card.setAccessible(true);
        View cardView = (View) card.get(dialog);
        View course = cardView.findViewById(R.id.layout_course);
        TextView[] shown = {cardView.findViewById(R.id.tv_name), course.findViewById(R.id.tv_name), course.findViewById(R.id.tv_price)};
        assertEquals(name + " 普通班 ￥4800", shown[0].getText() + " " + shown[1].getText() + " " + shown[2].getText());
        apart(cardView, shown);

        FromTheStart.tap(view, "图片");
        assertFalse(app.asked(SHARE));
        FromTheStart.tap(view, "微信");
        FromTheStart.settle(1000);
        boolean shared = false;
        for (String request : app.requests) {
            shared |= request.startsWith(SHARE) && request.contains(placeKey);
        }
        assertTrue(app.requests.toString(), shared);
    }

    /** Each text shown under the view, with some width, and none on another. */
    private static void apart(View root, String... texts) {
        TextView[] views = new TextView[texts.length];
        for (int i = 0; i < texts.length; i++) {
            views[i] = FromTheStart.text(root, texts[i]);
        }
        apart(root, views);
    }

    private static void apart(View root, TextView... texts) {
        Rect[] bounds = new Rect[texts.length];
        for (int i = 0; i < texts.length; i++) {
            bounds[i] = new Rect(0, 0, texts[i].getWidth(), texts[i].getHeight());
            for (View v = texts[i]; v != root; v = (View) v.getParent()) {
                bounds[i].offset(v.getLeft(), v.getTop());
            }
            assertTrue(texts[i].getText().toString(), texts[i].getWidth() > 0);
            for (int j = 0; j < i; j++) {
                assertFalse(texts[j].getText() + " / " + texts[i].getText(), Rect.intersects(bounds[i], bounds[j]));
            }
        }
    }
}
