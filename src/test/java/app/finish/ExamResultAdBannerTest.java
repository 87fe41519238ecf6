package app.finish;

import static app.finish.PracticeScreens.answerPaper;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openMockExam;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.zenranix.elrozo.android.exam.activity.ExamResult;
import com.zenranix.elrozo.android.exam.view.SubjectFourView;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import app.start.FromTheStart;
import dialog.result.ExamResultDialog;
import jiakaokeyi.app.good.R;

/**
 * From the start: a mock exam's result page slides in the server's banner advert (279), which
 * has its image, a close button and a tappable body that shows the advert's subtitle and hides it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ExamResultAdBannerTest {

    private final FromTheStart app = new FromTheStart();
    private ActivityController<PracticeActivity> exam;

    @After
    public void close() {
        // the exam's screen goes too, or its controller answers the next test's exam
        if (exam != null) {
            exam.pause().stop().destroy();
        }
        closeApp(app);
    }

    @Test
    public void theResultPagesBannerCanBeTappedAndClosed() throws Exception {
        String base = app.serveAds().base();
        app.answer("/api/open/v3/advert-sdk/get.htm", values -> success("{\"id\":" + values.get("adid") + ",\"list\":["
                + (!"279".equals(values.get("adid")) ? "" : "{\"advertId\":27901,\"resourceId\":27901,\"type\":\"image\","
                + "\"content\":{\"title\":\"科四速成\",\"subtitle\":\"科四技巧已送达\",\"image\":\"" + base + "/s4_720x260.png\"}}")
                + "]}"));
        installQuestionBank();
        MainActivity main = startApp(app);
        exam = openMockExam(app, main);
        for (int i = 0; i < 5; i++) {
            answerPaper(exam.get(), i, 1);
        }
        for (Fragment fragment : exam.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExamResultDialog) {
                ((DialogFragment) fragment).getDialog().findViewById(R.id.ok_btn).performClick();
            }
        }
        settle(1000);
        Activity result = app.follow(exam.get());
        assertEquals(ExamResult.class, result.getClass());

        SubjectFourView banner = null;
        for (int i = 0; i < 50 && banner == null; i++) {
            settle(200);
            banner = find(result.getWindow().getDecorView(), SubjectFourView.class);
        }
        assertNotNull("no banner", banner);
        // the close button and the body were 0 px: nothing to tap
        assertTrue(banner.getClose().getHeight() > 0 && banner.getClose().getWidth() > 0);
        assertEquals(banner.getHeight(), banner.getMenu().getHeight());

        FromTheStart.tap(banner.getMenu());
        assertEquals("科四技巧已送达", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, banner.getVisibility());
    }
}
