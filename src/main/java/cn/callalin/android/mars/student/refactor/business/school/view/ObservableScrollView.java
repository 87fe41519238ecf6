/*
 * Extends ScrollView so one listener hears every scroll offset change and a three-value scroll
 * state: idle, touch scroll or fling. A touching flag is set on a down event and cleared on up or
 * cancel. onScrollChanged reads that flag to choose touch scroll or fling. The end of a fling
 * brings no further scroll callback, so a main-thread Handler polls getScrollY and reports idle
 * once the offset is unchanged across two checks with no finger down. The listener hears a state
 * only when it differs from the current one.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private static final int MSG_CHECK_SCROLL = 1;
    /**
     * Delay before each idle check. Scheduling a check first removes any pending one, so a check
     * runs only after 80 ms with no new scroll change or touch end.
     */
    private static final int IDLE_DELAY_MS = 80;
    private static final boolean DEBUG = false;

    public static int SCROLL_STATE_IDLE = 0;
    public static int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static int SCROLL_STATE_FLING = 2;

    private OnScrollListener scrollListener;
    private boolean touching = false;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        // Offset seen by the previous check. MIN_VALUE means no sample yet, so the first check
        // after a reset can never match. For example, a fling stops at scrollY 500 after an idle
        // reset: check one stores 500, and check two 80 ms later also reads 500 and reports idle.
        private int lastScrollY = Integer.MIN_VALUE;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_SCROLL) {
                int scrollY = getScrollY();
                // While a finger is down this branch reschedules the check, so polling keeps going
                // for the whole touch.
                if (!touching && lastScrollY == scrollY) {
                    lastScrollY = Integer.MIN_VALUE;
                    setScrollState(SCROLL_STATE_IDLE);
                } else {
                    lastScrollY = scrollY;
                    scheduleScrollCheck();
                }
                return true;
            }
            return false;
        }
    });

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called on every non-touch scroll change and on every up or cancel. The newest call wins, so
     * a stream of fling callbacks keeps pushing the check back.
     */
    private void scheduleScrollCheck() {
        mHandler.removeMessages(MSG_CHECK_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_CHECK_SCROLL, IDLE_DELAY_MS);
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    /**
     * Only ACTION_DOWN matters here: it is seen in intercept before a child or onTouchEvent
     * consumes the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleDown(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        handleUpOrCancel(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Up and cancel are handled here and again in onTouchEvent. A second pass only clears the flag
     * again and replaces the pending check with an equal one.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        handleUpOrCancel(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A scroll with the finger down counts as touch scroll. Any scroll without it counts as
        // fling and restarts the idle timer.
        if (touching) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        } else {
            setScrollState(SCROLL_STATE_FLING);
            scheduleScrollCheck();
        }
        if (scrollListener != null) {
            scrollListener.onScrolled(this, touching, l, t, oldl, oldt);
        }
    }

    private void handleDown(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
        }
    }

    private void handleUpOrCancel(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // 如果惯性滚动结束，也不会调用到onScrollChanged
                scheduleScrollCheck();
                break;
        }
    }

    /**
     * Drops repeats, so a fling that fires many onScrollChanged calls reaches the listener as a
     * single FLING transition.
     */
    private void setScrollState(int scrollState) {
        if (mScrollState != scrollState) {
            mScrollState = scrollState;
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, scrollState);
            }
        }
    }

    public interface OnScrollListener {
        void onScrolled(ObservableScrollView view, boolean touching, int l, int t, int oldl, int oldt);

        void onScrollStateChanged(ObservableScrollView view, int scrollState);
    }
}
