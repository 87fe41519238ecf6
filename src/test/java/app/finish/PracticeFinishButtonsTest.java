package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.PracticeExitDialog;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: on sequential practice's finish page (one answer wrong, one right),
 * 查看错题 opens the wrong one, 做未做的题 the five not done, 重新做题 starts again from the first
 * question with nothing answered (查看错题 then finds none), and 返回 leaves as back does (through the
 * exit dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeFinishButtonsTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void eachFinishPageButtonDoesWhatItSays() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        try {
            PracticeActivity activity = practice.get();
            ViewPager pager = (ViewPager) activity.findViewById(R.id.practice_view_pager);
            answer(activity, 1);
            pager.setCurrentItem(1, false);
            settle(300);
            answer(activity, 0);
            pager.setCurrentItem(7, false);
            settle(300);

            tap(activity, "查看错题");
            assertOpened(practice, "1/1", "题900101");
            tap(activity, "做未做的题");
            assertOpened(practice, "1/5", "题900103");

            tap(activity, "重新做题");
            assertEquals(0, pager.getCurrentItem());
            assertTrue(find(pageShowing(pager, 0), PracticeAnswerPanelView.class).getOptionList().get(1).isEnabled());
            assertEquals("0", ((TextView) activity.findViewById(R.id.practice_error_count_text)).getText().toString());

            pager.setCurrentItem(7, false);
            settle(300);
            tap(activity, "查看错题");
            assertEquals("当前无错题", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            tap(activity, "返回");
            assertNotNull(fragment(activity.getSupportFragmentManager(), PracticeExitDialog.class));
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * The practice screen the finish page opened shows the given count and question; back on the
     * finish page once it closes.
     */
    private static void assertOpened(ActivityController<PracticeActivity> finishPage, String indicator, String question) {
        finishPage.pause();
        ActivityController<PracticeActivity> opened = openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            assertEquals(indicator, ((TextView) opened.get().findViewById(R.id.practice_indicator_text)).getText().toString());
            assertNotNull(findTextContaining(opened.get().getWindow().getDecorView(), question));
        } finally {
            opened.pause().stop().destroy();
            finishPage.resume();
        }
    }
}
