// Stand-in for AutoScrollViewPager: a ViewPager that moves to the next page at an interval.
package me.angeldevil.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class AutoScrollViewPager extends ViewPager {
    private static final int DEFAULT_INTERVAL = 1500;
    private double scrollFactor = 1;
    private int interval = DEFAULT_INTERVAL;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollFactor(double factor) {
        scrollFactor = factor;
    }

    public void startAutoScroll() {
        startAutoScroll(interval);
    }

    public void startAutoScroll(int delayMs) {
        interval = delayMs;
        removeCallbacks(next);
        postDelayed(next, delayMs);
    }

    public void stopAutoScroll() {
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
