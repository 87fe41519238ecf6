/*
 * Drives a pager forward on a timer, either stepping one page at a time through a looping pager or
 * wrapping back to the first page after the last. Scheduling is a single delayed message guarded
 * by the started flag: scheduleNext posts it, the handler calls advance, and advance clears the
 * flag right after moving the page. The next message is posted only when the page-change listener
 * sees the pager settle back to idle, so a user drag or the animated step pauses the timer until
 * the pager is still. stop detaches that listener, so later idle states no longer reschedule.
 */
package cn.callalin.android.ui.framework.widget.loop;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import cn.callalin.android.core.widget.CommonViewPager;

import java.lang.ref.WeakReference;

/**
 * 水平ViewPager的自动滚动帮助器，支持循环和回到开头两种模式
 *
 */
public class AutoScrollHelper {

    private static final int MSG_SCROLL = 0;

    private static final int DEFAULT_INTERVAL = 3000; // default interval, 3 seconds

    private CommonViewPager pager;
    private LoopPagerContainer.Mode mode;
    private int interval = DEFAULT_INTERVAL;
    /**
     * True while a scroll message is pending; scheduleNext uses it to avoid posting a second
     * message, and the handler ignores a message that arrives after it was cleared.
     */
    private boolean started = false;

    private ScrollHandler handler;

    private static class ScrollHandler extends Handler {
        /**
         * Queued messages hold the helper only weakly, so they do not keep it alive; a message
         * arriving after the helper is collected is dropped.
         */
        private WeakReference<AutoScrollHelper> ownerRef;

        public ScrollHandler(AutoScrollHelper owner) {
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            AutoScrollHelper owner = ownerRef.get();
            if (owner == null) {
                return;
            }

            if (owner.started) {
                owner.advance();
            }
        }
    }

    /**
     * 创建一个AutoScrollHelper
     *
     * @param interval 自动滚动的时间间隔
     */
    public AutoScrollHelper(CommonViewPager pager, LoopPagerContainer.Mode mode, int interval) {
        this.pager = pager;
        this.mode = mode;
        this.interval = interval;
        this.handler = new ScrollHandler(this);
        this.pager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * 创建一个AutoScrollHelper，使用默认的interval(3000)
     */
    public AutoScrollHelper(CommonViewPager pager, LoopPagerContainer.Mode mode) {
        this(pager, mode, DEFAULT_INTERVAL);
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setPagerScrollable(boolean enable) {
        pager.setScrollable(enable);
    }

    /**
     * 启动自动滚动
     */
    public synchronized void start() {
        // Removing before adding keeps the listener registered once, even though the constructor
        // already added it or start is called again.
        pager.removeOnPageChangeListener(onPageChangeListener);
        pager.addOnPageChangeListener(onPageChangeListener);
        scheduleNext();
    }

    /**
     * 停止自动滚动
     */
    public synchronized void stop() {
        // Detaching first means a later idle state cannot post a new message once the pending one
        // is cancelled.
        pager.removeOnPageChangeListener(onPageChangeListener);
        cancelScheduled();
    }

    private synchronized void scheduleNext() {
        if (started) { // already started
            return;
        }
        started = true;

        Message msg;
        msg = handler.obtainMessage(MSG_SCROLL);
        // The interval is read here, so a value from setInterval takes effect at the next
        // scheduled step.
        handler.sendMessageDelayed(msg, interval);
    }

    private synchronized void cancelScheduled() {
        started = false;
        handler.removeMessages(MSG_SCROLL);
    }

    /**
     * 执行pager的advance
     */
    private void advance() {
        int currentItem = pager.getCurrentItem();
        if (mode == LoopPagerContainer.Mode.LOOP) {
            pager.setCurrentItem(currentItem + 1);
        } else { // 到达最后一页时跳回开头
            // Example: with 4 pages, item 3 is last, so the next step goes to 0; from item 1 it
            // goes to 2.
            boolean isLast = (currentItem >= pager.getAdapter().getCount() - 1);
            if (isLast) {
                pager.setCurrentItem(0);
            } else {
                pager.setCurrentItem(currentItem + 1);
            }
        }
        // Clears the flag so the idle state reached after this page change can schedule the next
        // step.
        cancelScheduled();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() { // 放置自己滚动事件的干扰
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Any state change, including the start of a drag, cancels the pending step; only
            // reaching idle starts a new full interval.
            cancelScheduled();
            if (state == ViewPager.SCROLL_STATE_IDLE) { // 静止后再执行滚动
                scheduleNext();
            }
        }
    };
}
