package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器: 内容视图前后各有一条提示, 拉过一定距离后松手即回调刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {

        void onLastItemVisible();
    }

    /**
     * 头部或尾部提示的文字
     */
    public static class LoadingLabels {
        private String pullLabel = "下拉刷新";
        private String releaseLabel = "松开刷新";
        private String refreshingLabel = "正在加载...";

        public void setPullLabel(CharSequence label) {
            pullLabel = String.valueOf(label);
        }

        public void setReleaseLabel(CharSequence label) {
            releaseLabel = String.valueOf(label);
        }

        public void setRefreshingLabel(CharSequence label) {
            refreshingLabel = String.valueOf(label);
        }
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final LoadingLabels headerLabels = new LoadingLabels();
    private final LoadingLabels footerLabels = new LoadingLabels();
    private final int touchSlop;
    private final int triggerDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean scrollingWhileRefreshingEnabled;
    private boolean refreshing;
    private boolean dragging;
    private boolean pullingStart;
    private float downY;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        headerView = createLabelView(context);
        footerView = createLabelView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabelView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        return view;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部, 可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底部, 可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollingWhileRefreshingEnabled = enabled;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        refreshableView.setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public LoadingLabels getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // Labels set through the proxy go to both ends when both are included, else to the end when it is included, else to the start.
        if (!(includeStart && includeEnd)) {
            return includeEnd ? footerLabels : headerLabels;
        }
        return new LoadingLabels() {
            @Override
            public void setPullLabel(CharSequence label) {
                headerLabels.setPullLabel(label);
                footerLabels.setPullLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                headerLabels.setReleaseLabel(label);
                footerLabels.setReleaseLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                headerLabels.setRefreshingLabel(label);
                footerLabels.setRefreshingLabel(label);
            }
        };
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 刷新完成, 收起提示
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || (refreshing && !scrollingWhileRefreshingEnabled)) {
            return refreshing;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshing) {
                    break;
                }
                float dy = event.getY() - downY;
                if (dy > touchSlop && mode.canPullStart() && isReadyForPullStart()) {
                    dragging = true;
                    pullingStart = true;
                } else if (dy < -touchSlop && mode.canPullEnd() && isReadyForPullEnd()) {
                    dragging = true;
                    pullingStart = false;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = (int) (Math.abs(event.getY() - downY) / FRICTION);
                TextView label = pullingStart ? headerView : footerView;
                LoadingLabels labels = pullingStart ? headerLabels : footerLabels;
                label.setVisibility(VISIBLE);
                label.setHeight(pullDistance);
                label.setText(pullDistance >= triggerDistance ? labels.releaseLabel : labels.pullLabel);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pullDistance >= triggerDistance) {
                    startRefreshing(pullingStart);
                } else {
                    onRefreshComplete();
                }
                pullDistance = 0;
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        TextView label = fromStart ? headerView : footerView;
        label.setHeight(triggerDistance);
        label.setText((fromStart ? headerLabels : footerLabels).refreshingLabel);
        if (onRefreshListener != null) {
            if (fromStart) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
