/*
 * Counts down a fixed number of seconds on its own thread, handing the remaining time as formatted
 * text to a tick listener each second. When time is up it notifies a finish listener on the UI
 * thread. run sleeps one second per step; pause only sets a volatile flag, and the loop then
 * blocks on this object's monitor until resumeCountdown or cancel calls notifyAll. cancel clears
 * the flags and both listeners and interrupts the thread so the loop ends.
 */
package countdown;

import practice.callback.PracticeCallbacks;

import android.os.SystemClock;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.utils.TimeFormatUtils;

public class CountdownThread extends Thread {
    private int elapsedSeconds;
    private long startTime;
    private long startRealtime;
    private volatile boolean paused;
    private final int totalSeconds;
    private PracticeCallbacks.ActionListener finishListener;
    private PracticeCallbacks.TextListener tickListener;
    private volatile boolean running = true;

    public CountdownThread(int totalSeconds, PracticeCallbacks.ActionListener finishListener, PracticeCallbacks.TextListener tickListener) {
        this.totalSeconds = totalSeconds;
        this.finishListener = finishListener;
        this.tickListener = tickListener;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        startRealtime = SystemClock.elapsedRealtime();
        for (; this.running; ) {
            try {
                MiscUtils.sleep(1000);
                // A pause is noticed only after the current one-second sleep, and that second is
                // still counted once the countdown resumes.
                if (this.paused) {
                    synchronized (this) {
                        try {
                            // The while loop waits again after any wakeup while paused is still
                            // set; cancel clears paused first so a waiting loop can leave.
                            while (this.paused) {
                                wait();
                            }
                        } catch (Exception e) {
                            LogUtils.debugThrowable("exception", e);
                        }
                    }
                }
                this.elapsedSeconds += 1;
                // Example with totalSeconds 3: ticks show 2, 1 and 0 after seconds one to three.
                // On the fourth step elapsedSeconds reaches 4, is clamped to 3 and the finish
                // listener is posted, so finishing comes one second after the zero tick.
                if (this.elapsedSeconds > this.totalSeconds) {
                    this.elapsedSeconds = this.totalSeconds;
                    this.running = false;
                    if (finishListener != null) {
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                finishListener.onAction();
                            }
                        });
                    }
                    return;
                }
                // The tick listener is called on this background thread, unlike the finish
                // listener, which is posted to the UI thread.
                if (tickListener != null) {
                    tickListener.onText(TimeFormatUtils.formatTime(totalSeconds - getElapsedSeconds()));
                }
            } catch (Exception e) {
                LogUtils.debugThrowable("exception", e);
            }
        }
    }

    public int getElapsedSeconds() {
        return this.elapsedSeconds;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns an empty string if the thread has not started, has ended, or is already paused;
     * otherwise it returns the remaining time at the moment of pausing.
     */
    public String pause() {
        if ((!isAlive()) || (this.paused)) {
            return "";
        }
        this.paused = true;
        return TimeFormatUtils.formatTime(totalSeconds - getElapsedSeconds());
    }

    public void resumeCountdown() {
        if (this.paused) {
            this.paused = false;
            synchronized (this) {
                notifyAll();
            }
        }
    }

    public void cancel() {
        if (isAlive()) {
            this.paused = false;
            this.running = false;
            this.finishListener = null;
            this.tickListener = null;
            interrupt();
            synchronized (this) {
                notifyAll();
            }
        }
    }
}
