/*
 * Drives a header LinearLayout that sits above the list RecyclerView. It keeps the header attached
 * to the list's vertical translation and plays its first child's frame animation while a refresh
 * runs. When CoordinatorLayout accepts the dependency with id recycler_view, this behavior passes
 * the header's measured height and a trigger offset to the list's PullToRefreshBehavior and
 * registers itself as that behavior's listener. On the first layout the header is shifted up by
 * its own height, so it starts hidden. A triggered refresh starts the image animation and, one
 * second later, tells the list behavior the refresh is complete.
 */
package com.zenranix.elrozo.android.main.behavior;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.R;

public class HeaderBehavior extends CoordinatorLayout.Behavior implements PullRefreshListener {

    /**
     * Set on the first layout pass only, and then used as the marker that the initial hide has
     * already been applied.
     */
    private LinearLayout headerLayout;
    /**
     * First child of the header, refreshed on each dependency change; while it is null, a refresh
     * runs without any frame animation.
     */
    private ImageView headerImage;

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return bindRecyclerView(parent, (LinearLayout) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return syncHeaderTranslation(parent, (LinearLayout) child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return placeHeader(parent, (LinearLayout) child, layoutDirection);
    }

    /**
     * Lays the header out normally, then on the first call only moves it up by its full height: a
     * 150 px header gets translationY -150 and sits above the list. Later layouts keep the
     * translation that the list sync set.
     */
    public boolean placeHeader(CoordinatorLayout parent, LinearLayout child, int layoutDirection) {
        boolean result = super.onLayoutChild(parent, child, layoutDirection);
        if (headerLayout == null) {
            headerLayout = child;
            headerLayout.setTranslationY(-headerLayout.getMeasuredHeight());
        }
        return result;
    }

    /**
     * Accepts only a RecyclerView with id recycler_view, whose behavior must be a
     * PullToRefreshBehavior for the cast to succeed. The trigger offset is 1.2 times the first
     * child's height, so a 100 px image gives 120 px. addListener ignores repeats, so repeated
     * dependency checks register this header once.
     */
    public boolean bindRecyclerView(CoordinatorLayout parent, LinearLayout child, View dependency) {
        boolean bindResult = dependency instanceof RecyclerView && dependency.getId() == R.id.recycler_view;
        if (bindResult) {
            PullToRefreshBehavior ptrBehavior = (PullToRefreshBehavior) ((CoordinatorLayout.LayoutParams) dependency.getLayoutParams()).getBehavior();
            ptrBehavior.setHeaderHeight(child.getMeasuredHeight());
            ptrBehavior.setTriggerOffset(child.getChildAt(0).getMeasuredHeight() * 1.2f);
            ptrBehavior.addListener(this);
        }

        return bindResult;
    }

    /**
     * Keeps the header's bottom edge on the list's top. Its translation is the list translation
     * minus the header height, so a list pulled down 120 px under a 150 px header puts the header
     * at -30.
     */
    public boolean syncHeaderTranslation(CoordinatorLayout parent, LinearLayout child, View dependency) {
        float dependencyPadding = dependency.getTranslationY() - child.getPaddingBottom();
        headerImage = (ImageView) child.getChildAt(0);
        child.setTranslationY(dependency.getTranslationY() - child.getMeasuredHeight());
        return false;
    }

    @Override
    public void onPullStart() {
    }

    @Override
    public void onPullEnd() {
    }

    @Override
    public void onRefreshTriggered(final PullToRefreshBehavior behavior) {
        final AnimationDrawable capturedDrawable;
        // The image background must be an AnimationDrawable; it is only started once the image has
        // been cached.
        if (headerImage != null) {
            capturedDrawable = (AnimationDrawable) headerImage.getBackground();
            capturedDrawable.start();
        } else {
            capturedDrawable = null;
        }

        // After 1000 ms the list is animated back to zero and the drawable captured here is
        // stopped, even if headerImage has changed in the meantime.
        UiThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                behavior.onRefreshComplete();
                if (capturedDrawable != null) {
                    capturedDrawable.stop();
                }
            }
        }, 1000L);
    }

}
