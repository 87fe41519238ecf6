package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import app.exam.ui.ExamRecordListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity;

import java.util.List;

import app.question.PracticeDatabase;
import dialog.result.ExamResultDialog;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: a mock exam (one of its four questions answered wrong) is listed with its score
 * under 成绩排行's 考试记录.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeExamRecordTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aMockExamIsListedInTheExamRecords() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        View panel = (View) scrollMainTo(main, "模拟考试").getParent();
        panel.findViewById(R.id.center_button).performClick();
        ActivityController<ExamLogin> login = Robolectric.buildActivity(ExamLogin.class, nextStarted()).setup();
        settle(300);
        login.get().findViewById(R.id.quanzhen).performClick();
        settle(300);
        tap(login.get(), R.id.exam_login_guide_close);
        ActivityController<PracticeActivity> exam = openPractice(nextStarted());
        ViewPager pager = (ViewPager) exam.get().findViewById(R.id.practice_view_pager);
        List<Question> questions = null;
        for (Fragment fragment : exam.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracticeFragment) {
                questions = ((PracticeFragment) fragment).getQuestionList();
            }
        }
        for (int i = 0; i < questions.size(); i++) {
            pager.setCurrentItem(i, false);
            settle(100);
            View page = pageOf(pager, questions.get(i).getContent());
            find(page, PracticeAnswerPanelView.class).getOptionList().get(i == 0 ? 1 : 0).performClick();
            settle(600);
        }
        for (Fragment fragment : exam.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamResultDialog) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.ok_btn).performClick();
            }
        }
        settle(1000);
        exam.pause().stop().destroy();
        login.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        ((View) scrollMainTo(main, "成绩排行").getParent()).performClick();
        ActivityController<RankAndExamRecordActivity> records = Robolectric.buildActivity(RankAndExamRecordActivity.class, nextStarted()).setup();
        settle(1000);
        try {
            ListView list = (ListView) fragment(records.get().getSupportFragmentManager(), ExamRecordListFragment.class).getView().findViewById(R.id.my_list);
            // The list's first row is its header; the exam's row follows with its score.
            assertEquals(2, list.getCount());
            View row = list.getChildAt(1);
            assertTrue(row.getHeight() > 0);
            assertNotNull(findText(row, String.valueOf(PracticeDatabase.loadExamRecords().get(0).getResult())));
        } finally {
            records.pause().stop().destroy();
            closeApp(app);
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View pageOf(ViewPager pager, String content) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findTextContaining(pager.getChildAt(i), content) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(FragmentActivity activity, int id) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                ((DialogFragment) fragment).getDialog().findViewById(id).performClick();
            }
        }
        settle(300);
    }
}
