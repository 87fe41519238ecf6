package pagestat;

import android.os.SystemClock;

public class PageTracker {

    private long lastPageStart;

    public void onPageStart() {
        lastPageStart = SystemClock.elapsedRealtime();
    }
}
