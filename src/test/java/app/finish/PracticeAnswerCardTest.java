package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.finish.PracticeScreens.toggleAnswerCard;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.PracticeExitDialog;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: sequential practice's answer card marks the answered questions and turns to a
 * tapped one; the progress is kept for the main screen's count, the next visit and its finish page.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeAnswerCardTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void theCardShowsAndKeepsTheAnswers() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        PracticeActivity activity = practice.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.practice_view_pager);
        // Back by the card, the question turned to is in view (a jump places pages whose views were
        // elsewhere before): from page 5 cell 2, twice, then from page 4 cell 1.
        View card = activity.findViewById(R.id.card_recycler_view);
        for (int i = 0; i < 2; i++) {
            turnByCard(activity, card, 5);
            assertInView(pager, turnByCard(activity, card, 2));
        }
        turnByCard(activity, card, 5);
        pager.setCurrentItem(3, false);
        settle(300);
        assertInView(pager, turnByCard(activity, card, 1));
        answer(activity, 1);
        pager.setCurrentItem(1, false);
        settle(300);
        answer(activity, 0);
        answer(activity, 1);

        toggleAnswerCard(activity);
        assertEquals(0xffFF4C4C, cell(card, "1").getCurrentTextColor());
        assertEquals(0xff1DACF9, cell(card, "2").getCurrentTextColor());
        assertEquals(0xff999999, cell(card, "4").getCurrentTextColor());
        cell(card, "5").performClick();
        settle(300);
        assertEquals(4, pager.getCurrentItem());

        activity.onBackPressed();
        settle(1000);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracticeExitDialog) {
                ((DialogFragment) fragment).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                ((DialogFragment) fragment).getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        }
        settle(300);
        assertTrue(activity.isFinishing());
        practice.pause().stop().destroy();
        settle(1000);
        assertEquals("3/7", ((TextView) main.findViewById(R.id.center_button_sub_text)).getText().toString());

        practice = openSequencePractice(main);
        try {
            pager = (ViewPager) practice.get().findViewById(R.id.practice_view_pager);
            assertEquals(4, pager.getCurrentItem());
            pager.setCurrentItem(7, false);
            settle(300);
            assertEquals("2", ((TextView) practice.get().findViewById(R.id.error_count_text)).getText().toString());
            assertEquals("1", ((TextView) practice.get().findViewById(R.id.right_count_text)).getText().toString());
            assertEquals("4", ((TextView) practice.get().findViewById(R.id.undone_count_text)).getText().toString());
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    private static int turnByCard(PracticeActivity activity, View card, int number) {
        toggleAnswerCard(activity);
        cell(card, String.valueOf(number)).performClick();
        settle(300);
        return number - 1;
    }

    private static void assertInView(ViewPager pager, int position) {
        assertEquals(position, pager.getCurrentItem());
        int[] at = new int[2];
        findTextContaining(pageShowing(pager, position), "题90010" + (position + 1)).getLocationOnScreen(at);
        assertTrue("question " + (position + 1) + " at x " + at[0], at[0] >= 0 && at[0] < pager.getWidth());
    }

    private static TextView cell(View card, String number) {
        return findText(card, number);
    }
}
