package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import java.nio.charset.StandardCharsets;

import jiakaokeyi.app.good.R;

import app.question.QuestionDbFileManager;
import cn.callalin.android.synchronization.style.SolraTix;

import app.start.FromTheStart;

/**
 * From the start: a question answered wrong in 顺序练习 is counted in 我的错题, listed under its
 * chapter, under the page's coloured top that its bar's title and 分享 lie over, and 练习错题 (past the
 * sign-in offer, which the user closes) practises it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeErrorListTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aWrongAnswerIsPractisedFromTheErrorList() throws Exception {
        installQuestionBank();
        MainActivity main = answerOneWrong();

        main.findViewById(R.id.practice_panel_2).performClick();
        ActivityController<ErrorListActivity> errors = Robolectric.buildActivity(ErrorListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle(500);
        try {
            View screen = errors.get().getWindow().getDecorView();
            assertEquals("1", ((TextView) screen.findViewById(R.id.error_count)).getText().toString());
            TextView chapter = findText(screen, "道路交通安全法律");
            assertEquals("1", ((TextView) ((View) chapter.getParent()).findViewById(R.id.count_text)).getText().toString());
            // The bar, with no colour of its own, lies over the page's coloured top: 我的错题 and 分享 read on it.
            View top = (View) screen.findViewById(R.id.progress).getParent();
            assertNotEquals(Color.WHITE, ((ColorDrawable) top.getBackground()).getColor());
            assertTrue(bounds(top).contains(bounds(findText(screen, "我的错题"))));
            assertTrue(bounds(top).contains(bounds(findText(screen, "分享"))));

            screen.findViewById(R.id.error_btn).performClick();
            settle(500);
            for (Fragment fragment : errors.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).dismiss();
                }
            }
            settle(500);
            ActivityController<PracticeActivity> practice = openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            assertEquals("1/1", ((TextView) practice.get().findViewById(R.id.practice_indicator_text)).getText().toString());
            ViewPager pager = (ViewPager) practice.get().findViewById(R.id.practice_view_pager);
            assertNotNull(findTextContaining(pager, "题900101"));
            practice.pause().stop().destroy();
        } finally {
            errors.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * Sorted 按专项练习, 我的错题 lists the wrong answer's tags two to a row,
     * each tag's number, name and count in its own panel.
     */
    @Test
    public void theErrorsByTagSitTwoToARow() throws Exception {
        installQuestionBank();
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        bank.execSQL("insert into t_dictionary values(?, ?)", new Object[]{"strengthen_practice.car.kemu1",
                "{\"nodes\":[{\"nodes\":[{\"label\":\"文字题\",\"action\":\"tag=1\"},{\"label\":\"图片题\",\"action\":\"tag=2\"}]}]}"
                        .getBytes(StandardCharsets.UTF_8)});
        bank.execSQL("insert into t_tag values(900101, 2, 101)");
        bank.close();
        MainActivity main = answerOneWrong();
        try {
            main.findViewById(R.id.practice_panel_2).performClick();
            Activity errors = app.follow(main);
            errors.findViewById(R.id.item_title_left).performClick();
            PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            sort.getContentView().findViewById(R.id.special_practice).performClick();
            settle(500);
            View screen = errors.getWindow().getDecorView();

            View left = (View) findText(screen, "文字题").getParent();
            View right = (View) findText(screen, "图片题").getParent();
            assertEquals(R.id.left_panel, left.getId());
            assertEquals(R.id.right_panel, right.getId());
            assertEquals("1", ((TextView) left.findViewById(R.id.left_image_text)).getText().toString());
            assertEquals("2", ((TextView) right.findViewById(R.id.right_image_text)).getText().toString());
            assertEquals(left.getTop(), right.getTop());
            assertTrue(left.getRight() <= right.getLeft());
        } finally {
            closeApp(app);
        }
    }

    /** From the start: 顺序练习's first question answered wrong, and practice closed. */
    private MainActivity answerOneWrong() throws Exception {
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        answer(practice.get(), 1);
        practice.get().finish();
        practice.pause().stop().destroy();
        settle(500);
        return main;
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
