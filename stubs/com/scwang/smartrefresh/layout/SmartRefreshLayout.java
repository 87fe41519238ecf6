// Stand-in for SmartRefreshLayout: lays out its content, shows the header above it while the
// content is pulled down from its top, and calls the refresh listener when pulled far enough;
// pulled up at its bottom, it calls the load-more listener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float refreshDistance = 80 * getResources().getDisplayMetrics().density;
    private View header;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private float downY;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDistance));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadMore = enable;
        return this;
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        noMoreData = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore(0);
    }

    public SmartRefreshLayout finishLoadmore(int delayMs) {
        if (state == RefreshState.Loading) {
            postDelayed(this::reset, delayMs);
        }
        return this;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    public SmartRefreshLayout finishRefresh(int delayMs) {
        postDelayed(this::reset, delayMs);
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void reset() {
        state = RefreshState.None;
        move(0);
    }

    private void move(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setVisibility(offset > 0 ? VISIBLE : GONE);
            header.setTranslationY(offset - refreshDistance);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh
                && state == RefreshState.None && ev.getY() - downY > touchSlop
                && content != null && !content.canScrollVertically(-1)) {
            state = RefreshState.PullDownToRefresh;
            return true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && loadMoreListener != null
                && !noMoreData && state == RefreshState.None && downY - ev.getY() > touchSlop
                && content != null && !content.canScrollVertically(1)) {
            state = RefreshState.Loading;
            loadMoreListener.onLoadmore(this);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != RefreshState.PullDownToRefresh && state != RefreshState.ReleaseToRefresh) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                move(offset);
                state = offset >= refreshDistance ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    state = RefreshState.Refreshing;
                    move(refreshDistance);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    reset();
                }
                break;
        }
        return true;
    }
}
