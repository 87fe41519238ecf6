package com.solvino.qichebaojia.lib.widget.observerscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that tells its callbacks each scroll position, the start of a touch, and on its
 * end which way the drag went.
 */
public class ObservableScrollView extends ScrollView {
    private final List<ObservableScrollViewCallbacks> callbacks = new ArrayList<>();
    private boolean firstScroll;
    private boolean dragging;
    private int prevScrollY;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ObservableScrollViewCallbacks callback : callbacks) {
            callback.onScrollChanged(t, firstScroll, dragging);
        }
        if (firstScroll) {
            firstScroll = false;
        }
        if (prevScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstScroll = dragging = true;
            scrollState = ScrollState.STOP;
            for (ObservableScrollViewCallbacks callback : callbacks) {
                callback.onDownMotionEvent();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                for (ObservableScrollViewCallbacks callback : callbacks) {
                    callback.onUpOrCancelMotionEvent(scrollState);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
