package com.zenranix.elrozo.android.splash;

import static app.start.FromTheStart.find;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.system.MyApplication;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.start.FromTheStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its host does: the manifest's application, then the launcher screen, whose
 * first-launch guide is closed with its own button and whose timers are let run. Prints the screen
 * it reaches, the texts shown on the way and those of the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginStartTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        // Closed, so that the next test's launcher is not taken for a second launch.
        app.close();
    }

    @Test
    public void launcherGoesOnFromTheSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        Login login = app.launch().get();
        System.out.println("start: " + Login.class.getName() + " " + texts(login.getWindow().getDecorView()));

        DialogFragment guide = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("launch_guide");
        if (guide != null) {
            View guideView = guide.getDialog().getWindow().getDecorView();
            System.out.println("guide: " + texts(guideView));
            View ok = find(guideView, LaunchGuideImage.class).getOkBtn();
            ok.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        System.out.println("reached: " + next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = app.open(MainActivity.class, next);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        List<String> shown = texts(main.getWindow().getDecorView());
        System.out.println("main: " + shown);
        assertTrue(!shown.isEmpty());
    }
}
