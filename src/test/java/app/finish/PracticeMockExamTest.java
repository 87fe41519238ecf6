package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openMockExam;
import static app.finish.PracticeScreens.question;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;

import com.zenranix.elrozo.android.exam.data.ExamType;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.activity.FirstPracticeResultActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.data.practice.PracticeData;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.start.FromTheStart;
import dialog.result.ExamErrorZalvaVoDialog;
import dialog.result.ExamResultDialog;
import jiakaokeyi.app.good.R;

/**
 * A mock exam opened by the launcher ends once its last question is answered: the result dialog
 * appears, and submitting opens the result page. From the start, 交卷 with questions left asks
 * first: its title, each number over its label, then 现在交卷 and 继续答题 side by side.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeMockExamTest {

    @Test
    public void answeringTheLastQuestionEndsTheExam() {
        PracticeLauncher.startExam(RuntimeEnvironment.application, ExamType.NORMAL_UNDONE_FIRST_EXAM, false);
        Intent intent = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
        PracticeData data = intent.getParcelableExtra(PracticeActivity.EXTRA_PRACTICE_DATA);
        // The questions stand in for the question database's exam paper.
        List<Question> questions = new ArrayList<>();
        questions.add(question(800301));
        data.setQuestionList(questions);
        intent.putExtra(PracticeActivity.EXTRA_PRACTICE_DATA, data);

        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class, intent).setup();
        try {
            ShadowLooper.idleMainLooper();
            ViewPager pager = (ViewPager) controller.get().findViewById(R.id.practice_view_pager);
            find(pager.getChildAt(0), PracticeAnswerPanelView.class).getOptionList().get(0).performClick();
            // Submission waits 500 ms after the last answer.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

            ExamResultDialog dialog = null;
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ExamResultDialog) {
                    dialog = (ExamResultDialog) fragment;
                }
            }
            assertNotNull(dialog);
            dialog.getDialog().findViewById(R.id.ok_btn).performClick();
            ShadowLooper.idleMainLooper();

            // The first exam's result goes to the first-result page.
            Intent started = shadowOf(RuntimeEnvironment.application).getNextStartedActivity();
            assertEquals(FirstPracticeResultActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void handingInWithQuestionsLeftAsksFirst() throws Exception {
        FromTheStart app = new FromTheStart();
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> exam = openMockExam(app, main);
        try {
            answerPaper(exam.get(), 0, 1);
            FromTheStart.tap(exam.get(), "交卷");
            View dialog = FromTheStart.fragment(exam.get().getSupportFragmentManager(), ExamResultDialog.class)
                    .getDialog().getWindow().getDecorView();
            View title = FromTheStart.text(dialog, "成绩不合格");
            View left = FromTheStart.text(dialog, "未答题数");
            View leftButton = FromTheStart.text(dialog, "现在交卷");
            View rightButton = FromTheStart.text(dialog, "继续答题");
            assertApart(title, dialog.findViewById(R.id.top_text), left, dialog.findViewById(R.id.middle_text),
                    FromTheStart.text(dialog, "错题数"), leftButton, rightButton);
            assertTrue("the title is not first", top(title) < top(dialog.findViewById(R.id.top_text)));
            assertTrue("未答题数 is not under its number", top(left) > top(dialog.findViewById(R.id.top_text)));
            assertEquals("the buttons are not side by side", top(leftButton), top(rightButton));
            assertTrue("the buttons are not under the numbers", top(leftButton) > top(left));
        } finally {
            exam.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * The exam-fail popup's texts configured, a first exam that can no longer pass (the bank's rule: 20 a
     * question, 50 to pass) brings up the VIP guide: its title, its text, then 关闭 and 点此加速 side by side.
     */
    @Test
    public void aFailedFirstExamShowsTheVipGuideInOrder() throws Exception {
        FromTheStart app = new FromTheStart();
        installQuestionBank();
        // The app's counts and remote config read the preferences of the app they read first until told this one.
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        CallalinConfig.onAppResume();
        RemoteConfig.getInstance().putValue("jk_zalvavo_popup",
                "{\"vip_examfail_popup\":{\"title_1\":\"还差一点就及格\",\"subtitle_1\":\"开通VIP做精简题\",\"title_2\":\"再试一次\",\"subtitle_2\":\"火速提分\"}}");
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> exam = openMockExam(app, main);
        try {
            for (int i = 0; i < 3; i++) {
                answerPaper(exam.get(), i, 1);
            }
            View dialog = FromTheStart.fragment(exam.get().getSupportFragmentManager(), ExamErrorZalvaVoDialog.class)
                    .getDialog().getWindow().getDecorView();
            View title = FromTheStart.text(dialog, "还差一点就及格");
            View desc = FromTheStart.text(dialog, "开通VIP做精简题");
            View close = dialog.findViewById(R.id.exam_dialog_close);
            View vip = FromTheStart.text(dialog, "点此加速");
            assertApart(title, desc, close, vip);
            assertTrue("the title is not first", top(title) < top(desc));
            assertEquals("关闭 and the VIP button are not side by side", top(close), top(vip));
            assertTrue("the buttons are not under the text", top(vip) > top(desc));
        } finally {
            exam.pause().stop().destroy();
            closeApp(app);
            RemoteConfig.getInstance().putValue("jk_zalvavo_popup", null);
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
