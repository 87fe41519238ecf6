/*
 * Scrolls a FrameLayout as a whole between offset 0 and the bottom of upView, so the stem slides
 * away and baseXRecyclerView fills the screen. Drags are taken over in dispatchTouchEvent only
 * when scrolling is enabled and the child being dragged has hit its edge: upView at its bottom for
 * an upward drag, the list at its top for a downward one. On release a partial offset snaps to 0
 * or to upView's bottom through a Scroller, which computeScroll advances each frame.
 * ScrollListener hears the expand and collapse results. Separate scroll listeners on the two
 * children show one-time hint toasts.
 */
package com.zenranix.elrozo.android.practice_refactor.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainView;
import com.zenranix.elrozo.android.ui.common.StaticScrollView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * 练习主界面
 * 第一个View（up_view）一般为题干内容，第二个View（base_x_recycler_view）一般为选项与解析列表。
 * 可选的第三个View随滚动偏移保持在原位置。
 * <p>
 * 该View包含Scroller实现
 */

public class PracticeLayout extends FrameLayout {
    /**
     * These keys are passed to ElrozoUtils.readFlagOnce. A listener is attached only when the
     * first read (false) returns true, and each hint shows when the later read (true) returns
     * true.
     */
    private static final String FIRST_SCROLL_TO_UP = "first_scroll_to_up";
    private static final String FIRST_SCROLL_TO_BOTTOM = "first_scroll_to_bottom";

    // 两次平滑滚动之间的最小间隔（毫秒）
    private static final int ANIMATED_SCROLL_GAP = 250;
    private int lastTouchY;// 按下时的位置
    private long lastScrollTime;// 最后一次滑动时间
    private float dragStartY;// 开始滑动位置
    private int dragStartScrollY;// 开始滑动时的偏移
    /**
     * Set on the first qualifying MOVE so dragStartY and dragStartScrollY are captured once per
     * drag. It is cleared on UP/CANCEL or when a move stops qualifying.
     */
    private boolean dragStartRecorded;
    private boolean isBeingDragged;// 是否正在拖动
    private boolean isDraggingUp;// 上滑
    private boolean scrollEnabled;// 允许滚动的标识
    private View upView;// 第一个View
    private View baseXRecyclerView;// 第二个View
    private View bottomView;// 第三个View（如需要）
    /**
     * Drives the snap animation started by smoothScrollBy and stepped in computeScroll.
     */
    private Scroller scroller;
    /**
     * Finger travel below this many pixels from the press point counts as neither up nor down.
     */
    private int touchSlop;

    public PracticeLayout(Context context) {
        this(context, null);
    }

    public PracticeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PracticeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onLayout and dispatchTouchEvent use upView and baseXRecyclerView without null checks, so
        // the layout must contain both ids.
        upView = findViewById(R.id.up_view);
        baseXRecyclerView = findViewById(R.id.base_x_recycler_view);
        // The third view is taken by child index 2, not by id, so child order in the XML matters.
        if (this.getChildCount() >= 3) {
            bottomView = this.getChildAt(2);
        }
        // 第一次将题干滑到底部
        if (ElrozoUtils.readFlagOnce(FIRST_SCROLL_TO_BOTTOM, false)
                && upView != null
                && upView instanceof StaticScrollView) {
            ((StaticScrollView) upView).setOnScrollChangedListener(new StaticScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                    // The push hint needs upView at its bottom, panel scrolling enabled, and the
                    // second read of the flag returning true.
                    if (isUpViewAtBottom() && scrollEnabled && ElrozoUtils.readFlagOnce(FIRST_SCROLL_TO_BOTTOM, true)) {
                        ToastTips.showPushTips();
                    }
                }
            });
        }
        // 第一次查看解析
        if (ElrozoUtils.readFlagOnce(FIRST_SCROLL_TO_UP, false)
                && baseXRecyclerView != null
                && baseXRecyclerView instanceof RecyclerView) {
            ((RecyclerView) baseXRecyclerView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Ignores callbacks with no vertical movement, so the hint shows only once the
                    // user actually scrolls the list.
                    if (dy != 0) {
                        if (isExplainAtTop(recyclerView) && ElrozoUtils.readFlagOnce(FIRST_SCROLL_TO_UP, true)) {
                            ToastTips.showPullTips();
                        }
                    }
                }
            });
        }
    }

    /**
     * Lays the list directly below upView rather than overlapping it. For example, with upView 600
     * px tall and the list 1000 px, the list occupies 600..1600. The optional third view is pushed
     * down by scrollY, so at scrollY 300 it sits 300 px lower and appears unmoved on screen.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        baseXRecyclerView.layout(
                baseXRecyclerView.getLeft(),
                upView.getMeasuredHeight(),
                baseXRecyclerView.getRight(),
                upView.getMeasuredHeight() + baseXRecyclerView.getMeasuredHeight());
        if (bottomView != null)
            bottomView.layout(bottomView.getLeft(),
                    bottomView.getTop() + this.getScrollY(),
                    bottomView.getRight(),
                    bottomView.getBottom() + this.getScrollY());
    }

    /**
     * Distance is measured from lastTouchY, which only ACTION_DOWN sets, so direction is relative
     * to the press point. For example, with slop 8 and a press at 500, a move to 490 is up and a
     * move to 495 is neither.
     */
    private boolean isMoveBeyondSlop(float currentY) {
        return Math.abs(currentY - lastTouchY) > touchSlop;
    }

    private boolean isMovingUp(float currentY) {
        return isMoveBeyondSlop(currentY) && (currentY - lastTouchY) < 0;
    }

    private boolean isMovingDown(float currentY) {
        return isMoveBeyondSlop(currentY) && (currentY - lastTouchY) > 0;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        // 未允许滚动
        if (!scrollEnabled) {
            return super.dispatchTouchEvent(event);
        }

        int action = event.getAction();
        // Captured before handling, so the release checks see the offset left by the last MOVE.
        int currentScrollY = getScrollY();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates are used so that the panel's own scrolling does not shift
                // the reference point.
                lastTouchY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isBeingDragged = false;
                dragStartRecorded = false;

                // Fires on release when the offset has reached upView's bottom, where the snap
                // below does not run.
                if( scrollListener != null
                        && currentScrollY >= upView.getBottom() && currentScrollY > 0){
                    scrollListener.onPanelExpanded();
                }
                // 滑到特定位置，设置滚动（滑动生效）
                if (currentScrollY != 0 && currentScrollY < upView.getBottom()) {
                    // 上滑
                    if (isDraggingUp && isUpViewAtBottom()) {
                        smoothScrollTo(upView.getBottom());
                        if (scrollListener != null) {
                            scrollListener.onPanelExpanded();
                        }
                        isDraggingUp = false;
                        ElrozoUtils.onEvent("用户练习上滑次数");

                        // Returning true keeps the release from the children after the panel has
                        // handled it.
                        return true;
                    }
                    // 下滑
                    else {
                        smoothScrollTo(0);
                        if (scrollListener != null) {
                            scrollListener.onPanelCollapsed();
                        }
                        ElrozoUtils.onEvent("用户练习下拉次数");

                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Recomputed on every MOVE, so a drag that reverses near its end snaps according
                // to its final direction.
                isDraggingUp = isMovingUp(event.getRawY());
                boolean isDraggingDown = isMovingDown(event.getRawY());
                // 无效果的滑动（已在顶部时下拉）
                if (isDraggingDown && getScrollY() == 0 && upView.getScrollY() == 0) {
                    // Consumed so children receive no pull at the very top.
                    return true;
                }

                // 启动滑动面板的情况：
                // 1. 列表滚动到底部，再向上滑动(currentScrollY < upView.getMeasuredHeight()，防止完全显示第二个列表时拖动问题)
                // 2. 列表滚动到顶部,再向下滑动
                if (isDraggingUp && isUpViewAtBottom() && currentScrollY < upView.getMeasuredHeight()
                        || isDraggingDown && isBaseListAtTop() && currentScrollY > 0) {
                    isBeingDragged = true;
                    if (!dragStartRecorded) {
                        dragStartY = event.getRawY();
                        dragStartRecorded = true;
                        dragStartScrollY = currentScrollY;
                    }
                } else {
                    isBeingDragged = false;
                    dragStartRecorded = false;
                }

                if (isBeingDragged) {
                    // Offset equals the scroll at drag start plus finger travel since then. For
                    // example, start scroll 0, start Y 800 and current Y 700 give 100, then
                    // clamped to 0..upView.getBottom().
                    int dragDelta = (int) (dragStartY - event.getRawY() + dragStartScrollY);

                    dragDelta = dragDelta < 0 ? 0 : dragDelta;
                    // 限制上滑范围
                    dragDelta = dragDelta > upView.getBottom() ? upView.getBottom() : dragDelta;

                    scrollTo(0, dragDelta);
                    // Consuming the MOVE while dragging keeps the children from scrolling at the
                    // same time.
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Animates over 500 ms only when more than 250 ms have passed since the previous call.
     * Otherwise it aborts any running animation and jumps straight to the target. lastScrollTime
     * is updated on every call.
     */
    public final void smoothScrollBy(int dy) {
        // 距上次滚动超过一定时间才使用动画，否则直接滚动
        if (AnimationUtils.currentAnimationTimeMillis() - lastScrollTime > ANIMATED_SCROLL_GAP) {
            scroller.startScroll(0, getScrollY(), 0, dy, 500);
            invalidate();
        } else {
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            scrollBy(0, dy);
        }

        lastScrollTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public boolean isUpViewFullyScrolled() {
        // The getScrollY() > 0 check stops an unscrolled panel from counting as fully scrolled
        // when upView's bottom is 0.
        return upView != null && getScrollY() > 0 && getScrollY() >= upView.getBottom();
    }

    /**
     * <p>Like {@link View#scrollTo}, but scroll smoothly instead of immediately.</p>
     *
     * @param y the position where to scroll on the Y axis
     */
    public final void smoothScrollTo(int y) {
        smoothScrollBy(y - getScrollY());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // Clamps the reported offset so it is never negative.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    /**
     * Each frame moves to the Scroller's current position and invalidates again until
     * computeScrollOffset reports the animation finished.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    // 第一个view是否已经滑到底部
    private boolean isUpViewAtBottom() {
        boolean atBottom = false;
        if (upView != null) {
            if (upView instanceof AdapterView) {
                atBottom = isAdapterAtBottom((AdapterView) upView);
            } else if (upView instanceof ScrollView) {
                atBottom = isScrollViewAtBottom((ScrollView) upView);
            } else if (upView instanceof RecyclerView) {
                atBottom = isRecyclerAtBottom((RecyclerView) upView);
            } else if (upView.getScrollY() <= 0) {
                atBottom = true;
            }
        }
        return atBottom;
    }

    /**
     * True when the scroll has reached child height minus viewport height, so content shorter than
     * the viewport counts as at bottom. A ScrollView with no child gives false.
     */
    private boolean isScrollViewAtBottom(ScrollView scrollView) {
        View lastChild = scrollView.getChildAt(0);
        return lastChild != null && (lastChild.getHeight() - scrollView.getHeight() <= scrollView.getScrollY());
    }

    private boolean isBaseListAtTop() {
        boolean atTop = false;
        if (baseXRecyclerView != null) {
            if (baseXRecyclerView instanceof AdapterView) {
                atTop = isAdapterAtTop((AdapterView) baseXRecyclerView);
            } else if (baseXRecyclerView instanceof RecyclerView) {
                // For a RecyclerView, "list at top" means the explanation child has reached the
                // top edge, as isExplainAtTop defines it, not that item 0 is showing.
                atTop = isExplainAtTop((RecyclerView) baseXRecyclerView);
            } else if (baseXRecyclerView.getScrollY() <= 0) {
                atTop = true;
            }
        }
        return atTop;
    }

    /**
     * AdapterView是否滑到顶部
     */
    private boolean isAdapterAtTop(AdapterView adapterView) {
        boolean atTop = false;
        if (adapterView != null) {
            int viewPos = adapterView.getFirstVisiblePosition();
            View view = adapterView.getChildAt(0);
            if (viewPos == 0 && (view != null && view.getTop() >= 0)) {
                atTop = true;
            }
        }
        return atTop;
    }

    private boolean isAdapterAtBottom(AdapterView adapterView) {
        boolean atBottom = false;
        if (adapterView != null) {
            int viewPos = adapterView.getLastVisiblePosition();
            // Visible children are indexed from the first visible position. For example, first 3
            // and last 7 select child 4, and with 8 items adapterCount is 7, so the check passes
            // when that child's bottom fits.
            View view = adapterView.getChildAt(adapterView.getLastVisiblePosition() - adapterView.getFirstVisiblePosition());
            int adapterCount = adapterView.getCount() - 1;
            if (viewPos == adapterCount && (view != null && adapterView.getHeight() >= view.getBottom())) {
                atBottom = true;
            }
        }
        return atBottom;
    }

    private boolean isRecyclerAtBottom(RecyclerView recyclerView) {
        boolean atBottom = false;
        if (recyclerView != null) {
            // At bottom once the visible extent plus offset covers the whole scroll range, which
            // includes content shorter than the view.
            if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                    >= recyclerView.computeVerticalScrollRange()) {
                atBottom = true;
            }
        }
        return atBottom;
    }

    // 解析-题干View是否滑到顶部不可见位置
    private boolean isExplainAtTop(RecyclerView recyclerView) {
        boolean atTop = false;
        if (recyclerView != null) {
            // Checks the attached child at index 1, not adapter position 1. When that child is not
            // a QuestionExplainView, the result is false.
            View questionExplainView = recyclerView.getChildAt(1);
            if (questionExplainView != null
                    && questionExplainView instanceof QuestionExplainView
                    && ((QuestionExplainView) questionExplainView).getTop() <= 0) {
                atTop = true;
            }
        }
        return atTop;
    }

    private boolean canScrollDownInternal() {
        return true;
    }

    // 是否没有滚动偏移
    private boolean isScrolledToTop() {
        return getScrollY() <= 0;
    }

    /**
     * limit user scroll action
     */
    public void setEnableScroll(boolean enable) {
        scrollEnabled = enable;
        if (!enable && getScrollY() > 0) {
            scrollTo(0, 0);
            if (scrollListener != null) {
                scrollListener.onPanelCollapsed();
            }
        }
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * Listener set through setCurrentShowListener. It may be null, and every call site checks for
     * that.
     */
    private ScrollListener scrollListener;

    public void setCurrentShowListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface ScrollListener {
        void onPanelCollapsed();

        void onPanelExpanded();
    }
}
