package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.examRecords;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openMockExam;
import static app.finish.PracticeScreens.startApp;
import static app.finish.PracticeScreens.tapPaper;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import dialog.result.ExamResultDialog;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, a mock exam on five questions: back within 10 s of the countdown's start goes on
 * with the exam; later, with two answered, back shows the pause dialog (2/5) over a stopped
 * countdown (its layout shown whole, from the screen's left edge; leaving the app and coming back
 * meanwhile shows no second one), and 继续考试 lets the countdown run again; with all five answered,
 * back hands the exam in, and 考试记录 lists it. The exam controller's package is instrumented so
 * that its clock is the looper's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = "com.zenranix.elrozo.android.practice_refactor.manager")
public class PracticeExamPauseTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void backInAMockExamPausesItOrHandsItIn() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> exam = openMockExam(app, main);
        try {
            PracticeActivity activity = exam.get();
            TextView countdown = (TextView) activity.findViewById(R.id.title_text);
            answerPaper(activity, 0, 0);
            answerPaper(activity, 1, 0);

            assertNull(backAfter(activity, 0));
            assertFalse(activity.isFinishing());
            waitForChange(countdown);

            ExamPauseDialog pause = backAfter(activity, 11);
            View dialog = pause.getDialog().getWindow().getDecorView();
            assertNotNull(findText(dialog, "做题进度 2/5题"));
            // Its layout, as wide as the screen, is shown whole (the window's 16dp inset cut its right side).
            View layout = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            int[] at = new int[2];
            layout.getLocationOnScreen(at);
            assertEquals(0, at[0]);
            assertEquals(activity.getWindow().getDecorView().getWidth(), layout.getWidth());
            String stopped = countdown.getText().toString();
            settle(1500);
            assertEquals(stopped, countdown.getText().toString());
            exam.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
            exam.restart().start().resume();
            settle(300);
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                    .filter(ExamPauseDialog.class::isInstance).count());
            findText(dialog, "继续考试").performClick();
            waitForChange(countdown);

            answerPaper(activity, 2, 0);
            answerPaper(activity, 3, 0);
            // Back right on the last answer, before the exam's own 交卷 dialog (which keeps back).
            shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
            tapPaper(activity, 4, 0);
            pause = backAfter(activity, 0);
            View handIn = pause.getDialog().getWindow().getDecorView();
            assertNotNull(findText(handIn, "做题进度 5/5题"));
            settle(1000);
            assertNull(fragment(activity.getSupportFragmentManager(), ExamResultDialog.class));
            findText(handIn, "现在交卷").performClick();
            settle(1000);
            assertEquals(FirstPracticeResultActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());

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

    /**
     * The user goes on for the given seconds, then presses back: the pause dialog, if any.
     */
    private static ExamPauseDialog backAfter(PracticeActivity activity, int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
        activity.onBackPressed();
        settle(300);
        return pauseDialog(activity);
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
