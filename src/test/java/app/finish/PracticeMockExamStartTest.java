package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import java.util.ArrayList;
import java.util.List;

import countdown.CountdownThread;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, 模拟考试 shows the exam's rules from our bank (50 points to pass, 45 minutes);
 * 全真模拟考试 (past the sign-in offer, closed) opens the five-question paper under a running
 * countdown, and the countdown stops when the exam screen is closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeMockExamStartTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void theExamOpensFromItsStartPageAndItsCountdownEndsWithTheScreen() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ((View) scrollMainTo(main, "模拟考试").getParent()).findViewById(R.id.center_button).performClick();
        settle(500);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamLogin.class.getName(), intent.getComponent().getClassName());
        ActivityController<ExamLogin> start = Robolectric.buildActivity(ExamLogin.class, intent).setup();
        ActivityController<PracticeActivity> exam = null;
        try {
            settle(500);
            assertEquals("50分", ((TextView) start.get().findViewById(R.id.exam_pass_line)).getText().toString());
            assertEquals("45分钟", ((TextView) start.get().findViewById(R.id.exam_time)).getText().toString());
            List<CountdownThread> earlier = countdowns();
            start.get().findViewById(R.id.quanzhen).performClick();
            settle(500);
            for (Fragment fragment : start.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment) {
                    ((DialogFragment) fragment).getDialog().findViewById(R.id.exam_login_guide_close).performClick();
                }
            }
            settle(500);
            exam = openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            assertEquals("1/5", ((TextView) exam.get().findViewById(R.id.practice_indicator_text)).getText().toString());
            assertEquals("交卷", ((TextView) exam.get().findViewById(R.id.practice_answer_card_super_btn)).getText().toString());
            List<CountdownThread> countdowns = countdowns();
            countdowns.removeAll(earlier);
            assertEquals(1, countdowns.size());

            exam.pause().stop().destroy();
            exam = null;
            for (CountdownThread countdown : countdowns) {
                countdown.join(3000);
                assertFalse(countdown.isAlive());
            }
        } finally {
            if (exam != null) {
                exam.pause().stop().destroy();
            }
            start.pause().stop().destroy();
            closeApp(app);
        }
    }

    private static List<CountdownThread> countdowns() {
        List<CountdownThread> found = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CountdownThread && thread.isAlive()) {
                found.add((CountdownThread) thread);
            }
        }
        return found;
    }
}
