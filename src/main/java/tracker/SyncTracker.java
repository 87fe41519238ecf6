package tracker;

import android.os.SystemClock;
import stat.StatLogger;

/**
 * Times one sync run and logs how long it took.
 */
public class SyncTracker {

    private long startTime;

    public void startSync() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void finishSync() {
        if (startTime == 0) {
            return;
        }
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        startTime = 0;
        StatLogger.onEvent("同步-完成", String.valueOf(seconds));
    }
}
