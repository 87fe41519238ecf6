package com.solvino.qichebaojia.lib.app.pk;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;

import app.start.FromTheStart;

import com.solvino.qichebaojia.lib.app.musicplayer.MusicService;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * From the start, on a phone-sized screen: 买车 -> 车库 opens the compare list, whose toolbar shows
 * the title the page sets (车型对比).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class GarageTitleTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theGarageShowsItsTitle() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // no music service to bind to, as on a device without the car app's player
        shadowOf(application).declareComponentUnbindable(new ComponentName(application, MusicService.class));
        MainActivity main = app.startMainScreen();
        tap(main, "买车");
        tap(main, "车库");
        PkActivity garage = app.open(PkActivity.class, shadowOf(main).getNextStartedActivity());
        settle();

        View title = findText(garage.getWindow().getDecorView(), "车型对比");
        assertNotNull(title);
        assertTrue(title.getWidth() > 0);
    }

    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = findText(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}
