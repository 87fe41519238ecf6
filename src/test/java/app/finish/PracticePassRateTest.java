package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installKnowledgePoints;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import app.analyse.AnalysePassRateDialog;
import app.start.FromTheStart;
import jiakaokeyi.app.good.R;

/**
 * From the start: after a wrong answer, the 驾考 page's button the ad server links to the
 * pass-rate analysis shows the predicted rate, the knowledge points least practised and those
 * answered wrong, each section at its own size; 重新分析 without VIP offers VIP in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticePassRateTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        closeApp(app);
    }

    /** The 驾考 page's button that the ad server links to the pass-rate analysis. */
    private void serveTheAnalysisButton() throws Exception {
        String base = app.serveAds().base();
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> !"322".equals(values.get("adid")) ? null
                : success("{\"id\":322,\"list\":[{\"advertId\":3222,\"resourceId\":3222,\"displayOrder\":4,\"type\":\"image\","
                + "\"content\":{\"title\":\"通过率分析\",\"image\":\"" + base + "/rate.png\",\"action\":{\"text\":"
                + "\"http://elrozo.nav.callalin.cn/passRateAnalyse\",\"type\":\"openPage\"}}}]}"));
        installQuestionBank();
    }

    @Test
    public void withNoPracticeTheAnalysisSaysNone() throws Exception {
        serveTheAnalysisButton();
        MainActivity main = startApp(app);
        tap(main, "通过率分析");
        Activity analysis = app.follow(main);
        assertNotNull(findText(analysis.getWindow().getDecorView(), "您还没有做过任何练习和模拟考试，小编不能掐指一算"));
    }

    @Test
    public void theAnalysisShowsItsThreeSections() throws Exception {
        serveTheAnalysisButton();
        installKnowledgePoints();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        answer(practice.get(), 1);
        practice.pause().stop().destroy();
        settle(500);

        tap(main, "通过率分析");
        Activity analysis = app.follow(main);
        View screen = analysis.getWindow().getDecorView();
        assertNotNull(findText(screen, "10.0"));
        View header = screen.findViewById(R.id.header_mask);
        View undone = screen.findViewById(R.id.undone_mask);
        View errors = screen.findViewById(R.id.error_mask);
        assertTrue("the rate takes " + header.getHeight() + " of " + screen.getHeight(), header.getHeight() < screen.getHeight() / 2);
        assertNotNull(findText(undone, "做题较少考点"));
        assertNotNull(findText(undone, "交通信号灯"));
        assertNotNull(findText(errors, "错题较多考点"));
        assertNotNull(findText(errors, "驾驶证申领"));
        assertTrue("the errors take " + errors.getHeight(), errors.getHeight() > 0 && errors.getHeight() < screen.getHeight() / 2);

        // Analysing again without VIP: the dialog says the free analysis is used, over its 开通VIP.
        tap(analysis, "重新分析");
        View dialog = fragment(((FragmentActivity) analysis).getSupportFragmentManager(), AnalysePassRateDialog.class).getDialog().getWindow().getDecorView();
        View desc = text(dialog, "免费分析次数已用完，开通VIP可随时再次分析");
        assertTrue("开通VIP lies under its line", text(dialog, "开通VIP").getTop() >= desc.getBottom());
    }
}
