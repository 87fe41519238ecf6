package app.finish;

import static app.start.FromTheStart.all;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenranix.elrozo.android.exam.activity.ExamLogin;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;
import com.zenranix.elrozo.android.record_rank.RankAndExamRecordActivity;

import com.zenranix.elrozo.android.practice.data.Question;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.exam.rules.ExamRuleCache;
import app.exam.ui.ExamRecordListFragment;
import app.practice.dialog.ThemeStyleDialog;
import app.practice.chapter.ChapterPracticeManager;
import app.question.PracticeDatabase;
import app.question.QuestionDatabase;
import app.question.QuestionDbFileManager;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * The practice screen tests' own steps: their questions and question bank (option A right), the
 * practice screens they open from the main screen, and answering there.
 */
final class PracticeScreens {

    private PracticeScreens() {
    }

    static Question question(int id) {
        MatrixCursor row = new MatrixCursor(new String[]{"chapter_id", "option_type", "answer", "question",
                "option_a", "option_b", "option_c", "option_d"});
        // Option A (bit 4) is right.
        row.addRow(new Object[]{101, 1, 1 << 4, "Q" + id, "A", "B", "C", "D"});
        row.moveToFirst();
        Question question = new Question(id);
        Question.fillFromCursor(question, row, false, false);
        return question;
    }

    /**
     * A question bank of our own in the small car's question database: chapter 101 holds questions
     * 900101-900104, chapter 102 900201-900203 (option A right, each with its explanation "解析N");
     * subject one's exam takes one true/false and one single-choice question from chapter 101, one
     * true/false and two single-choice from chapter 102 (five, 20 points each).
     */
    static void installQuestionBank() {
        installQuestionBank(SolraTix.XIAO_CHE);
    }

    /**
     * The same bank for the style, in its question database, for its car type and its course (资格证
     * for a licence without subjects); another style's questions read its name first ("客运题900101").
     */
    static void installQuestionBank(SolraTix style) {
        File target = QuestionDbFileManager.INSTANCE.getDbFileForStyle(style);
        target.getParentFile().mkdirs();
        // Built beside it and moved in at once: the app's start may copy its own bank meanwhile.
        File file = new File(target.getParentFile(), "bank-of-the-test.db");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table t_version(version integer, major_version integer)");
        db.execSQL("insert into t_version values(1, 1)");
        db.execSQL("create table t_question(question_id integer primary key, chapter_id integer, option_type integer,"
                + " answer integer, question text, option_a text, option_b text, option_c text, option_d text,"
                + " option_e text, option_f text, option_g text, explain text, concise_explain text, wrong_rate real,"
                + " media_type integer default 0, label text, keywords text, section integer default 0, media_id integer)");
        db.execSQL("create table t_chapter(_id integer primary key, title text, count integer)");
        db.execSQL("create table t_exam_regular(car_type text, course text, areacode text, chapter_id integer,"
                + " count integer, count1 integer, count2 integer, count3 integer)");
        db.execSQL("create table t_district_exam_regular(car_type text, course text, areacode text, chapter_id integer,"
                + " count integer, count1 integer, count2 integer, count3 integer)");
        db.execSQL("create table t_exam_rule(_id integer primary key, car_type text, course text, areacode integer,"
                + " total_score integer, pass_score integer, time integer, question_count integer,"
                + " judge_score integer, single_score integer, multi_score integer)");
        db.execSQL("create table t_district_exam_rule(_id integer primary key, car_type text, course text, areacode integer,"
                + " total_score integer, pass_score integer, time integer, question_count integer,"
                + " judge_score integer, single_score integer, multi_score integer)");
        db.execSQL("create table t_tag(question_id integer, tag_id integer, chapter_id integer)");
        db.execSQL("create table t_dictionary(name text, value text)");
        db.execSQL("create table t_media(_id integer primary key, media_content blob, media_url text)");
        db.execSQL("create table t_question_knowledge(question_id integer, knowledge_id integer)");
        db.execSQL("create table t_fallible_question(question_id integer, course text)");
        db.execSQL("insert into t_chapter values(101, '道路交通安全法律', 4), (102, '交通信号', 3)");
        int[][] questions = {{900101, 101, 0}, {900102, 101, 1}, {900103, 101, 0}, {900104, 101, 1},
                {900201, 102, 0}, {900202, 102, 1}, {900203, 102, 1}};
        for (int[] q : questions) {
            boolean trueFalse = q[2] == 0;
            db.execSQL("insert into t_question(question_id, chapter_id, option_type, answer, question, option_a, option_b,"
                            + " option_c, option_d, explain, wrong_rate) values(?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{q[0], q[1], q[2], 1 << 4, (style == SolraTix.XIAO_CHE ? "" : style.getStyleName()) + "题" + q[0], trueFalse ? "正确" : "甲", trueFalse ? "错误" : "乙",
                            trueFalse ? null : "丙", trueFalse ? null : "丁", "解析" + q[0], 0.25});
        }
        String course = (style.isNormalLicense() ? KemuStyle.KEMU_1 : KemuStyle.KEMU_CERTIFICATE).getDbCourse();
        db.execSQL("insert into t_exam_regular values(?, ?, '0', 101, 4, 0, 1, 1), (?, ?, '0', 102, 3, 0, 2, 1)",
                new Object[]{style.getDBSolraTix(), course, style.getDBSolraTix(), course});
        db.execSQL("insert into t_exam_rule values(1, ?, ?, 0, 100, 50, 2700, 5, 20, 20, 20)",
                new Object[]{style.getDBSolraTix(), course});
        db.execSQL("insert into t_tag values(900101, 1, 101), (900202, 2, 102)");
        db.close();
        for (String suffix : new String[]{"-journal", "-wal", "-shm"}) {
            new File(target.getPath() + suffix).delete();
        }
        if (!file.renameTo(target)) {
            throw new AssertionError("the bank can't be moved in");
        }
    }

    /**
     * Knowledge points in the installed bank: 驾驶证申领 (501) holds 900101 and 900102, 交通信号灯
     * (502) 900201 and 900202.
     */
    static void installKnowledgePoints() {
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        bank.execSQL("insert into t_question_knowledge values(900101, 501), (900102, 501), (900201, 502), (900202, 502)");
        bank.execSQL("insert into t_dictionary values(?, ?)", new Object[]{"knowledge_car_kemu1",
                "[{\"id\":1,\"name\":\"法规\",\"childList\":[{\"id\":501,\"name\":\"驾驶证申领\"},{\"id\":502,\"name\":\"交通信号灯\"}]}]"
                        .getBytes(StandardCharsets.UTF_8)});
        bank.close();
    }

    /**
     * The app from its start (see {@link FromTheStart#startMainScreen()}), each on its own
     * question and practice databases and its own bank's exam rules, tags and knowledge points:
     * their holders outlive a test.
     */
    static MainActivity startApp(FromTheStart app) throws InterruptedException {
        PracticeDatabase.destroy();
        QuestionDatabase.getInstance().destroy();
        // The tags and knowledge points read from the bank, as a bank update drops them.
        ChapterPracticeManager.getInstance().clearCache();
        try {
            // The exam rules are read once a process; this test's app reads its own bank's.
            Field loaded = ExamRuleCache.class.getDeclaredField("isLoaded");
            loaded.setAccessible(true);
            loaded.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return app.startMainScreen();
    }

    /**
     * Closes what the test opened and lets go of its practice database.
     */
    static void closeApp(FromTheStart app) {
        app.close();
        PracticeDatabase.destroy();
    }

    /**
     * The main screen's 顺序练习, through the dialog it shows the first time.
     */
    static ActivityController<PracticeActivity> openSequencePractice(MainActivity main) {
        main.findViewById(R.id.center_button).performClick();
        for (int i = 0; i < 10 && startedActivity() == null; i++) {
            settle(300);
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                    View button = ((DialogFragment) fragment).getDialog().findViewById(R.id.btn_practice);
                    if (button != null) {
                        button.performClick();
                    }
                }
            }
        }
        return openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The main screen's 模拟考试, then its 全真模拟考试 past the sign-in offer: the exam screen, once
     * its paper is loaded (the start page under it closes with the app).
     */
    static ActivityController<PracticeActivity> openMockExam(FromTheStart app, MainActivity main) {
        ((View) scrollMainTo(main, "模拟考试").getParent()).findViewById(R.id.center_button).performClick();
        ExamLogin start = app.open(ExamLogin.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle(300);
        start.findViewById(R.id.quanzhen).performClick();
        settle(300);
        for (Fragment fragment : start.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.exam_login_guide_close).performClick();
            }
        }
        settle(300);
        return openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Answers the exam paper's index-th question with the given option.
     */
    static void answerPaper(PracticeActivity exam, int index, int option) {
        tapPaper(exam, index, option);
        settle(600);
    }

    /**
     * Taps the given option of the exam paper's index-th question, with no time after it.
     */
    static void tapPaper(PracticeActivity exam, int index, int option) {
        List<Question> questions = fragment(exam.getSupportFragmentManager(), PracticeFragment.class).getQuestionList();
        ViewPager pager = (ViewPager) exam.findViewById(R.id.practice_view_pager);
        pager.setCurrentItem(index, false);
        settle(100);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findTextContaining(pager.getChildAt(i), questions.get(index).getContent()) != null) {
                find(pager.getChildAt(i), PracticeAnswerPanelView.class).getOptionList().get(option).performClick();
            }
        }
    }

    /**
     * The main screen's 成绩排行, on its 考试记录 list (a header row, then a row an exam).
     */
    static ListView examRecords(FromTheStart app, MainActivity main) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((View) scrollMainTo(main, "成绩排行").getParent()).performClick();
        RankAndExamRecordActivity records = app.open(RankAndExamRecordActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settle(1000);
        return (ListView) fragment(records.getSupportFragmentManager(), ExamRecordListFragment.class).getView()
                .findViewById(R.id.my_list);
    }

    /**
     * The card a share dialog previews, after checking that its channels read their names:
     * 朋友圈, 微信, QQ, QQ空间, 微博.
     */
    static Bitmap previewedCard(DialogFragment preview) {
        View window = preview.getDialog().getWindow().getDecorView();
        assertEquals(Arrays.asList("朋友圈", "微信", "QQ", "QQ空间", "微博", "取消"), FromTheStart.texts(window));
        return ((BitmapDrawable) ((ImageView) window.findViewById(R.id.share_image)).getDrawable()).getBitmap();
    }

    private static Intent startedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * The practice screen for the launcher's intent, once its questions are loaded.
     */
    static ActivityController<PracticeActivity> openPractice(Intent intent) {
        ActivityController<PracticeActivity> controller = Robolectric.buildActivity(PracticeActivity.class, intent).setup();
        settle(500);
        return controller;
    }

    /**
     * Taps the given option of the question on screen.
     */
    static void answer(PracticeActivity activity, int option) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.practice_view_pager);
        find(pageShowing(pager, pager.getCurrentItem()), PracticeAnswerPanelView.class).getOptionList().get(option).performClick();
        settle(1000);
    }

    /**
     * The pager's page for the given position (the pages of the bank's questions, in order).
     */
    static View pageShowing(ViewPager pager, int position) {
        int[] ids = {900101, 900102, 900103, 900104, 900201, 900202, 900203};
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findTextContaining(pager.getChildAt(i), "题" + ids[position]) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Slides the answer card up or down by tapping its bar, with the frames the slide takes.
     */
    static void toggleAnswerCard(PracticeActivity activity) {
        activity.findViewById(R.id.answer_card_close_view).performClick();
        SlidingUpPanelLayout layout = (SlidingUpPanelLayout) activity.findViewById(R.id.practice_sliding_layout);
        for (int i = 0; i < 100; i++) {
            layout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Scrolls the main screen's list down to the entry with the given label.
     */
    static TextView scrollMainTo(Activity main, String label) {
        View screen = main.getWindow().getDecorView();
        RecyclerView list = shownList(screen);
        for (int i = 0; i < 30 && findText(screen, label) == null; i++) {
            list.scrollBy(0, 200);
            settle(100);
        }
        return findText(screen, label);
    }

    private static RecyclerView shownList(View view) {
        for (RecyclerView list : all(view, RecyclerView.class)) {
            if (list.isShown()) {
                return list;
            }
        }
        return null;
    }

    /** Taps the practice page's settings button and gives the settings panel it opens. */
    static View openSettingsPanel(PracticeActivity practice) {
        practice.findViewById(R.id.theme_switch).performClick();
        settle(300);
        return fragment(practice.getSupportFragmentManager(), ThemeStyleDialog.class).getDialog().getWindow().getDecorView();
    }
}
