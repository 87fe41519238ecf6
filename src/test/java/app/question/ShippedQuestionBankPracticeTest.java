package app.question;

import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.practice.dialog.PracticeExtensionDialog;
import app.start.FromTheStart;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.io.File;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The shipped question bank (assets/data/db/question.mp3) with two questions of the test's own:
 * from the start, the main screen's 顺序练习 opens the practice screen on them, and a right answer
 * is recorded and turns to the next question.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippedQuestionBankPracticeTest {

    private final FromTheStart app = new FromTheStart();

    /**
     * The question database is held open process-wide; each test starts on its own file.
     */
    @Before
    @After
    public void closeQuestionDatabase() {
        app.close();
        QuestionDatabase.getInstance().destroy();
    }

    @Test
    public void sequentialPracticeShowsAndAnswersTheBanksQuestions() throws Exception {
        File file = QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE);
        QuestionDbFileManager.INSTANCE.copyAssetDbToFile(file);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into t_chapter(_id,title,count) values(?,?,?)", new Object[]{1, "法律法规", 2});
        db.execSQL("insert into t_exam_regular(car_type,course,areacode,chapter_id,count,count1,count2,count3)"
                + " values(?,?,?,?,?,?,?,?)", new Object[]{"car", "kemu1", "0", 1, 2, 1, 1, 0});
        db.execSQL("insert into t_question(question_id,chapter_id,option_type,answer,question,option_a,option_b,option_c,option_d)"
                + " values(?,?,?,?,?,?,?,?,?)", new Object[]{900001, 1, 1, 16, "红灯亮时应当？", "停车等待", "加速通过", "鸣笛通过", "倒车"});
        db.execSQL("insert into t_question(question_id,chapter_id,option_type,answer,question,option_a,option_b)"
                + " values(?,?,?,?,?,?,?)", new Object[]{900002, 1, 0, 32, "驾驶时可以手持电话。", "正确", "错误"});
        db.close();

        MainActivity main = app.startMainScreen();
        View seq = findText(main.getWindow().getDecorView(), "顺序练习");
        ((View) seq.getParent()).findViewById(R.id.center_button).performClick();
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracticeExtensionDialog) {
                ((PracticeExtensionDialog) fragment).getDialog().findViewById(R.id.btn_practice).performClick();
            }
        }
        // After an earlier practice (more than 48 hours ago) the app asks whether to go on from there.
        Dialog resume = ShadowDialog.getLatestDialog();
        if (resume != null && resume.isShowing() && findText(resume.getWindow().getDecorView(), "重新开始") != null) {
            findText(resume.getWindow().getDecorView(), "重新开始").performClick();
            settle();
        }
        PracticeActivity practice = app.open(PracticeActivity.class, shadowOf(main).getNextStartedActivity());
        settle();

        View screen = practice.getWindow().getDecorView();
        assertNotNull(findText(screen, "停车等待"));
        assertNotNull(findText(screen, "错误"));
        ViewPager pager = (ViewPager) practice.findViewById(R.id.practice_view_pager);
        assertEquals(0, pager.getCurrentItem());
        // The practice records are held process-wide, so earlier tests' records may be there.
        int practiced = PracticeDatabase.countPracticedQuestions();
        find(pager.getChildAt(0), PracticeAnswerPanelView.class).getOptionList().get(0).performClick();
        settle();

        assertEquals(1, pager.getCurrentItem());
        assertEquals(practiced + 1, PracticeDatabase.countPracticedQuestions());
    }
}
