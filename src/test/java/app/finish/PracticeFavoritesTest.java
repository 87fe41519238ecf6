package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findTextContaining;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import app.question.PracticeDatabase;
import cn.callalin.android.synchronization.style.KemuStyle;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: a question marked favourite in sequential practice is the one 我的收藏 opens, and
 * removing it there unmarks it.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeFavoritesTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void aMarkedQuestionIsPractisedFromTheFavourites() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        ((ViewPager) practice.get().findViewById(R.id.practice_view_pager)).setCurrentItem(4, false);
        settle(300);
        CheckBox favourite = (CheckBox) practice.get().findViewById(R.id.practice_answer_card_super_btn);
        favourite.performClick();
        settle(300);
        assertEquals("已收藏", favourite.getText().toString());
        practice.get().onBackPressed();
        practice.pause().stop().destroy();

        ((View) scrollMainTo(main, "我的收藏").getParent()).performClick();
        settle(300);
        ActivityController<PracticeActivity> favourites = openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        try {
            View screen = favourites.get().getWindow().getDecorView();
            assertNotNull(findTextContaining(screen, "题900201"));
            assertNull(findTextContaining(screen, "题900101"));
            CheckBox remove = (CheckBox) favourites.get().findViewById(R.id.practice_answer_card_super_btn);
            assertEquals("移除", remove.getText().toString());
            remove.performClick();
            settle(300);
            assertTrue(favourites.get().isFinishing());
            assertEquals(0, PracticeDatabase.countFavorites(KemuStyle.KEMU_1));
        } finally {
            favourites.pause().stop().destroy();
            closeApp(app);
        }
    }
}
