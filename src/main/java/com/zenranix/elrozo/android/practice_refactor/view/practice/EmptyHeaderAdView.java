/*
 * Reserves horizontal space equal to the top ad's width while taking no height, whatever the
 * parent asks for.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EmptyHeaderAdView extends View {
    /**
     * Both sizes are read once, when this class is initialized, and are not read again afterwards.
     */
    private static final int adWidth = PracticeTopAdView.getAdWidth();
    private static final int adHeight = PracticeTopAdView.getAdHeight();

    public EmptyHeaderAdView(Context context) {
        super(context);
    }

    public EmptyHeaderAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyHeaderAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both parent specs are ignored: the width is forced to exactly adWidth and the height to
        // exactly 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(adWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
    }
}
