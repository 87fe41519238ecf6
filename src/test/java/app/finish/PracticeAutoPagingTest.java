package app.finish;

import static app.finish.PracticeScreens.question;
import static app.start.FromTheStart.find;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * The practice screen turns to the next question once the one on screen is answered right
 * (auto paging is on by default).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeAutoPagingTest {

    @Test
    public void aRightAnswerTurnsToTheNextQuestion() {
        List<Question> questions = new ArrayList<>();
        questions.add(question(800201));
        questions.add(question(800202));
        PracticeData data = new PracticeData().setPracticeMode(6).setQuestionList(questions).setAnswerTagId(-1);
        Intent intent = new Intent(RuntimeEnvironment.application, PracticeActivity.class);
        intent.putExtra(PracticeActivity.EXTRA_PRACTICE_DATA, data);
        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            ViewPager pager = (ViewPager) controller.get().findViewById(R.id.practice_view_pager);
            assertEquals(0, pager.getCurrentItem());

            PracticeAnswerPanelView panel = find(pager.getChildAt(0), PracticeAnswerPanelView.class);
            panel.getOptionList().get(0).performClick();
            ShadowLooper.idleMainLooper();

            assertEquals(1, pager.getCurrentItem());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
