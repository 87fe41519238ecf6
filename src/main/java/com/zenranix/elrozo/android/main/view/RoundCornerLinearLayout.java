/*
 * A LinearLayout that hands corner drawing to a RoundCornerViewHelper. draw and dispatchDraw each
 * pass the canvas to the helper before calling the superclass. The helper exists only when the
 * view is inflated with attributes or when setCorners is called; otherwise both draw paths behave
 * like a plain LinearLayout.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundCornerLinearLayout extends LinearLayout {
    /**
     * This stays null for the one-argument constructor until setCorners runs, and the draw
     * overrides check it before use.
     */
    private RoundCornerViewHelper cornerHelper;

    public RoundCornerLinearLayout(Context context) {
        // This passes null attrs, so initHelper creates no helper on this path.
        this(context, null);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs);
    }

    private void initHelper(Context context, AttributeSet attrs) {
        if (attrs != null) {
            cornerHelper = new RoundCornerViewHelper(context, attrs);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The helper receives the canvas before the superclass draws, so its setup applies to the
        // background drawing.
        if (cornerHelper != null) {
            cornerHelper.draw(canvas);
        }
        super.draw(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (cornerHelper != null) {
            cornerHelper.dispatchDraw(canvas);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Views created in code get their helper lazily here, while an existing helper only has its
     * radii updated.
     */
    public void setCorners(@NonNull float[] radius) {
        if (cornerHelper == null) {
            cornerHelper = new RoundCornerViewHelper(radius);
        } else {
            cornerHelper.setCorners(radius);
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }
}
