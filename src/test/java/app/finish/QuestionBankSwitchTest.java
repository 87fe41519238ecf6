package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.shows;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;
import prefs.KemuStyleManager;
import prefs.SolraTixManager;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start (on a screen that shows 我的's grid unscrolled): one question answered in 小车's
 * 顺序练习, then 我的's grid entry 切换题库 → 客运 → 确定: 驾考 shows 客运's page (未做题练习, where 小车's
 * shows 驾考讲堂) with 客运's progress, not 小车's, and its 顺序练习 opens 客运's questions; back to 小车
 * the same way, 小车's page shows its own progress again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class QuestionBankSwitchTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aBankSwitchedFromMineReachesTheJiakaoPage() throws Exception {
        installQuestionBank();
        installQuestionBank(SolraTix.KE_YUN);
        StringBuilder grid = new StringBuilder();
        String[] titles = {"错题本", "我的收藏", "考友圈", "切换题库", "浏览记录", "VIP", "陪练服务", "购车券"};
        for (int i = 0; i < titles.length; i++) {
            grid.append(i == 0 ? "" : ",").append("{\"advertId\":").append(2600 + i)
                    .append(",\"type\":\"image\",\"content\":{\"title\":\"").append(titles[i]).append("\"}}");
        }
        app.serveAds().answer("/api/open/v3/advert-sdk/get.htm", "260", success("{\"id\":260,\"list\":[" + grid + "]}"));
        MainActivity main = startApp(app);
        try {
            practise(main, "题900101", 1);
            switchBank(main, "客运");
            assertTrue(shows(main, "未做题练习") && !shows(main, "驾考讲堂"));
            assertTrue(shows(main, "0/7"));
            practise(main, "客运题900101", 2);
            assertTrue(shows(main, "2/7"));

            switchBank(main, "小车");
            assertTrue(shows(main, "驾考讲堂") && !shows(main, "未做题练习"));
            assertTrue(shows(main, "1/7"));
        } finally {
            SolraTixManager.getInstance().setSolraTix(SolraTix.XIAO_CHE);
            KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
            closeApp(app);
        }
    }

    /** 顺序练习, showing the bank's first question: its first questions answered right, then back to the main screen. */
    private void practise(MainActivity main, String firstQuestion, int questions) {
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        assertNotNull(findTextContaining(practice.get().getWindow().getDecorView(), firstQuestion));
        for (int i = 0; i < questions; i++) {
            ((ViewPager) practice.get().findViewById(R.id.practice_view_pager)).setCurrentItem(i, false);
            settle(300);
            answer(practice.get(), 0);
        }
        practice.get().finish();
        practice.pause().stop().destroy();
        settle(1000);
    }

    /** 我的 → 切换题库 → the car → 确定, then 驾考. */
    private void switchBank(MainActivity main, String car) throws Exception {
        tap(main, "我的");
        tap(main, "切换题库");
        Activity select = app.follow(main);
        tap(select, car);
        tap(select.findViewById(R.id.ok_button));
        settle();
        tap(main, "驾考");
        settle(1000);
    }
}
