// Stand-in for PageIndicatorView: a row of dots following a ViewPager, the selected one in its
// colour (no animation).
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.rd.animation.type.AnimationType;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int count;
    private int selection;
    private int selectedColor = 0xFFFFFFFF;
    private int unselectedColor = 0x66FFFFFF;
    private int radius = 6;
    private int padding = 8;
    private AnimationType animationType = AnimationType.NONE;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() != null) {
            setCount(pager.getAdapter().getCount());
        }
        setSelection(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
        });
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getUnselectedColor() {
        return unselectedColor;
    }

    public void setUnselectedColor(int color) {
        unselectedColor = color;
        invalidate();
    }

    /** The dot radius in dp. */
    public int getRadius() {
        return radius;
    }

    public void setRadius(int radiusDp) {
        radius = radiusDp;
        requestLayout();
    }

    /** The space between dots in dp. */
    public int getPadding() {
        return padding;
    }

    public void setPadding(int paddingDp) {
        padding = paddingDp;
        requestLayout();
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = radius * 2 * density;
        int w = (int) (count * d + Math.max(0, count - 1) * padding * density);
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) d + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius * density;
        float step = 2 * r + padding * density;
        float cy = getHeight() / 2f;
        float left = (getWidth() - (count * step - padding * density)) / 2 + r;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? selectedColor : unselectedColor);
            canvas.drawCircle(left + i * step, cy, r, paint);
        }
    }
}
