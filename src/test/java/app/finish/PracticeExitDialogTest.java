package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.previewedCard;
import static app.finish.PracticeScreens.question;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.zenranix.elrozo.android.dialog.SharePreviewDialogFragment;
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

import app.start.FromTheStart;

/**
 * Leaving the sequence practice after answering shows the exit dialog instead of closing at once;
 * its 分享 previews the result card.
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

    /**
     * From the start, the exit dialog's 分享 previews the result card, its texts one under another
     * (piled, it measured one line).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void shareShowsTheResultCard() throws Exception {
        FromTheStart app = new FromTheStart();
        installQuestionBank();
        ActivityController<PracticeActivity> practice = openSequencePractice(startApp(app));
        try {
            answer(practice.get(), 1);
            practice.get().onBackPressed();
            settle(1500);
            tap(fragment(practice.get().getSupportFragmentManager(), PracticeExitDialog.class).getDialog().findViewById(R.id.share_view));
            Bitmap card = previewedCard(fragment(practice.get().getSupportFragmentManager(), SharePreviewDialogFragment.class));
            assertTrue("the card measures " + card.getWidth() + "x" + card.getHeight(), card.getHeight() > card.getWidth() / 2);
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }
}
