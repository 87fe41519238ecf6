/*
 * Adapts a CountdownThread to the page lifecycle, forwarding resume, pause (through getTitle,
 * which returns what pause gives back), cancel and the timing queries; until setTimer is called,
 * every method does nothing or returns null or 0.
 */
package practice.helper;

import countdown.CountdownThread;

import practice.callback.PracticeCallbacks.PageLifecycle;

/**
 * 考试的Timer Bridge
 */
public class ExamTimerBridge implements PageLifecycle {

    private CountdownThread timer;

    public void setTimer(CountdownThread timer) {
        this.timer = timer;
    }

    @Override
    public void onResume() {
        if (timer != null)
            timer.resumeCountdown();
    }

    @Override
    public String getTitle() {
        return timer == null ? null : timer.pause();
    }

    @Override
    public void onDestroy() {
        if (timer != null)
            timer.cancel();
    }

    @Override
    public long getElapsedTime() {
        return timer == null ? 0 : timer.getStartTime();
    }

    @Override
    public int getCurrentIndex() {
        return timer == null ? 0 : timer.getElapsedSeconds();
    }
}
