package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.finish.PracticeScreens.withText;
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

/**
 * From the start, sequential practice on our own question bank: a wrong answer shows the
 * question's answer and explanation under it.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeExplanationTest {

    @Test
    public void aWrongAnswerShowsTheExplanation() {
        installQuestionBank();
        ActivityController<MainActivity> main = startApp();
        ActivityController<PracticeActivity> practice = openSequencePractice(main.get());
        try {
            View page = pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 0);
            assertNull(withText(page, "官方解读"));

            answer(practice.get(), 1);

            assertNotNull(withText(page, "答案  A"));
            assertNotNull(withText(page, "官方解读：解析900101"));
        } finally {
            practice.pause().stop().destroy();
            closeApp(main);
        }
    }
}
