package dialog.result;

import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import app.dialog.manager.DialogFragmentShower;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;

import jiakaokeyi.app.good.R;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PracticeAdCloseDialogTest {

    @Test
    public void theRecreatedDialogLogsItsAdIdAndClosesWithItsButton() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        // Started as the app's application starts it, before any dialog asks for it.
        DialogFragmentShower.init();
        settle(100);
        int level = LogUtils.getLevel();
        LogUtils.setLevel(LogUtils.LEVEL_DEBUG);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            PracticeAdCloseDialog.Companion.show(controller.get(), controller.get().getSupportFragmentManager(), 219,
                    () -> Unit.INSTANCE, () -> Unit.INSTANCE);
            for (int i = 0; i < 20 && fragment(controller.get().getSupportFragmentManager(), PracticeAdCloseDialog.class) == null; i++) {
                settle(100);
            }
            assertNotNull(fragment(controller.get().getSupportFragmentManager(), PracticeAdCloseDialog.class));

            controller.recreate();
            settle(300);
            PracticeAdCloseDialog dialog = fragment(controller.get().getSupportFragmentManager(), PracticeAdCloseDialog.class);
            dialog.getView().findViewById(R.id.cancel_btn).performClick();
            settle(300);
            assertTrue(ShadowLog.getLogsForTag("elrozoEvent").stream()
                    .anyMatch(log -> log.msg.equals("做题页_219关广告弹窗_残忍关闭")));
            assertNull(fragment(controller.get().getSupportFragmentManager(), PracticeAdCloseDialog.class));
        } finally {
            LogUtils.setLevel(level);
            controller.pause().stop().destroy();
        }
    }
}
