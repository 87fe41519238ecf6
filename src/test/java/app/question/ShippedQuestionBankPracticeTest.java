package app.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.practice.dialog.PracticeExtensionDialog;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;
import com.zenranix.elrozo.android.splash.LaunchGuideImage;
import com.zenranix.elrozo.android.splash.Login;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The shipped question bank (assets/data/db/question.mp3) with two questions of the test's own:
 * from the start, the main screen's 顺序练习 opens the practice screen on them, and a right answer
 * is recorded and turns to the next question.
 */
@RunWith(RobolectricTestRunner.class)
public class ShippedQuestionBankPracticeTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The question database is held open process-wide; each test starts on its own file.
     */
    @Before
    @After
    public void closeQuestionDatabase() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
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

        MainActivity main = startMainScreen();
        View seq = findText(main.getWindow().getDecorView(), "顺序练习");
        ((View) seq.getParent()).findViewById(R.id.center_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PracticeExtensionDialog) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.btn_practice).performClick();
            }
        }
        Activity practice = open(PracticeActivity.class, shadowOf(main).getNextStartedActivity());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        View screen = practice.getWindow().getDecorView();
        assertNotNull(findText(screen, "停车等待"));
        assertNotNull(findText(screen, "错误"));
        ViewPager pager = (ViewPager) practice.findViewById(R.id.practice_view_pager);
        assertEquals(0, pager.getCurrentItem());
        find(pager.getChildAt(0), PracticeAnswerPanelView.class).getOptionList().get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, PracticeDatabase.countPracticedQuestions());
    }

    private MainActivity startMainScreen() {
        ActivityController<Login> loginController = Robolectric.buildActivity(Login.class).setup();
        opened.add(loginController);
        Login login = loginController.get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            find(guide.getDialog().getWindow().getDecorView(), LaunchGuideImage.class).getOkBtn().performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return main;
    }

    private <T extends Activity> Activity open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
