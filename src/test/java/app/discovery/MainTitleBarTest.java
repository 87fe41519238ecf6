package app.discovery;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import app.start.FromTheStart;

import com.zenranix.elrozo.android.main.activity.FakeSelectCity;
import com.zenranix.elrozo.android.main.activity.LotteryActivity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start, on a phone-sized screen: a finger on the 驾考 title bar's city reaches the city
 * (not the date lying over it), and the date opens 驾考运签, whose draw shows the server's lot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTitleBarTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aTouchOnTheCityOpensTheCityPicker() throws Exception {
        MainActivity main = app.startMainScreen();
        View city = main.findViewById(R.id.city_text);
        int[] at = new int[2];
        city.getLocationInWindow(at);
        touch(main.getWindow().getDecorView(), at[0] + city.getWidth() / 2f, at[1] + city.getHeight() / 2f);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(FakeSelectCity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theDateDrawsTheServersLot() throws Exception {
        app.answer("/api/open/first-practice-share/get.htm", "{\"success\":true,\"errorCode\":0,\"data\":"
                + "{\"type\":\"吉签\",\"title\":\"上上签\",\"content\":\"今日宜练题\",\"count\":128}}");
        MainActivity main = app.startMainScreen();
        main.findViewById(R.id.text_icon).performClick();
        LotteryActivity lottery = app.open(LotteryActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        View dialog = null;
        for (Fragment fragment : lottery.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        assertNotNull("no draw dialog", dialog);
        assertNotNull(findText(dialog, "上上签"));
        dialog.findViewById(R.id.bg_rl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);

        View page = lottery.getWindow().getDecorView();
        assertNotNull(findText(page, "上上签"));
        assertNotNull(findText(page, "今日宜练题"));
        assertNotNull(findText(page, "No.128"));
        assertNotNull("share row not shown", findText(page, "朋友圈"));
    }

    private static void touch(View root, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
