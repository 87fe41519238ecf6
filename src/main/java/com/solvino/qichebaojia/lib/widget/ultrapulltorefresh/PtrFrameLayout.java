package com.solvino.qichebaojia.lib.widget.ultrapulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a header and one content view. Pulling the content down from its top moves both; let go
 * past the header's height times the ratio, it starts the handler's refresh, which
 * refreshComplete ends.
 */
public class PtrFrameLayout extends ViewGroup {
    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private boolean disableWhenHorizontalMove;
    private boolean refreshing;
    private int offset;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean horizontalMove;
    private final int touchSlop;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != headerView) {
                contentView = getChildAt(i);
            }
        }
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setPtrHandler(PtrHandler handler) {
        ptrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (!uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (refreshing) {
            return;
        }
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshPrepare(this);
        }
        moveTo(headerHeight());
        startRefresh();
    }

    public void refreshComplete() {
        refreshing = false;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshComplete(this);
        }
        moveTo(0);
        for (PtrUIHandler h : uiHandlers) {
            h.onUIReset(this);
        }
    }

    private int headerHeight() {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private void startRefresh() {
        refreshing = true;
        for (PtrUIHandler h : uiHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void moveTo(int to) {
        offset = Math.max(0, to);
        for (PtrUIHandler h : uiHandlers) {
            h.onUIPositionChange(this, offset, (int) (headerHeight() * ratioOfHeaderHeightToRefresh));
        }
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || contentView == null || headerView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                horizontalMove = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (!dragging && !horizontalMove) {
                    float dx = Math.abs(ev.getX() - downX);
                    float totalY = ev.getY() - downY;
                    if (disableWhenHorizontalMove && dx > touchSlop && dx > Math.abs(totalY)) {
                        horizontalMove = true;
                    } else if (totalY > touchSlop && !refreshing && (ptrHandler == null
                            || ptrHandler.checkCanDoRefresh(this, contentView, headerView))) {
                        dragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        for (PtrUIHandler h : uiHandlers) {
                            h.onUIRefreshPrepare(this);
                        }
                    }
                }
                if (dragging) {
                    moveTo(offset + (int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight() * ratioOfHeaderHeightToRefresh) {
                        moveTo(headerHeight());
                        startRefresh();
                    } else {
                        moveTo(0);
                        for (PtrUIHandler h : uiHandlers) {
                            h.onUIReset(this);
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView) {
                int h = child.getMeasuredHeight();
                child.layout(left, top + offset - h, left + child.getMeasuredWidth(), top + offset);
            } else {
                child.layout(left, top + offset, left + child.getMeasuredWidth(), top + offset + child.getMeasuredHeight());
            }
        }
    }
}
