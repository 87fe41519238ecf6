package com.solvino.qichebaojia.lib.app.dna.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose swiping can be turned off, and which can't be swiped past a given page.
 */
public class DnaViewPager extends ViewPager {

    private boolean allowScroll = true;
    private int maxScrollToPosition = Integer.MAX_VALUE;
    private float downX;

    public DnaViewPager(Context context) {
        super(context);
    }

    public DnaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowScroll(boolean allowScroll) {
        this.allowScroll = allowScroll;
    }

    public void setMaxScrollToPosition(int maxScrollToPosition) {
        this.maxScrollToPosition = maxScrollToPosition;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return allowScroll && !blocked(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return allowScroll && !blocked(ev) && super.onTouchEvent(ev);
    }

    /**
     * A drag towards the next page is blocked on the last page it may reach.
     */
    private boolean blocked(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return ev.getX() < downX && getCurrentItem() >= maxScrollToPosition;
    }
}
