package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.base_drive.dialog.CourseListDialog;
import com.zenranix.elrozo.android.base_drive.view.MainBaseDriveItemView;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.PracticeExitDialog;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import app.start.FromTheStart;
import jiakaokeyi.app.good.R;

/**
 * From the start: leaving a practice, the exit page's 基础驾驶 opens the first lesson the server
 * lists, with its course list and comments, both when the lesson has no 考友问答 and when it has;
 * the exit page's lesson cards and share strip read apart, and 全部课程 lists the lessons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeBaseDriveTest {

    private static final String WENDA = "/api/open/business/elrozo/recommend-wenda.htm";

    private final FromTheStart app = new FromTheStart();
    private ActivityController<PracticeActivity> practice;

    @After
    public void close() {
        if (practice != null) {
            practice.pause().stop().destroy();
        }
        closeApp(app);
    }

    @Test
    public void theLessonOpensWithAndWithoutQuestions() throws Exception {
        app.answer("/api/open/base-drive/list.htm", success("[" + course(11, "daoche", "倒车入库") + ","
                + course(12, "podao", "坡道定点停车") + "]"));
        app.answer("/api/open/base-drive/car-type.htm", success("[\"C1\",\"C2\"]"));
        app.answer("/api/open/dianping/list.htm", success("{\"itemList\":[{\"dianpingId\":1,\"content\":\"倒车时看后视镜很有用\","
                + "\"nickname\":\"学员甲\",\"createTime\":1700000000000}],\"hasMore\":false}"));
        app.answer(WENDA, success("{\"count\":0,\"itemList\":[]}"));
        app.answer(WENDA, "12", success("{\"count\":5,\"itemList\":[{\"topicId\":9101,\"title\":\"坡道起步溜车怎么办\","
                + "\"content\":\"半联动\",\"commentCount\":3}]}"));
        installQuestionBank();
        MainActivity main = startApp(app);
        practice = openSequencePractice(main);
        answer(practice.get(), 1);
        practice.get().onBackPressed();
        settle(1500);
        View exitPage = fragment(practice.get().getSupportFragmentManager(), PracticeExitDialog.class).getDialog().getWindow().getDecorView();
        MainBaseDriveItemView card = find(exitPage, MainBaseDriveItemView.class);
        assertTrue("the card's image, title and duration lie on each other",
                below(card.getTitle(), card.getImage()) && below(card.getPlayCountAndDuration(), card.getTitle()));
        int tier = ((GradientDrawable) ((ImageView) exitPage.findViewById(R.id.practice_bg)).getDrawable()).getColor().getDefaultColor();
        assertTrue("the share strip is too dark for its title", Color.red(tier) + Color.green(tier) + Color.blue(tier) > 3 * 0xC0);

        tap(exitPage, "基础驾驶");
        Activity detail = app.follow(practice.get());
        Set<String> shown = shownScrolling(detail);
        assertTrue(shown.toString(), shown.contains("倒车入库的要领") && shown.contains("坡道定点停车"));
        assertTrue(shown.toString(), shown.contains("倒车时看后视镜很有用"));
        assertFalse(shown.toString(), shown.contains("问老司机"));

        // 全部课程 lists the lessons, each title over its subtitle; 收起 closes the list.
        tap(detail, "全部课程");
        app.draw(detail);
        View courses = fragment(((FragmentActivity) detail).getSupportFragmentManager(), CourseListDialog.class).getView();
        assertTrue(below(text(courses, "倒车入库讲解"), text(courses, "倒车入库")) && below(text(courses, "坡道定点停车讲解"), text(courses, "坡道定点停车")));
        tap(courses, "收起");

        // The second lesson of the course list has questions.
        RecyclerView list = find(detail.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(0);
        settle(300);
        tap(detail, "坡道定点停车");
        settle(2000);
        shown = shownScrolling(detail);
        assertTrue(shown.toString(), shown.contains("坡道定点停车的要领"));
        assertTrue(shown.toString(), shown.contains("问老司机") && shown.contains("坡道起步溜车怎么办"));
    }

    /** The texts the lesson's list shows as it is scrolled down. */
    private static Set<String> shownScrolling(Activity detail) {
        RecyclerView list = find(detail.getWindow().getDecorView(), RecyclerView.class);
        Set<String> shown = new LinkedHashSet<>(texts(list));
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 150);
            settle(100);
            shown.addAll(texts(list));
        }
        return shown;
    }

    private static boolean below(View lower, View upper) {
        int[] at = new int[2];
        int[] upperAt = new int[2];
        lower.getLocationOnScreen(at);
        upper.getLocationOnScreen(upperAt);
        return upper.getHeight() > 0 && at[1] >= upperAt[1] + upper.getHeight();
    }

    private String course(long id, String course, String title) throws IOException {
        return "{\"id\":" + id + ",\"course\":\"" + course + "\",\"carType\":\"C1\",\"title\":\"" + title + "\",\"subTitle\":\""
                + title + "讲解\",\"desc\":\"" + title + "的要领\",\"tag\":\"" + id + "\",\"image\":\"" + app.base() + "/img/" + id
                + ".png\",\"videoM\":\"" + app.base() + "/v/" + id + ".mp4\",\"duration\":120}";
    }
}
