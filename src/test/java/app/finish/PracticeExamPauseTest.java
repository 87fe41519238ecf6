package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.examRecords;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openMockExam;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.activity.FirstPracticeResultActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import java.util.concurrent.TimeUnit;

import app.practice.dialog.ExamPauseDialog;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, a mock exam on five questions: coming back to it at once goes on with the
 * countdown; coming back after more than 10 s, with two answered, shows the pause dialog (2/5) over
 * a stopped countdown, and 继续考试 lets it run again; with all five answered, closing the pause
 * dialog hands the exam in, and 考试记录 lists it. The exam controller's package is instrumented so
 * that its clock is the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = "com.zenranix.elrozo.android.practice_refactor.manager")
public class PracticeExamPauseTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void comingBackToAMockExamPausesItOrHandsItIn() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> exam = openMockExam(app, main);
        try {
            PracticeActivity activity = exam.get();
            TextView countdown = (TextView) activity.findViewById(R.id.title_text);
            answerPaper(activity, 0, 0);
            answerPaper(activity, 1, 0);

            leave(exam, 2);
            assertNull(pauseDialog(activity));
            waitForChange(countdown);

            leave(exam, 11);
            ExamPauseDialog pause = pauseDialog(activity);
            View dialog = pause.getDialog().getWindow().getDecorView();
            assertNotNull(findText(dialog, "做题进度 2/5题"));
            String stopped = countdown.getText().toString();
            settle(1500);
            assertEquals(stopped, countdown.getText().toString());
            findText(dialog, "继续考试").performClick();
            waitForChange(countdown);

            for (int i = 2; i < 5; i++) {
                answerPaper(activity, i, 0);
            }
            leave(exam, 11);
            pause = pauseDialog(activity);
            assertNotNull(findText(pause.getDialog().getWindow().getDecorView(), "做题进度 5/5题"));
            pause.getDialog().findViewById(R.id.continue_exam_btn).performClick();
            settle(1000);
            assertEquals(FirstPracticeResultActivity.class.getName(), nextStarted().getComponent().getClassName());

            exam.pause().stop().destroy();
            exam = null;
            // The list's first row is its header; the exam's row follows.
            assertEquals(2, examRecords(app, main).getCount());
        } finally {
            if (exam != null) {
                exam.pause().stop().destroy();
            }
            closeApp(app);
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The user leaves the exam screen for the given seconds and comes back.
     */
    private static void leave(ActivityController<PracticeActivity> exam, int seconds) {
        exam.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        exam.restart().start().resume();
        settle(300);
    }

    private static ExamPauseDialog pauseDialog(PracticeActivity activity) {
        return fragment(activity.getSupportFragmentManager(), ExamPauseDialog.class);
    }

    /**
     * Waits (at most 5 s) for the countdown to tick.
     */
    private static void waitForChange(TextView countdown) {
        String before = countdown.getText().toString();
        for (int i = 0; i < 50 && before.equals(countdown.getText().toString()); i++) {
            settle(100);
        }
        assertNotEquals(before, countdown.getText().toString());
    }
}
