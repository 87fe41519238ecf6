package com.solvino.qichebaojia.lib.app.pk;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        MainActivity main = app.startMainScreen();
        tap(main, "买车");
        tap(main, "车库");
        PkActivity garage = app.open(PkActivity.class, shadowOf(main).getNextStartedActivity());
        settle();

        View title = findText(garage.getWindow().getDecorView(), "车型对比");
        assertNotNull(title);
        assertTrue(title.getWidth() > 0);
    }
}
