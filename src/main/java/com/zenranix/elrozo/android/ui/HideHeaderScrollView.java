/*
 * Scroll view whose header child collapses by taking a negative top margin equal to its measured
 * height, and comes back into view when dragged down while the content is at the top. The header
 * is resolved lazily from a resource id during measurement, which also records its height and can
 * schedule a one-time auto-hide. onInterceptTouchEvent arms a pull on a down event at scroll
 * position 0 with the header hidden. onTouchEvent then classifies the drag as pulling or
 * scrolling, moves the header, and snaps it open or shut on release. Every margin change also
 * updates isHeaderHidden so that it tracks whether the margin is negative.
 */
package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.StaticScrollView;

public class HideHeaderScrollView extends StaticScrollView {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_HEADER_ANIMATING = 2;
    private static final int STATUS_SCROLLING = 3;
    /**
     * Time in ms for the header to travel its full height; shorter moves get a proportional share.
     */
    private static final int ANIMATION_DURATION = 500;

    private View headerView;
    private int headerViewId;
    private boolean isHeaderHidden;
    /**
     * Set when a pull snapped the header open and cleared when it snaps or is forced shut; read
     * through isAutoHidePending.
     */
    private boolean autoHidePending;
    private MarginLayoutParams headerLayoutParams;
    /**
     * Armed by a down event at the top with the header hidden, and cleared when the gesture ends.
     * Only an armed gesture can become a pull.
     */
    private boolean canPullHeader;
    private boolean autoHideAfterFirstShow;
    private HeaderAnimation headerAnimation;

    private int headerHeight;
    /**
     * Y of the down event that armed a pull; drag distances are measured from it.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int dragState = STATUS_IDLE;

    /**
     * Animates the header's top margin between two values, writing each frame through
     * setHeaderTopMargin, which keeps isHeaderHidden current.
     */
    private class HeaderAnimation extends Animation {
        int fromMargin;
        int toMargin;

        public void animateTo(int fromMargin, int toMargin) {
            if (null == headerView) {
                return;
            }
            // A call made while an animation is running is ignored, so the header finishes its
            // current move before a new one can start.
            if (hasStarted() && !hasEnded()) {
                return;
            }
            this.fromMargin = fromMargin;
            this.toMargin = toMargin;
            // Duration scales with distance. For a 200px header, going from -200 to 0 takes 500ms
            // and from -100 to 0 takes 250ms; setDuration drops the negative sign of a hiding
            // move.
            long duration = (long) ((toMargin - fromMargin) * 1f / headerHeight * HideHeaderScrollView.ANIMATION_DURATION);
            setDuration(Math.abs(duration));
            headerView.startAnimation(this);
        }

        @Override
        protected void ensureInterpolator() {
            // Overridden so each run uses an accelerating curve, whatever interpolator was set
            // before.
            setInterpolator(new AccelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            setHeaderTopMargin((int) (fromMargin + (toMargin - fromMargin) * interpolatedTime));
        }
    }

    public HideHeaderScrollView(Context context) {
        super(context);
        initOther(context, null);
    }

    public HideHeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOther(context, attrs);
    }

    public HideHeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOther(context, attrs);
    }

    /**
     * Reads the header id from XML, defaulting to -1 so no header is looked up, and caches the
     * platform touch slop.
     */
    private void initOther(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ElroZo__HideHeaderScrollView);
            headerViewId = ta.getResourceId(R.styleable.ElroZo__HideHeaderScrollView_elroZo_HideHeaderScrollView_headerViewId, -1);
            ta.recycle();
        }
        headerAnimation = new HeaderAnimation();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Dropping the cached view makes the next measure pass look up the new id.
     */
    public void setHeaderViewId(int viewId) {
        headerViewId = viewId;
        headerView = null;
    }

    public void setAutoHideAfterFirstShow(boolean autoHideAfterFirstShow) {
        this.autoHideAfterFirstShow = autoHideAfterFirstShow;
    }

    /**
     * Does nothing until a measure pass has found the header. The animated path updates
     * isHeaderHidden frame by frame.
     */
    public void open(boolean animate) {
        if (null == headerView) {
            return;
        }
        if (animate) {
            headerAnimation.animateTo(headerLayoutParams.topMargin, 0);
        } else {
            headerLayoutParams.topMargin = 0;
            headerView.setLayoutParams(headerLayoutParams);
            isHeaderHidden = false;
        }
    }

    public boolean isAutoHidePending() {
        return !isHeaderHidden && autoHidePending;
    }

    public boolean isOpened() {
        return !isHeaderHidden;
    }

    public void hideHeader(boolean animate) {
        if (animate) {
            animateHeaderHide();
        } else {
            hideHeaderImmediately();
        }
    }

    public int getHeaderViewHeight() {
        return headerHeight;
    }

    private void animateHeaderHide() {
        if (null != headerView) {
            headerAnimation.animateTo(headerLayoutParams.topMargin, -headerHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The header is resolved after super.onMeasure so its measured height is current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ensureHeaderView();
        if (null != headerView) {
            int newHeight = headerView.getMeasuredHeight();
            // Runs only when the height changes, which includes the first measure because
            // headerHeight starts at 0.
            if (headerHeight != newHeight) {
                headerHeight = newHeight;
                if (autoHideAfterFirstShow) {
                    autoHideAfterFirstShow = false;
                    // Hides the header 1.5 seconds after it is first measured, animating from its
                    // current margin; the flag is cleared so this happens once.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateHeaderHide();
                        }
                    }, 1500);
                } else if (isHeaderHidden) {
                    headerLayoutParams.topMargin = -headerHeight;
                    headerView.setLayoutParams(headerLayoutParams);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull can start only when the content is at the very top and the header is
                // collapsed; the down position becomes the drag origin.
                if (getScrollY() == 0 && isHeaderHidden) {
                    canPullHeader = true;
                    lastY = e.getY();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragState = STATUS_IDLE;
                canPullHeader = false;
                break;

            default:
                break;
        }
        // Interception is left to the base class; this override only records gesture state.
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        initVelocityTrackerIfNotExists();
        if (velocityTracker != null) {
            velocityTracker.addMovement(e);
        }

        switch (e.getAction()) {

            case MotionEvent.ACTION_MOVE:
                if (dragState == STATUS_IDLE && headerView != null) {
                    // A downward move past the touch slop from an armed down becomes a pull, and
                    // overscroll effects are turned off while it lasts.
                    if (canPullHeader && e.getY() - lastY > touchSlop) {
                        dragState = STATUS_PULLING;
                        setOverScrollMode(OVER_SCROLL_NEVER);
                    } else if (Math.abs(e.getY() - lastY) >= Math.abs(touchSlop / 3)) {
                        dragState = STATUS_SCROLLING;
                        // Once the content has scrolled at least the header's height, an open
                        // header collapses without animation.
                        if (!isHeaderHidden && getScrollY() >= headerHeight) {
                            hideHeaderImmediately();
                        }
                    }
                }
                // The header follows the finger until it is fully open. At that point
                // isHeaderHidden turns false and further moves are ignored.
                if (dragState == STATUS_PULLING && isHeaderHidden) {
                    moveHeader(e.getY() - lastY);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (dragState == STATUS_PULLING) {
                    if (isHeaderHidden) {
                        snapHeader();
                    }
                }
                endDrag();
                break;

            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }

        // The base class still receives every event, so normal scrolling continues alongside the
        // header handling.
        return super.onTouchEvent(e);
    }

    private void snapHeader() {
        // Opens if the header is at most 80% hidden. For a 200px header the margin must be at
        // least -160, meaning it was pulled 40px or more.
        if (headerLayoutParams.topMargin >= -headerHeight * 0.8) {
            headerAnimation.animateTo(headerLayoutParams.topMargin, 0);
            autoHidePending = true;
        } else {
            autoHidePending = false;
            headerAnimation.animateTo(headerLayoutParams.topMargin, -headerHeight);
        }
    }

    private void endDrag() {
        dragState = STATUS_IDLE;
        canPullHeader = false;
        setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
        recycleVelocityTracker();
    }

    private void moveHeader(final float deltaY) {
        // Maps drag distance to a margin clamped to the header range. With a 200px header, a 50px
        // pull gives -150 and a 300px pull gives 0.
        int topMargin = (int) (-headerHeight + deltaY);
        topMargin = Math.min(0, topMargin);
        topMargin = Math.max(-headerHeight, topMargin);
        setHeaderTopMargin(topMargin);
    }

    private void setHeaderTopMargin(final int margin) {
        headerLayoutParams.topMargin = margin;
        headerView.setLayoutParams(headerLayoutParams);
        isHeaderHidden = headerLayoutParams.topMargin < 0;
    }

    private void hideHeaderImmediately() {
        // Without layout params (no header found), only the flags change.
        if (null != headerLayoutParams) {
            int oldMargin = headerLayoutParams.topMargin;
            headerLayoutParams.topMargin = -headerHeight;
            headerView.setLayoutParams(headerLayoutParams);
            // Offsets the scroll by the amount the collapse shifted the content. From an open
            // 200px header (margin 0) it scrolls by -200, so the content stays in place on screen.
            scrollBy(0, -headerHeight - oldMargin);
        }
        isHeaderHidden = true;
        autoHidePending = false;
    }

    private void ensureHeaderView() {
        if (headerView == null) {
            // Ids of 0 or less, including the -1 default, mean no header. The found view's params
            // are cast to margin params.
            if (headerViewId > 0) {
                headerView = findViewById(headerViewId);
                headerLayoutParams = (MarginLayoutParams) headerView.getLayoutParams();
            }
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (velocityTracker == null && headerView != null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }
}
