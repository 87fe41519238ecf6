package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.util.List;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: a question answered wrong in sequential practice, opened again on the next
 * visit, shows the choice kept (marked wrong, the right one marked right, none to tap) and its
 * explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeReopenedAnswerTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aReopenedAnsweredQuestionShowsItsAnswer() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        answer(practice.get(), 1);
        practice.pause().stop().destroy();
        settle(500);

        practice = openSequencePractice(main);
        try {
            ViewPager pager = (ViewPager) practice.get().findViewById(R.id.practice_view_pager);
            pager.setCurrentItem(0, false);
            settle(300);
            View page = pageShowing(pager, 0);
            List<CheckBox> options = find(page, PracticeAnswerPanelView.class).getOptionList();
            assertEquals(0xff00AEFF, options.get(0).getCurrentTextColor());
            assertEquals(0xffFF2A3D, options.get(1).getCurrentTextColor());
            assertFalse(options.get(1).isEnabled());
            assertNotNull(findTextContaining(page, "官方解读：解析900101"));
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }
}
