package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openSequencePractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import app.practice.dialog.ThemeStyleDialog;
import app.practice.settings.AutoPagingSettings;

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
            practice.get().findViewById(R.id.theme_switch).performClick();
            settle(300);
            View panel = fragment(practice.get().getSupportFragmentManager(), ThemeStyleDialog.class)
                    .getDialog().getWindow().getDecorView();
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

    /** The colour the switch draws at its centre. */
    private static int colour(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
