package com.solvino.qichebaojia.lib.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.DimensionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The row is as wide as its dots and gaps in the pass that measures it, and measuring it asks for
 * no further layout.
 */
@RunWith(RobolectricTestRunner.class)
public class LinearDotViewTest {

    @Test
    public void theRowTakesTheWidthOfItsDotsInTheSamePassAndAsksForNoNewLayout() {
        Context context = RuntimeEnvironment.getApplication();
        final int[] layoutsAsked = {0};
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void requestLayout() {
                layoutsAsked[0]++;
                super.requestLayout();
            }
        };
        LinearDotView dots = new LinearDotView(context);
        parent.addView(dots, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DimensionUtils.dip2px(8)));
        layoutsAsked[0] = 0;

        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());

        assertEquals(10 * DimensionUtils.dip2px(5) + 9 * DimensionUtils.dip2px(4), dots.getWidth());
        assertEquals("layouts asked for while measuring", 0, layoutsAsked[0]);
    }
}
