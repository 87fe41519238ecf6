package app.finish;

import static app.finish.PracticeScreens.question;
import static app.start.FromTheStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.practice.activity.FirstPracticeResultActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import dialog.result.ExamResultDialog;
import jiakaokeyi.app.good.R;

/**
 * A mock exam opened by the launcher ends once its last question is answered: the result dialog
 * appears, and submitting opens the result page.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeMockExamTest {

    @Test
    public void answeringTheLastQuestionEndsTheExam() {
        PracticeLauncher.startExam(RuntimeEnvironment.application, ExamType.NORMAL_UNDONE_FIRST_EXAM, false);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        PracticeData data = intent.getParcelableExtra(PracticeActivity.EXTRA_PRACTICE_DATA);
        // The questions stand in for the question database's exam paper.
        List<Question> questions = new ArrayList<>();
        questions.add(question(800301));
        data.setQuestionList(questions);
        intent.putExtra(PracticeActivity.EXTRA_PRACTICE_DATA, data);

        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            ViewPager pager = (ViewPager) controller.get().findViewById(R.id.practice_view_pager);
            find(pager.getChildAt(0), PracticeAnswerPanelView.class).getOptionList().get(0).performClick();
            // Submission waits 500 ms after the last answer.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

            ExamResultDialog dialog = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ExamResultDialog) {
                    dialog = (ExamResultDialog) fragment;
                }
            }
            assertNotNull(dialog);
            dialog.getDialog().findViewById(R.id.ok_btn).performClick();
            ShadowLooper.idleMainLooper();

            // The first exam's result goes to the first-result page.
            Intent started = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
            assertEquals(FirstPracticeResultActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
