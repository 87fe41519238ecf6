/*
 * Container that lets one child, the view with id iv_global_media_control, be dragged with
 * ViewDragHelper and then snap to the nearer side edge. The touch overrides feed events into the
 * drag helper. Its callback clamps the drag, records the new position and picks a side on release,
 * and computeScroll drives the snap animation. The last position is kept in static fields that all
 * instances share, and onLayout reapplies it after every layout.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

/**
 * 懒人选车内容视图，通用容器。
 * <p>
 * 若容器内部存在控件需要消费拖动事件，请更新 {@link #onTouchEvent(MotionEvent)}、
 * {@link #onInterceptTouchEvent(MotionEvent)}
 */
public class McbdContentView extends FrameLayout {

    private ViewDragHelper dragHelper;

    /**
     * Found in onFinishInflate, so it stays null when the container is built in code without that
     * child.
     */
    private View mediaControlView;

    /**
     * Static, so the dragged position carries over to every instance of this container; zero on
     * both means no position has been stored yet.
     */
    private static int offsetX;
    private static int offsetY;

    public McbdContentView(Context context) {
        super(context);
        init();
    }

    public McbdContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mediaControlView = findViewById(R.id.iv_global_media_control);
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int id) {
                // Only the media control can be captured; other children never start a drag.
                return isMediaControlView(child);
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                if (isMediaControlView(child)) {
                    // Keeps the button fully inside the container horizontally, between 0 and the
                    // width minus its own width.
                    if (left > getWidth() - child.getWidth()) {
                        left = getWidth() - child.getWidth();
                    } else if (left < 0) {
                        left = 0;
                    }
                }
                return left;
            }

            @Override
            public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
                if (isMediaControlView(capturedChild)) {
                    capturedChild.setBackgroundResource(R.drawable.mcbd__bg_global_media_control_circle);
                    UserBehaviorStatisticsUtils.onEvent(McbdUtils.makeStatProvider(false, "全局悬浮按钮"), "拖动悬浮按钮");
                }
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (isMediaControlView(changedView) && mediaControlView != null) {
                    // Reads the child's actual left and top after the move, not the proposed
                    // values, so the next layout can restore the same spot.
                    offsetX = mediaControlView.getLeft();
                    offsetY = mediaControlView.getTop();
                }
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return isMediaControlView(child) ? getWidth() : 0;
            }

            @Override
            public int getViewVerticalDragRange(@NonNull View child) {
                return isMediaControlView(child) ? getHeight() : 0;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                // Keeps the top at least 48dp down and the bottom inside the container, whichever
                // child is passed in.
                return Math.min(getHeight() - child.getHeight(), Math.max(top, DimensionUtils.dip2px(48)));
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                if (isMediaControlView(releasedChild)) {
                    final int maxWidth = getWidth() - releasedChild.getWidth();
                    // Snaps to the nearer edge: with width 1080 and a 150 px button, maxWidth is
                    // 930, so a release at left 400 (below 465) settles at 0 and one at 500
                    // settles at 930.
                    final boolean left = releasedChild.getLeft() < maxWidth / 2;
                    releasedChild.setBackgroundResource(left ? R.drawable.mcbd__bg_global_media_control_side_left : R.drawable.mcbd__bg_global_media_control_side_right);

                    // Only starts the animation; computeScroll advances it frame by frame until it
                    // settles.
                    dragHelper.settleCapturedViewAt(left ? 0 : maxWidth, releasedChild.getTop());

                    invalidate();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A touch on the button stops the parent from taking the gesture; onTouchEvent lifts
            // this again on up or cancel.
            if (dragHelper.isViewUnder(mediaControlView, (int) ev.getX(), (int) ev.getY())) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception ignore) {
        }
        // Reached only when the code above threw; default interception then decides.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always claims the event so the drag helper keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mediaControlView != null) {
            // With no stored vertical position, the button starts half the container height down.
            if (offsetY == 0 && getHeight() != 0) {
                offsetY = getHeight() / 2;
            }
            if (offsetX != 0 || offsetY != 0) {
                mediaControlView.offsetLeftAndRight(offsetX);
                mediaControlView.offsetTopAndBottom(offsetY);
            }
            // While no drag is in progress, the background is set to match the side the button
            // rests on, using the same half-width test as on release.
            if (dragHelper.getCapturedView() == null) {
                final boolean isLeft = mediaControlView.getLeft() < (getWidth() - mediaControlView.getWidth()) / 2;
                mediaControlView.setBackgroundResource(isLeft ? R.drawable.mcbd__bg_global_media_control_side_left : R.drawable.mcbd__bg_global_media_control_side_right);
            }
        }
    }

    private boolean isMediaControlView(View view) {
        return view.getId() == R.id.iv_global_media_control;
    }
}
