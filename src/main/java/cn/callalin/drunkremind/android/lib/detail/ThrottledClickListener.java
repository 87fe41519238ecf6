/*
 * Passes a click to onDebouncedClick only if more than 500 ms have passed since the last click it
 * let through.
 */
package cn.callalin.drunkremind.android.lib.detail;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_INTERVAL = 500;//限定500ms之内为连续点击
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // With a last click at 1000 ms, a click at 1400 is ignored and one at 1501 goes through;
        // an ignored click leaves lastClickTime unchanged.
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
