/*
 * Scrolls horizontally over a fixed duration. Every constructor ends in init, which reads the
 * inherited private scroller once; fastScrollBy and fastScrollTo then start that scroller
 * directly, falling back to smoothScrollBy when the read failed.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;

import java.lang.reflect.Field;

/**
 * 通过反射拿到 HorizontalScrollView 的 mScroller，以固定时长（500ms）滑动
 */
public class CustomSpeedHorizontalScrollView extends HorizontalScrollView {

    private OverScroller scroller;

    public CustomSpeedHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomSpeedHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSpeedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Class<?> classType;
        try {
            classType = this.getClass();
            // Walks up from the runtime class, so a subclass of this view still reaches
            // HorizontalScrollView, which declares the field.
            do {
                classType = classType.getSuperclass();
            } while (!classType.getName().equals("android.widget.HorizontalScrollView"));
            Field field = classType.getDeclaredField("mScroller");
            field.setAccessible(true);

            scroller = (OverScroller) field.get(CustomSpeedHorizontalScrollView.this);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * On the reflected path only horizontal movement is applied; dy is used only by the
     * smoothScrollBy fallback.
     */
    public void fastScrollBy(int dx, int dy) {
        if (scroller == null) {
            smoothScrollBy(dx, dy);
            return;
        }

        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }
        final int width = getWidth() - getPaddingRight() - getPaddingLeft();

        final int right = getChildAt(0).getWidth();
        final int maxX = Math.max(0, right - width);

        final int scrollX = getScrollX();

        // Clamps the target into [0, maxX] and turns it back into a delta. Example: a visible
        // width of 1080 and a child of 3000 give maxX 1920; at scrollX 1800 with dx 500, the
        // target 2300 clamps to 1920, so dx2 is 120.
        final int dx2 = Math.max(0, Math.min(scrollX + dx, maxX)) - scrollX;

        scroller.startScroll(scrollX, getScrollY(), dx2, 0, 500);
        // Starting the scroller moves nothing by itself; the redraw lets the framework's
        // computeScroll pass step it toward the target.
        invalidate();
    }

    public void fastScrollTo(int x, int y) {
        int dx = x - getScrollX();
        int dy = y - getScrollY();
        fastScrollBy(dx, dy);
    }

}
