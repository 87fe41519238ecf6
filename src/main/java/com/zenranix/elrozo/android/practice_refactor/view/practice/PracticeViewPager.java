/*
 * A ViewPager whose touch paging can be switched off and whose private scroller is swapped by
 * reflection to control page-change timing and easing. enableAutoScroll arms a one-shot flag: the
 * next scroll lasts at least 500 ms and uses an accelerate curve, while every other scroll uses a
 * quintic ease-out. On API 18 and up, only the first non-null transformer is applied, and it is
 * reapplied to every child after each layout.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import cn.callalin.android.core.utils.LogUtils;

import java.lang.reflect.Field;

public class PracticeViewPager extends ViewPager {

    private boolean pagingDisabled;
    private boolean autoScroll;
    private boolean autoScrollInProgress;
    private boolean pageTransformerSet;
    private PageTransformer pageTransformer;

    public PracticeViewPager(Context context) {
        super(context);
        initScroller();
    }

    public PracticeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        try {
            return super.getChildDrawingOrder(childCount, i);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Below API 18 every transformer is dropped, so pageTransformer stays null and onLayout
        // skips its loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && transformer != null) {
            // Only the first transformer is applied
            if (!pageTransformerSet) {
                super.setPageTransformer(reverseDrawingOrder, transformer);
                pageTransformerSet = true;
                pageTransformer = transformer;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A jump (setCurrentItem without a scroll) transforms the pages it adds before they are laid
        // out, from where their pooled views last stood; once laid out, they are transformed again.
        if (pageTransformer != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View page = getChildAt(i);
                // Position is the page's offset from the scroll, measured in page widths. For
                // example, left 1080, scrollX 540 and width 1080 give 0.5.
                pageTransformer.transformPage(page, (float) (page.getLeft() - getScrollX()) / getWidth());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While paging is disabled, both methods return false, so the pager neither intercepts nor
        // handles swipes.
        return !pagingDisabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !pagingDisabled && super.onInterceptTouchEvent(ev);
    }

    public void setDisablePaging(boolean isDisablePaging) {
        pagingDisabled = isDisablePaging;
    }

    private void initScroller() {
        try {
            // Writes to ViewPager's private mScroller. If the field cannot be set, the default
            // scroller stays, and enableAutoScroll no longer changes timing or easing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, new AutoScroller(getContext(), new ScrollInterpolator(2)));
        } catch (Exception exception) {
            LogUtils.debugThrowable("默认替换", exception);
        }

        // Installed from the constructor, so on API 18 and up this is the first transformer, and
        // any later setPageTransformer call is ignored.
        setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position > 0 && position <= 1) {
                    // A page at a position between 0 and 1 is shifted back by its own offset, so
                    // it holds still. At 0.5 with width 1080, the shift is -540.
                    page.setTranslationX(-page.getWidth() * position);
                } else {
                    page.setTranslationX(0);
                }
            }
        });
    }

    public void enableAutoScroll() {
        autoScroll = true;
    }

    private class AutoScroller extends Scroller {
        public AutoScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The first scroll after enableAutoScroll consumes the flag. A computed 300 ms becomes
            // 500, while 800 stays 800.
            if (autoScroll) {
                duration = Math.max(500, duration);
                autoScrollInProgress = true;
                autoScroll = false;
            } else {
                autoScrollInProgress = false;
            }
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    private class ScrollInterpolator extends AccelerateInterpolator {

        public ScrollInterpolator(float factor) {
            super(factor);
        }

        @Override
        public float getInterpolation(float input) {
            float result;
            if (autoScrollInProgress) {
                result = super.getInterpolation(input);
            } else {
                float t = input - 1.0f;
                // Quintic ease-out, (input-1)^5 + 1: an input of 0.5 gives 0.96875. The
                // auto-scroll curve with factor 2 is input to the fourth power, which gives
                // 0.0625.
                result = t * (t * t * t * t) + 1.0f;
            }
            return result;
        }
    }
}
