package com.zenranix.elrozo.android.vip.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of round page dots; the selected one takes the selected colour.
 */
public class DotViewLayout extends LinearLayout {

    private int selectedColor;
    private int normalColor;

    public DotViewLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public DotViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Replaces the dots with count new ones of the given diameter in pixels, the first selected.
     */
    public void initDots(int count, int selectedColor, int normalColor, int size) {
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            dot.setBackground(drawable);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        setSelected(0);
    }

    public void setSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? selectedColor : normalColor);
        }
    }
}
