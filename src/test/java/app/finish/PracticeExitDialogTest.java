package app.finish;

import static app.finish.PracticeScreens.question;
import static app.start.FromTheStart.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.PracticeExitDialog;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;

import jiakaokeyi.app.good.R;

/**
 * Leaving the sequence practice after answering shows the exit dialog instead of closing at once.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeExitDialogTest {

    @Test
    public void backAfterAnsweringShowsTheExitDialog() {
        List<Question> questions = new ArrayList<>();
        questions.add(question(800401));
        questions.add(question(800402));
        PracticeLauncher.resumeOrStartPractice(RuntimeEnvironment.application, questions, SolraTix.XIAO_CHE, KemuStyle.KEMU_1, false);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();

        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            ViewPager pager = (ViewPager) controller.get().findViewById(R.id.practice_view_pager);
            find(pager.getChildAt(0), PracticeAnswerPanelView.class).getOptionList().get(0).performClick();
            ShadowLooper.idleMainLooper();

            controller.get().onBackPressed();
            ShadowLooper.idleMainLooper();

            PracticeExitDialog dialog = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PracticeExitDialog) {
                    dialog = (PracticeExitDialog) fragment;
                }
            }
            assertNotNull(dialog);
            assertFalse(controller.get().isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
