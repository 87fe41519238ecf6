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
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.zenranix.elrozo.android.dialog.SharePreviewDialogFragment;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.practice_refactor.practice_exit.PracticeExitDialog;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.analyse.PracticeBackToMainAdDialog;
import app.analyse.PracticeBackToMainDialog;
import app.question.QuestionDbFileManager;
import app.zalvinix.BuyCarGuideDialog;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;
import prefs.KemuStyleManager;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * Leaving the sequence practice after answering shows the exit dialog instead of closing at once;
 * its 分享 previews the result card. Back on the main tab, its VIP guide or advert shows as the
 * remote switches and the day since the first start say.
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

    /**
     * From the start, on the first day with the remote switch vip_return on: back from 顺序练习 the
     * main tab shows the VIP guide, its title and text over 关闭 and 开通VIP side by side (before:
     * nothing told the main tab of the way back).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backOnTheMainTabTheFirstDayShowsTheVipGuide() throws Exception {
        FromTheStart app = new FromTheStart();
        try {
            View guide = backToMain(app, "jk_zalvavo_popup", "{\"vip_return\":true}", 0, PracticeBackToMainDialog.class);
            List<String> texts = texts(guide);
            assertEquals(Arrays.asList("VIP保过", "关闭", "开通VIP"), Arrays.asList(texts.get(0), texts.get(2), texts.get(3)));
            FromTheStart.assertApart(text(guide, "VIP保过"), text(guide, texts.get(1)), text(guide, "关闭"), text(guide, "开通VIP"));
            assertEquals(text(guide, "关闭").getTop(), text(guide, "开通VIP").getTop());
        } finally {
            closeApp(app);
            RemoteConfig.getInstance().putValue("jk_zalvavo_popup", null);
        }
    }

    /**
     * From the start, on the second day with jk_ad_popup on: back from 顺序练习 the main tab shows
     * the server's advert 318, its title and subtitle over 关闭.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backOnTheMainTabTheSecondDayShowsTheAdvert() throws Exception {
        FromTheStart app = new FromTheStart();
        try {
            String base = app.serveAds().base();
            app.answer("/api/open/v3/advert-sdk/get.htm", values -> success("{\"id\":" + values.get("adid") + ",\"list\":["
                    + (!"318".equals(values.get("adid")) ? "" : "{\"advertId\":31801,\"resourceId\":31801,\"type\":\"image\","
                    + "\"content\":{\"title\":\"驾校报名立减\",\"subtitle\":\"本周报名送陪练两小时\",\"image\":\"" + base + "/ad_720x360.png\"}}")
                    + "]}"));
            View advert = backToMain(app, "jk_ad_popup", "true", 1, PracticeBackToMainAdDialog.class);
            assertEquals(Arrays.asList("驾校报名立减", "本周报名送陪练两小时", "关闭"), texts(advert));
        } finally {
            closeApp(app);
            RemoteConfig.getInstance().putValue("jk_ad_popup", null);
        }
    }

    /**
     * From the start, 我的 → 切换科目 to 科四, 顺序练习, one answer, back: over the exit dialog, the
     * 购车指南 shows the server's models, asked for with gender=男 (before: the 男 went raw in the
     * URL, the server answered 400 and nothing showed).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void backFromSubjectFourShowsTheBuyCarGuide() throws Exception {
        FromTheStart app = new FromTheStart();
        List<String> genders = new ArrayList<>();
        app.answer("/api/open/zalvinix/recommend-list.htm", values -> {
            genders.add(values.get("gender"));
            return success("[{\"id\":1,\"seriesId\":101,\"seriesName\":\"轩逸\",\"desc\":\"省油耐用\",\"price\":99800},"
                    + "{\"id\":2,\"seriesId\":102,\"seriesName\":\"卡罗拉\",\"desc\":\"保值率高\",\"price\":119800}]");
        });
        installQuestionBank();
        SQLiteDatabase bank = SQLiteDatabase.openDatabase(QuestionDbFileManager.INSTANCE.getDbFileForStyle(SolraTix.XIAO_CHE).getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        bank.execSQL("update t_exam_regular set course = 'kemu3' where chapter_id = 101");
        bank.close();
        try {
            MainActivity main = startApp(app);
            MineTab.open(main);
            tap(main, "切换科目");
            tap(main, "驾考");
            ActivityController<PracticeActivity> practice = openSequencePractice(main);
            answer(practice.get(), 1);
            practice.get().onBackPressed();
            BuyCarGuideDialog guide = null;
            for (int i = 0; i < 20 && guide == null; i++) {
                settle(300);
                guide = fragment(practice.get().getSupportFragmentManager(), BuyCarGuideDialog.class);
            }
            assertNotNull("BuyCarGuideDialog not shown", guide);
            assertEquals(Arrays.asList("10-15万", "最能打的车型", "轩逸", "省油耐用", "9.98万起", "卡罗拉", "保值率高", "11.98万起", "换一换", "关闭"),
                    texts(guide.getDialog().getWindow().getDecorView()));
            assertEquals(Arrays.asList("男"), genders);
            practice.pause().stop().destroy();
        } finally {
            closeApp(app);
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
        }
    }

    /**
     * The app from its start with the remote switch set and its first start the days ago given:
     * 顺序练习 opened over the main screen and left at once, the main screen back; the dialog of
     * the type it shows.
     */
    private static View backToMain(FromTheStart app, String key, String value, int daysAgo,
                                   Class<? extends DialogFragment> type) throws Exception {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        CallalinConfig.onAppResume();
        RemoteConfig.getInstance().putValue(key, value);
        installQuestionBank();
        MainActivity main = startApp(app);
        Field firstLaunch = CallalinConfig.class.getDeclaredField("firstLaunchTime");
        firstLaunch.setAccessible(true);
        firstLaunch.set(null, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - daysAgo * 26L * 3600 * 1000)));
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        app.controller(main).pause();
        practice.get().onBackPressed();
        assertTrue(practice.get().isFinishing());
        settle(300);
        practice.pause().stop().destroy();
        app.controller(main).resume().postResume();
        DialogFragment dialog = null;
        // an advert's dialog shows first and gets its item a moment later (its image and layout
        // are made off the main thread, then handed back to it): wait for the texts too
        for (int i = 0; i < 20 && (dialog == null || texts(dialog.getDialog().getWindow().getDecorView()).isEmpty()); i++) {
            settle(300);
            dialog = fragment(main.getSupportFragmentManager(), type);
        }
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }
}
