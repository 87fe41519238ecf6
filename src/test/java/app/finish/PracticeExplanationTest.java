package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findTextContaining;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, sequential practice on our own question bank: a wrong answer shows the
 * question's answer and explanation under it.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeExplanationTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aWrongAnswerShowsTheExplanation() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        try {
            View page = pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 0);
            assertNull(findTextContaining(page, "官方解读"));

            answer(practice.get(), 1);

            assertNotNull(findTextContaining(page, "答案  A"));
            assertNotNull(findTextContaining(page, "官方解读：解析900101"));
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }
}
