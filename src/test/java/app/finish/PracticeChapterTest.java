package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.activity.SpecificQuestionActivity;
import com.zenranix.elrozo.android.practice.chapter.ChapterPracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.adapter.PracticePagerAdapter;

import jiakaokeyi.app.good.R;
import prefs.SolraTixManager;

import app.start.FromTheStart;
import app.sync.SynchronizationManager;

/**
 * From the start, 专项练习 -> 按章节练习 lists our bank's two chapters with their counts, and the
 * second chapter opens a practice of its own three questions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeChapterTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aChapterPractisesItsOwnQuestions() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ((View) scrollMainTo(main, "专项练习").getParent()).performClick();
        ActivityController<SpecificQuestionActivity> specific = open(SpecificQuestionActivity.class);
        ActivityController<ChapterPracticeActivity> chapters = null;
        ActivityController<PracticeActivity> practice = null;
        try {
            View rows = specific.get().getWindow().getDecorView();
            assertEquals("共2章", ((TextView) rows.findViewById(R.id.chapter_count)).getText().toString());
            ((View) findText(rows, "按章节练习").getParent()).performClick();
            chapters = open(ChapterPracticeActivity.class);

            View list = chapters.get().getWindow().getDecorView();
            assertNotNull(findText(list, "第1章 道路交通安全法律"));
            TextView second = findText(list, "第2章 交通信号");
            assertEquals("3题", ((TextView) ((View) second.getParent()).findViewById(R.id.text_right_content)).getText().toString());
            ((View) second.getParent()).performClick();
            practice = openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            assertEquals("1/3", ((TextView) practice.get().findViewById(R.id.practice_indicator_text)).getText().toString());
            ViewPager pager = (ViewPager) practice.get().findViewById(R.id.practice_view_pager);
            assertNotNull(findTextContaining(((PracticePagerAdapter) pager.getAdapter()).getCurrentFragment().getView(), "题900201"));
        } finally {
            if (practice != null) {
                practice.pause().stop().destroy();
            }
            if (chapters != null) {
                chapters.pause().stop().destroy();
            }
            specific.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * A chapter left at its third question over two days ago asks whether to go on; 重新开始 opens
     * its practice at the first question, without asking again.
     */
    @Test
    public void startingAChapterOverOpensItsFirstQuestion() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        SynchronizationManager.getInstance().saveChapter("2", "102", SolraTixManager.getInstance().getSolraTix());
        ((View) scrollMainTo(main, "专项练习").getParent()).performClick();
        ActivityController<SpecificQuestionActivity> specific = open(SpecificQuestionActivity.class);
        ActivityController<ChapterPracticeActivity> chapters = null;
        ActivityController<PracticeActivity> practice = null;
        try {
            ((View) findText(specific.get().getWindow().getDecorView(), "按章节练习").getParent()).performClick();
            chapters = open(ChapterPracticeActivity.class);
            ((View) findText(chapters.get().getWindow().getDecorView(), "第2章 交通信号").getParent()).performClick();
            settle(300);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            settle(300);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(started);
            practice = openPractice(started);

            assertEquals("1/3", ((TextView) practice.get().findViewById(R.id.practice_indicator_text)).getText().toString());
        } finally {
            if (practice != null) {
                practice.pause().stop().destroy();
            }
            if (chapters != null) {
                chapters.pause().stop().destroy();
            }
            specific.pause().stop().destroy();
            closeApp(app);
        }
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(1000);
        return controller;
    }
}
