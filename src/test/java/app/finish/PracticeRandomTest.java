package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.adapter.PracticePagerAdapter;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, 随机练习 on our own question bank: the practice holds the bank's seven
 * questions, and the toolbar's 背题 shows an unanswered question's answer and explanation
 * (its options locked) until 答题 is chosen again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeRandomTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void randomPracticeShowsTheBankAndReciteModeShowsTheAnswer() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ((View) scrollMainTo(main, "随机练习").getParent()).performClick();
        ActivityController<PracticeActivity> practice =
                openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            PracticeActivity activity = practice.get();
            assertEquals("1/7", ((TextView) activity.findViewById(R.id.practice_indicator_text)).getText().toString());
            ViewPager pager = (ViewPager) activity.findViewById(R.id.practice_view_pager);
            View page = ((PracticePagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
            TextView question = findTextContaining(page, "题900");
            assertNotNull(question);
            String id = question.getText().toString().replaceAll(".*题(\\d+).*", "$1");
            assertNull(findTextContaining(page, "官方解读"));

            activity.findViewById(R.id.beiti_switch_btn).performClick();
            settle(300);
            assertNotNull(findTextContaining(page, "官方解读：解析" + id));
            assertFalse(page.findViewById(R.id.practice_option_a).isEnabled());

            activity.findViewById(R.id.dati_switch_btn).performClick();
            settle(300);
            assertNull(findTextContaining(page, "官方解读"));
            assertTrue(page.findViewById(R.id.practice_option_a).isEnabled());
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }
}
