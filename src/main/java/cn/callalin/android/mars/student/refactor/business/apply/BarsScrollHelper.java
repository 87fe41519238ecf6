/*
 * Slides a top bar and a bottom bar out of view and back in response to finger drags and list
 * scrolling. dispatchTouchEvent measures vertical drag distance and calls hideBars or showBars,
 * which share the barsShown flag so an animation plays only on a real change. onScrolled
 * separately toggles a bottom bar's visibility from the scroll deltas and a watched view's
 * position.
 */
package cn.callalin.android.mars.student.refactor.business.apply;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;

import jiakaokeyi.app.good.R;

public class BarsScrollHelper {

    private static final int ANIM_DURATION_LONG = 500;
    private static final int ANIM_DURATION_SHORT = 200;
    private View topBar;
    private View bottomBar;
    /**
     * Starts true, so showBars does nothing until hideBars has run once.
     */
    private boolean barsShown = true;
    private float downY;
    private int scrollThreshold;
    private int swipeSlop;

    public BarsScrollHelper(View topBar, View bottomBar) {
        // Defaults the hide threshold to the top bar height dimension in pixels, truncated to int.
        this(topBar, bottomBar, (int) CallalinConfig.getContext().getResources().getDimension(R.dimen.mars__default_top_bar_height));
    }

    public BarsScrollHelper(View topBar, View bottomBar, int scrollThreshold) {
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.scrollThreshold = scrollThreshold;
        this.swipeSlop = 20;
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The reference point is also reset after each toggle, so distance is measured
                // from the last toggle. With threshold 48: down at y 300, then a move to 240 gives
                // -60 and hides the bars; a later move to 262 gives +22, above the slop of 20, and
                // shows them.
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > swipeSlop) {
                    showBars();
                    downY = ev.getY();
                } else if (ev.getY() - downY < -scrollThreshold) {
                    hideBars();
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
    }

    private void hideBars() {
        if (barsShown) {
            barsShown = false;
            // Both bars move up by the top bar's measured height, read at this moment; before
            // layout that height is 0 and nothing moves.
            playBarsAnimation(ObjectAnimator.ofFloat(topBar, "translationY", new float[]{0, -topBar.getMeasuredHeight()}),
                    ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{0, -topBar.getMeasuredHeight()}),
                    ANIM_DURATION_LONG);
        }
    }

    public void showBars() {
        if (!barsShown) {
            barsShown = true;
            playBarsAnimation(ObjectAnimator.ofFloat(topBar, "translationY", new float[]{-topBar.getMeasuredHeight(), 0}),
                    ObjectAnimator.ofFloat(bottomBar, "translationY", new float[]{-topBar.getMeasuredHeight(), 0}),
                    ANIM_DURATION_LONG);
        }
    }

    // Plays both bar animations together
    private void playBarsAnimation(ObjectAnimator anim1, ObjectAnimator anim2, int duration) {
        AnimatorSet animatorGroup = new AnimatorSet();
        animatorGroup.play(anim1).with(anim2);
        animatorGroup.setDuration(duration);
        animatorGroup.start();
    }

    /**
     * The bottomBar parameter hides the field of the same name: only the passed view's visibility
     * changes here, while the animations use the field.
     */
    public void onScrolled(View view, View bottomBar, int dx, int dy) {
        if (dx == 0) {
            showBars();
        }
        // With dx 0 and dy negative, dx > dy, so the bottom bar is shown. When dy is larger, the
        // view's top is compared with the top bar's current y, which includes any translation,
        // plus the threshold; e.g. y 0 and threshold 48 hide it once the top passes 48.
        if (dx > dy) {
            if (bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
        } else if (dx < dy) {
            if (view.getTop() <= topBar.getY() + scrollThreshold) {
                if (bottomBar.getVisibility() == View.GONE) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            } else if (view.getTop() > topBar.getY() + scrollThreshold) {
                if (bottomBar.getVisibility() == View.VISIBLE) {
                    bottomBar.setVisibility(View.GONE);
                }
            }
        } else if (view.getTop() > topBar.getY() + scrollThreshold) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same as showBars but uses the 200 ms duration.
     */
    public void showBarsQuick() {
        if (!barsShown) {
            barsShown = true;
            playBarsAnimation(ObjectAnimator.ofFloat(topBar, "translationY", new float[]{-topBar.getMeasuredHeight(), 0}),
                    ObjectAnimator.ofFloat(bottomBar, "translationY",
                            new float[]{-topBar.getMeasuredHeight(), 0}),
                    ANIM_DURATION_SHORT);
        }
    }
}
