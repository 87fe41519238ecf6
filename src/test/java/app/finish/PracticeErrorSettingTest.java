package app.finish;

import static app.finish.PracticeScreens.answer;
import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.my_error.activity.ErrorListActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import app.question.PracticeDatabase;
import cn.callalin.android.synchronization.style.KemuStyle;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: 我的错题's removal setting, changed from three right answers to one, takes a
 * wrong question out of the errors the next time it is answered right.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeErrorSettingTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void oneRightAnswerRemovesAnErrorOnceChosen() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        answer(practice.get(), 1);
        leave(practice);
        assertEquals(1, PracticeDatabase.countErrors(KemuStyle.KEMU_1));

        main.findViewById(R.id.practice_panel_2).performClick();
        ActivityController<ErrorListActivity> errors = Robolectric.buildActivity(ErrorListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle(500);
        ((View) findText(errors.get().getWindow().getDecorView(), "移出设置").getParent()).performClick();
        settle(300);
        PopupWindow setting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(setting.getContentView().findViewWithTag("3").isSelected());
        findText(setting.getContentView(), "1次").performClick();
        settle(300);
        assertFalse(setting.isShowing());
        errors.pause().stop().destroy();

        practice = openSequencePractice(main);
        ((ViewPager) practice.get().findViewById(R.id.practice_view_pager)).setCurrentItem(0, false);
        settle(300);
        answer(practice.get(), 0);
        leave(practice);
        try {
            assertEquals(0, PracticeDatabase.countErrors(KemuStyle.KEMU_1));
        } finally {
            closeApp(app);
        }
    }

    private static void leave(ActivityController<? extends Activity> practice) {
        practice.get().finish();
        practice.pause().stop().destroy();
        settle(500);
    }
}
