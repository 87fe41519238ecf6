package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.openSettingsPanel;
import static app.finish.PracticeScreens.pageShowing;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.practice.settings.AutoPagingSettings;
import app.practice.settings.TextSizeManager;
import app.practice.settings.ThemeManager;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeAnswerPanelView;
import com.zenranix.elrozo.android.practice_refactor.view.toolbar.DefaultToolBar;

import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, 顺序练习's settings button opens the settings panel, which names each choice
 * apart, and whose auto-paging switch shows its new state once tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class PracticeSettingsDialogTest {

    private final FromTheStart app = new FromTheStart();

    @Test
    public void theSettingsNameEachChoiceAndShowTheSwitches() throws Exception {
        installQuestionBank();
        ActivityController<PracticeActivity> practice = openSequencePractice(startApp(app));
        try {
            View panel = openSettingsPanel(practice.get());
            assertApart(text(panel, "做题设置"), text(panel, "日间模式"), text(panel, "护眼模式"), text(panel, "夜间模式"),
                    text(panel, "标准字号"), text(panel, "特大字号"), text(panel, "答对自动翻页"), text(panel, "答题提示音"));
            ImageView paging = (ImageView) panel.findViewById(R.id.auto_paging_btn);
            assertApart(text(panel, "答对自动翻页"), paging);
            boolean wasOn = AutoPagingSettings.getInstance().isAutoPagingEnabled();
            int before = colour(paging);
            paging.performClick();

            assertTrue(wasOn != AutoPagingSettings.getInstance().isAutoPagingEnabled());
            assertNotEquals(before, colour(paging));
        } finally {
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * 夜间模式 and 特大字号 chosen in the settings show at once on the question on screen, stay on
     * the next one, and on a reopened practice, its top bar included.
     */
    @Test
    public void nightAndLargestTextShowOnTheQuestionOnScreen() throws Exception {
        installQuestionBank();
        MainActivity main = startApp(app);
        ActivityController<PracticeActivity> practice = openSequencePractice(main);
        int plusSize = TextSizeManager.getInstance().getPlusSpSize();
        try {
            TextView question = content(practice.get(), 0);
            float size = question.getTextSize();
            int colour = question.getCurrentTextColor();
            View panel = openSettingsPanel(practice.get());
            panel.findViewById(R.id.style_night).performClick();
            View seekBar = panel.findViewById(R.id.seek_bar);
            long now = SystemClock.uptimeMillis();
            seekBar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() - 1, 1, 0));
            settle(300);

            assertTrue(question.getTextSize() > size);
            assertNotEquals(colour, question.getCurrentTextColor());
            ((ViewPager) practice.get().findViewById(R.id.practice_view_pager)).setCurrentItem(1, false);
            settle(300);
            assertEquals(question.getTextSize(), content(practice.get(), 1).getTextSize(), 0.1f);
            assertEquals(question.getCurrentTextColor(), content(practice.get(), 1).getCurrentTextColor());
            int bar = barColour(find(practice.get().getWindow().getDecorView(), DefaultToolBar.class));
            practice.pause().stop().destroy();

            practice = openSequencePractice(main);
            assertEquals(question.getTextSize(), content(practice.get(), 1).getTextSize(), 0.1f);
            assertEquals(question.getCurrentTextColor(), content(practice.get(), 1).getCurrentTextColor());
            assertEquals(bar, barColour(find(practice.get().getWindow().getDecorView(), DefaultToolBar.class)));
        } finally {
            ThemeManager.getInstance().setThemeStyle(ThemeStyle.DAY_STYLE);
            TextSizeManager.getInstance().setPlusSpSize(plusSize);
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /**
     * 夜间模式 reaches the answer card's bar (收藏, 1/7) and the page under the options at once, and
     * 日间模式 brings back their day colours.
     */
    @Test
    public void nightReachesTheAnswerCardAndThePageBelow() throws Exception {
        installQuestionBank();
        ActivityController<PracticeActivity> practice = openSequencePractice(startApp(app));
        try {
            practice.visible();
            View card = practice.get().findViewById(R.id.practice_answer_card);
            View page = pageShowing((ViewPager) practice.get().findViewById(R.id.practice_view_pager), 0);
            int cardDay = colourAt(card, 1, 1);
            int pageDay = colourAt(page, 1, page.getHeight() - 2);
            View panel = openSettingsPanel(practice.get());
            panel.findViewById(R.id.style_night).performClick();
            settle(300);
            assertNotEquals(cardDay, colourAt(card, 1, 1));
            assertNotEquals(pageDay, colourAt(page, 1, page.getHeight() - 2));

            panel.findViewById(R.id.style_day).performClick();
            settle(300);
            assertEquals(cardDay, colourAt(card, 1, 1));
            assertEquals(pageDay, colourAt(page, 1, page.getHeight() - 2));
        } finally {
            ThemeManager.getInstance().setThemeStyle(ThemeStyle.DAY_STYLE);
            practice.pause().stop().destroy();
            closeApp(app);
        }
    }

    /** The colour the view draws at the point. */
    private static int colourAt(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /** The question text of the pager's page for the position. */
    private static TextView content(PracticeActivity practice, int position) {
        ViewPager pager = (ViewPager) practice.findViewById(R.id.practice_view_pager);
        return find(pageShowing(pager, position), PracticeAnswerPanelView.class).getPracticeContentText();
    }

    /** The colour the bar draws at its left edge, beside its back button. */
    private static int barColour(View bar) {
        Bitmap bitmap = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, bar.getHeight() / 2);
    }

    /** The colour the switch draws at its centre. */
    private static int colour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
