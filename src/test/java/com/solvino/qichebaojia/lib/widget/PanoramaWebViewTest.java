package com.solvino.qichebaojia.lib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A pan whose every step is short still counts as a move once it has gone past the threshold from
 * where the finger came down, so lifting the finger performs no click; a tap still clicks.
 */
@RunWith(RobolectricTestRunner.class)
public class PanoramaWebViewTest {

    @Test
    public void aSlowPanIsAMoveAndClicksNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        PanoramaWebView web = new PanoramaWebView(activity);
        parent.addView(web);
        final int[] clicks = {0};
        final int[] moves = {0};
        web.setOnClickListener(v -> clicks[0]++);
        web.setOnWebViewMoveListener(() -> moves[0]++);

        touch(web, MotionEvent.ACTION_DOWN, 10);
        for (int x = 12; x <= 40; x += 2) {
            touch(web, MotionEvent.ACTION_MOVE, x);
        }
        touch(web, MotionEvent.ACTION_UP, 40);
        assertTrue("the pan was not taken for a move", moves[0] > 0);
        assertEquals("clicks after a pan", 0, clicks[0]);

        touch(web, MotionEvent.ACTION_DOWN, 10);
        touch(web, MotionEvent.ACTION_UP, 11);
        assertEquals("clicks after a tap", 1, clicks[0]);
    }

    private static void touch(PanoramaWebView web, int action, float x) {
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }
}
