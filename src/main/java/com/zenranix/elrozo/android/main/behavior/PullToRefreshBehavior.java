/*
 * Lets a RecyclerView be dragged down past its top by translating it, then snaps it either to a
 * trigger offset, which starts a refresh, or back to zero. Touch nested scrolls are claimed only
 * after setHeaderHeight has given a positive height, so the header behavior must bind first.
 * Unconsumed downward scroll opens the gap. While the gap is open, pre-scroll takes all vertical
 * movement and applies it with resistance. Stopping the scroll starts a ValueAnimator whose end
 * callback notifies listeners and sets triggered, which blocks new touches until onRefreshComplete
 * animates the list back.
 */
package com.zenranix.elrozo.android.main.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshBehavior extends CoordinatorLayout.Behavior {

    /**
     * 动画的持续时间(ms)
     */
    private static final int ANIMATION_DURATION = 500;

    /**
     * Translation at which the list rests while refreshing; it is set by the header behavior.
     */
    private float triggerOffset;
    /**
     * Upper bound of the list's translation and the scale for both drag resistance and animation
     * length; while it is 0, no touch nested scroll starts.
     */
    private float headerHeight;

    /**
     * Captured at the start of each touch nested scroll and used by onRefreshComplete, so a
     * refresh can only complete after a scroll has begun.
     */
    private RecyclerView recyclerView;

    /**
     * True from the end of the trigger animation until onRefreshComplete; new touches are
     * intercepted during that time.
     */
    private boolean triggered;
    /**
     * Set by onRefreshComplete to mark the next animation as the closing one, and cleared when
     * that animation ends.
     */
    private boolean refreshing;

    /**
     * Created once and then reused; starting a new animation cancels the one that is running.
     */
    private ValueAnimator animator;

    /**
     * Stays null until the first addListener call.
     */
    private List<PullRefreshListener> listeners;

    public PullToRefreshBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        return handleStartNestedScroll(coordinatorLayout, (RecyclerView) child, directTargetChild, target, nestedScrollAxes, type);
    }

    /**
     * Touch scrolls are claimed only once a header height is known, and the list is remembered for
     * later; non-touch scrolls defer to the base class.
     */
    public boolean handleStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child,
                                    @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        boolean result;
        if (type == ViewCompat.TYPE_TOUCH) {
            recyclerView = child;
            result = headerHeight > 0;
        } else {
            result = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
        }

        return result;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        handleNestedPreScroll(coordinatorLayout, (RecyclerView) child, target, dx, dy, consumed, type);
    }

    public void handleNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child,
                               @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Only acts while the list is already pulled down; at translation 0 or below, the list
        // scrolls normally.
        if (type == ViewCompat.TYPE_TOUCH) {
            float originalY = child.getTranslationY();
            float minOffset = 0;
            if (originalY <= minOffset) {
                return;
            }
            // 头部的偏移量
            float viewOffset = -(1.0f - (originalY / headerHeight)) * dy;
            // The applied move is dy scaled by the unopened share of the header. With headerHeight
            // 200 and translation 100, a dy of -10 adds 5, giving 105; near the full height the
            // list barely moves.
            viewOffset += child.getTranslationY();
            // 将偏移量限制在 0 与头部高度之间
            if (viewOffset < 0) {
                viewOffset = minOffset;
            } else if (viewOffset > headerHeight) {
                viewOffset = headerHeight;
            }
            child.setTranslationY(viewOffset);
            // All of dy is reported as consumed, so the RecyclerView does not scroll its content
            // while the gap is being adjusted.
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        handleNestedScroll(coordinatorLayout, (RecyclerView) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }

    public void handleNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child,
                            @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            // Negative unconsumed dy means the list is at its top and the finger is moving down.
            // The full amount is added with no resistance; once the list is translated, later
            // moves go through the pre-scroll path instead.
            if (dyUnconsumed < 0) {
                float viewOffset = -dyUnconsumed;
                viewOffset += child.getTranslationY();
                // 向下滑动时用未消耗的距离下移列表
                viewOffset = Math.max(viewOffset, 0);
                child.setTranslationY(viewOffset);
            }
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                   @NonNull View target, int type) {
        handleStopNestedScroll(coordinatorLayout, (RecyclerView) child, target, type);
    }

    public void handleStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView child,
                                @NonNull View target, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            float originalY = child.getTranslationY();
            // A release past 80% of the header snaps to triggerOffset, otherwise the list returns
            // to 0. With headerHeight 200, a release at 170 goes to the trigger and one at 150
            // closes.
            if (originalY > headerHeight * 0.8) {
                animateTranslationY(child, originalY, triggerOffset);
            } else {
                animateTranslationY(child, originalY, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return handleInterceptTouch(parent, (RecyclerView) child, ev);
    }

    public boolean handleInterceptTouch(CoordinatorLayout parent, RecyclerView child, MotionEvent ev) {
        // A new touch-down is swallowed while an animation runs or a refresh is pending, so the
        // list cannot be dragged mid-animation.
        boolean onTouch = ev.getAction() == MotionEvent.ACTION_DOWN && (animator != null && animator.isRunning() || triggered);
        if (onTouch) {
            return true;
        } else {
            return super.onInterceptTouchEvent(parent, child, ev);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                    @NonNull View target, float velocityX, float velocityY) {
        return handleNestedPreFling(coordinatorLayout, (RecyclerView) child, target, velocityX, velocityY);
    }

    public boolean handleNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull RecyclerView child,
                                 @NonNull View target, float velocityX, float velocityY) {
        // Flings are consumed while the list is translated, so no fling runs while the gap is
        // open.
        return child.getTranslationY() > 0;
    }

    /**
     * 动画化 View 的偏移量
     *
     * @param view   需要移动的 View
     * @param start  动画开始时的纵坐标
     * @param target 动画结束时的纵坐标
     */
    private void animateTranslationY(final View view, final float start, final float target) {
        if (view != null) {
            // The listeners attached here capture the view passed on the first call; later calls
            // reuse them, so every animation moves that same view.
            if (animator == null) {
                animator = new ValueAnimator();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float ty = (float) animation.getAnimatedValue();
                        view.setTranslationY(ty);
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // 如果是结束刷新的动画则执行
                        if (refreshing) {
                            for (PullRefreshListener listener : listeners) {
                                listener.onPullStart();
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // With no listeners registered nothing further happens, and triggered is
                        // never set.
                        if (CollectionUtils.isEmpty(listeners)) {
                            return;
                        }

                        // Ending exactly at triggerOffset starts a refresh; the closing animation
                        // ends at 0 and does not.
                        if (view.getTranslationY() == triggerOffset) {
                            for (PullRefreshListener listener : listeners) {
                                listener.onRefreshTriggered(PullToRefreshBehavior.this);
                            }
                            triggered = true;
                        }
                        // Only the closing animation started by onRefreshComplete reports
                        // onPullEnd.
                        if (refreshing) {
                            refreshing = false;
                            for (PullRefreshListener listener : listeners) {
                                listener.onPullEnd();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                // Cancelling runs no listener code here because onAnimationCancel is empty; the
                // new range then starts from the given start value.
                animator.cancel();
            }

            // Duration scales with distance over headerHeight, so moving 100 px with headerHeight
            // 200 takes 250 ms.
            long duration = (long) (ANIMATION_DURATION * (Math.abs(target - start) / headerHeight));
            animator.setDuration(duration);
            animator.setFloatValues(start, target);
            animator.start();
        }
    }

    /**
     * Null listeners and listeners already registered are ignored.
     */
    public void addListener(PullRefreshListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Marks the next animation as closing before starting it, so its start raises onPullStart.
     * triggered is cleared right after, leaving touches blocked only while the animator runs.
     */
    void onRefreshComplete() {
        refreshing = true;
        animateTranslationY(recyclerView, recyclerView.getTranslationY(), 0);
        triggered = false;
    }

    /**
     * 设置触发刷新的偏移量
     *
     * @param triggerOffset 触发刷新的偏移量
     */
    void setTriggerOffset(float triggerOffset) {
        this.triggerOffset = triggerOffset;
    }

    /**
     * 设置头部布局的高度
     *
     * @param headerHeight 头部布局的高度
     */
    void setHeaderHeight(float headerHeight) {
        this.headerHeight = headerHeight;
    }

}
