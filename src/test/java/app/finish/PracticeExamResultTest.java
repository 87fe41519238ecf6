package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openMockExam;
import static app.finish.PracticeScreens.previewedCard;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.shows;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.RemoteConfig;

import com.zenranix.elrozo.android.dialog.HaoPingDialog;
import com.zenranix.elrozo.android.exam.activity.ExamResult;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.paid_vip.vip_guide.activity.AnalysePassRateActivity;
import com.zenranix.elrozo.android.practice.activity.FirstPracticeResultActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import dialog.result.ExamResultDialog;
import exam.result.dialog.ExamResultShareDialog;
import screenshot.compat.ScreenshotCompat;
import screenshot.compat.ScreenshotWatcher;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, a VIP user's second mock exam (one of five wrong, passed): the result page shows
 * the score, 合格 and the wrong count over its buttons, 开始分析 opens the pass-rate analysis and
 * 查看错题 lists the wrong question under 全部错题, 达标 as the exam passed, which opens it;
 * its free analysis panel's 查看分析 opens the exam's own analysis, its 完成 and 重新测试 side by side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeExamResultTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        closeApp(app);
    }

    @Test
    public void theResultPageShowsTheScoreAndStartsTheAnalysis() throws Exception {
        MainActivity main = startAsVip();
        assertEquals(FirstPracticeResultActivity.class, handIn(main, 0).getClass());
        Activity result = handIn(main, 1);
        assertEquals(ExamResult.class, result.getClass());
        View score = text(result, "80");
        text(result, "合格");
        text(result, "你做错1题");
        View analyse = text(result, "开始分析");
        assertTrue("the button lies over the score", top(analyse) >= top(score) + score.getHeight());

        tap(analyse);
        Activity analysis = app.follow(result);
        assertEquals(AnalysePassRateActivity.class, analysis.getClass());
        assertNotNull(text(analysis, "预测通过率"));

        tap(result, "查看错题");
        Activity errors = app.follow(result);
        text(errors, "达标");
        tap(errors, "全部错题");
        assertNotNull(text(app.follow(errors), "1/1"));
    }

    /**
     * With the free analysis offered, its 查看分析 lists this exam's wrong questions under 全部错题,
     * which opens them.
     */
    @Test
    public void theAnalysisPanelOpensThisExamsWrongQuestions() throws Exception {
        MainActivity main = startAsVip();
        RemoteConfig.getInstance().putValue("jk-Incentive-video", "true");
        handIn(main, 0);
        Activity result = handIn(main, 1);
        tap(result, "查看分析");
        Activity analysis = app.follow(result);
        find(analysis.getWindow().getDecorView(), RecyclerView.class).scrollBy(0, 1500);
        settle(300);
        assertTrue("重新测试 is cut", text(analysis, "重新测试").getWidth() > analysis.getWindow().getDecorView().getWidth() / 3);
        tap(analysis, "全部错题(1题)");
        Activity practice = app.follow(analysis);
        assertNotNull(text(practice, "1/1"));
    }

    /**
     * A screenshot of the result page previews the score card, its texts one under another (piled,
     * it measured one line).
     */
    @Test
    public void aScreenshotPreviewsTheScoreCard() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        handIn(main, 0);
        FragmentActivity result = (FragmentActivity) handIn(main, 1);
        // 好评 asks after the second exam: its title first, 残忍拒绝 and 去好评 side by side under its text.
        View haoPing = fragment(result.getSupportFragmentManager(), HaoPingDialog.class).getDialog().getWindow().getDecorView();
        assertTrue("the title is not first", top(haoPing.findViewById(R.id.title_text)) < top(haoPing.findViewById(R.id.content_text)));
        assertEquals(top(text(haoPing, "残忍拒绝")), top(text(haoPing, "去好评")));
        assertTrue(top(text(haoPing, "残忍拒绝")) > top(haoPing.findViewById(R.id.content_text)));
        tap(haoPing, "残忍拒绝");
        // The system tells of the screenshot as its file watcher does.
        Field watcher = ScreenshotCompat.class.getDeclaredField("listener");
        watcher.setAccessible(true);
        ((ScreenshotWatcher.OnScreenshotListener) watcher.get(null)).onScreenshot("Screenshot_1.png");
        settle(1500);
        Bitmap card = previewedCard(fragment(result.getSupportFragmentManager(), ExamResultShareDialog.class));
        assertTrue("the card measures " + card.getWidth() + "x" + card.getHeight(), card.getHeight() > card.getWidth() / 2);
    }

    /**
     * Without VIP, the result page's 查看更多 brings up the advert panel with its adverts side by
     * side; 关闭 takes it away.
     */
    @Test
    public void moreShowsTheAdvertPanel() throws Exception {
        String landing = app.serveAds().base() + "/landing";
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> success("{\"id\":" + values.get("adid") + ",\"list\":["
                + (!"151".equals(values.get("adid")) ? "" : advert(1511, "驾校优惠报名", landing) + "," + advert(1512, "陪练一小时", landing)) + "]}"));
        installQuestionBank();
        MainActivity main = startApp(app);
        handIn(main, 0);
        Activity result = handIn(main, 1);
        RecyclerView list = find(result.getWindow().getDecorView(), RecyclerView.class);
        for (int i = 0; i < 50 && !shows(result, "查看更多"); i++) {
            list.scrollBy(0, 2000);
            settle(200);
        }
        tap(result, "查看更多");
        settle(1000);
        View first = text(result, "驾校优惠报名");
        View second = text(result, "陪练一小时");
        assertTrue("the adverts lie on each other", left(second) >= left(first) + first.getWidth());
        tap(result, "关闭");
        settle(1000);
        assertEquals(View.INVISIBLE, result.findViewById(R.id.ad_panel_view).getVisibility());
    }

    private static String advert(int id, String title, String landing) {
        return "{\"advertId\":" + id + ",\"resourceId\":" + id + ",\"type\":\"text\",\"content\":{\"title\":\"" + title
                + "\",\"label\":\"广告\",\"action\":{\"text\":\"" + landing + "\",\"type\":\"openPage\"}}}";
    }

    /**
     * The app from its start, signed in as a user the server says is VIP.
     */
    private MainActivity startAsVip() throws Exception {
        app.answer("/api/open/goods/is-vip.htm", success("{\"isVip\":true}"));
        installQuestionBank();
        MainActivity main = startApp(app);
        AuthUser user = new AuthUser();
        user.setNickname("小明");
        user.setAuthToken("token-1");
        user.setCallalinId("user-1");
        AccountManager.getInstance().saveAuthUser(user);
        settle(1000);
        return main;
    }

    /**
     * A mock exam with its first questions answered wrong, handed in: the result page it opens.
     */
    private Activity handIn(MainActivity main, int wrong) {
        ActivityController<PracticeActivity> exam = openMockExam(app, main);
        for (int i = 0; i < 5; i++) {
            answerPaper(exam.get(), i, i < wrong ? 1 : 0);
        }
        for (Fragment fragment : exam.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamResultDialog) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.ok_btn).performClick();
            }
        }
        settle(1000);
        Activity result = app.follow(exam.get());
        exam.pause().stop().destroy();
        return result;
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
