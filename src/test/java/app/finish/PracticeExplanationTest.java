package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installKnowledgePoints;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.openSettingsPanel;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

import app.practice.settings.ThemeManager;
import app.question.QuestionDbFileManager;
import cn.callalin.android.synchronization.style.SolraTix;

import knowledge.dialog.KnowledgeDialogFragment;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, sequential practice on our own question bank: a wrong answer shows the
 * question's answer and explanation under it, and its 考点 tag the knowledge page in the style the
 * server names (image_blue: 点击查看详情 opens its dialog; text_blue), each part of it apart.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeExplanationTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aWrongAnswerShowsTheExplanationAndItsKnowledgePage() throws Exception {
        app.answer("/api/open/knowledge/list.htm", success("[" + knowledge(501, "image_blue") + "," + knowledge(502, "text_blue") + "]"));
        installQuestionBank();
        installKnowledgePoints();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        try {
            View page = pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 0);
            assertNull(findTextContaining(page, "官方解读"));

            answer(practice.get(), 1);

            assertNotNull(findTextContaining(page, "答案  A"));
            assertNotNull(findTextContaining(page, "官方解读：解析900101"));

            tap(page, "驾驶证申领");
            FragmentActivity knowledge = knowledgePage(practice.get());
            View screen = knowledge.getWindow().getDecorView();
            assertStacked(screen, R.id.title_pin_yin_mask, R.id.title_text, R.id.img_gif, R.id.style_click_type_mask,
                    R.id.knowledge_summary, R.id.btn_practice);
            tap(screen, "点击查看详情");
            View dialog = fragment(knowledge.getSupportFragmentManager(), KnowledgeDialogFragment.class)
                    .getDialog().getWindow().getDecorView();
            assertStacked(dialog, R.id.btn_close, R.id.btn_practice);
            // The page between them (a WebView, which Robolectric doesn't lay out) has room.
            assertTrue(dialog.findViewById(R.id.btn_practice).getTop() - dialog.findViewById(R.id.btn_close).getBottom() > 200);

            ((ViewPager) practice.get().findViewById(R.id.practice_view_pager)).setCurrentItem(4, false);
            settle(300);
            answer(practice.get(), 1);
            tap(pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 4), "交通信号灯");
            assertStacked(knowledgePage(practice.get()).getWindow().getDecorView(), R.id.title_pin_yin_mask, R.id.title_text, R.id.knowledge_summary,
                    R.id.web_view, R.id.btn_practice);
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * The 点击查看详情 dialog, open when its knowledge page is recreated (a rotation), still shows
     * its 相关试题 count and closes with its button.
     */
    @Test
    public void theKnowledgeDialogKeepsItsContentWhenItsPageIsRecreated() throws Exception {
        app.answer("/api/open/knowledge/list.htm", success("[" + knowledge(501, "image_blue") + "]"));
        installQuestionBank();
        installKnowledgePoints();
        ActivityController<PracticeActivity> practice = openSequencePractice(startApp(app));
        try {
            answer(practice.get(), 1);
            tap(pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 0), "驾驶证申领");
            FragmentActivity knowledge = knowledgePage(practice.get());
            tap(knowledge.getWindow().getDecorView(), "点击查看详情");
            String count = ((TextView) fragment(knowledge.getSupportFragmentManager(), KnowledgeDialogFragment.class)
                    .getView().findViewById(R.id.btn_practice)).getText().toString();
            assertTrue(count, count.startsWith("相关试题（"));

            ActivityController<?> page = app.controller(knowledge);
            page.recreate();
            settle(300);
            knowledge = (FragmentActivity) page.get();
            View dialog = fragment(knowledge.getSupportFragmentManager(), KnowledgeDialogFragment.class).getView();
            assertEquals(count, ((TextView) dialog.findViewById(R.id.btn_practice)).getText().toString());
            dialog.findViewById(R.id.btn_close).performClick();
            settle(300);
            assertNull(fragment(knowledge.getSupportFragmentManager(), KnowledgeDialogFragment.class));
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * A page opened in day mode draws its explanation's share row (趣味分享, the share icons and
     * 考考朋友) as it does after a switch to 夜间模式 and back to 日间模式.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShareRowOfAPageOpenedInDayModeReadsAsAfterASwitch() throws Exception {
        installQuestionBank();
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        bank.execSQL("update t_question set concise_explain = ? where question_id = ?", new Object[]{"秘籍900101", 900101});
        bank.close();
        ActivityController<PracticeActivity> practice = openSequencePractice(startApp(app));
        try {
            View page = pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 0);
            answer(practice.get(), 1);
            app.draw(practice.get());
            int[] day = shareRow(page);

            View panel = openSettingsPanel(practice.get());
            panel.findViewById(R.id.style_night).performClick();
            settle(300);
            panel.findViewById(R.id.style_day).performClick();
            settle(300);
            assertArrayEquals(shareRow(page), day);
        } finally {
            ThemeManager.getInstance().setThemeStyle(ThemeStyle.DAY_STYLE);
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /** The share row's text colours and the colours its first and last icons and 考考朋友 draw at their left edge. */
    private static int[] shareRow(View page) {
        return new int[]{((TextView) page.findViewById(R.id.share_interest_title)).getCurrentTextColor(),
                ((TextView) page.findViewById(R.id.first_button)).getCurrentTextColor(),
                ((TextView) page.findViewById(R.id.share_to_friend)).getCurrentTextColor(),
                leftEdge(page.findViewById(R.id.first_image)), leftEdge(page.findViewById(R.id.fifth_image)),
                leftEdge(page.findViewById(R.id.share_to_friend))};
    }

    private static int leftEdge(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, view.getHeight() / 2);
    }

    private FragmentActivity knowledgePage(Activity practice) {
        FragmentActivity knowledge = (FragmentActivity) app.follow(practice);
        app.draw(knowledge);
        return knowledge;
    }

    private static String knowledge(int id, String style) {
        return "{\"knowledgeId\":" + id + ",\"style\":\"" + style + "\",\"title\":\"知识" + id + "\",\"pinyin\":\"zhi,shi\","
                + "\"summary\":\"要点" + id + "\",\"firstImage\":\"\"}";
    }

    /** Each view (by id, under the root) lies below the one before it. */
    private static void assertStacked(View root, int... ids) {
        for (int i = 1; i < ids.length; i++) {
            View upper = root.findViewById(ids[i - 1]);
            View lower = root.findViewById(ids[i]);
            int[] upperAt = new int[2];
            int[] lowerAt = new int[2];
            upper.getLocationOnScreen(upperAt);
            lower.getLocationOnScreen(lowerAt);
            assertTrue(lower.getResources().getResourceEntryName(ids[i]) + " lies over " + upper.getResources().getResourceEntryName(ids[i - 1]),
                    upper.getHeight() > 0 && lower.getHeight() > 0 && lowerAt[1] >= upperAt[1] + upper.getHeight());
        }
    }
}
