package app.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Every tap reaches onSingleClick; the count-th tap in a row, each within INTERVAL_MS of the one
 * before, also reaches onMultiClick and starts the count again.
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private static final long INTERVAL_MS = 500L;

    private final int count;
    private int clicks;
    private long lastClickTime;

    public MultiClickListener(int count) {
        this.count = count;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        clicks = now - lastClickTime <= INTERVAL_MS ? clicks + 1 : 1;
        lastClickTime = now;
        onSingleClick(v);
        if (clicks >= count) {
            clicks = 0;
            onMultiClick(v);
        }
    }

    public void onSingleClick(View v) {
    }

    public abstract void onMultiClick(View v);
}
