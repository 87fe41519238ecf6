/*
 * RecyclerView that caps its measured height at a value read from XML attributes. The cap is
 * loaded once in the constructors that take attributes. onMeasure replaces the parent's height
 * spec with an AT_MOST spec whenever the cap is positive.
 */
package com.zenranix.elrozo.android.main.exam_map.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.zenranix.elrozo.android.R;

public class MaxHeightRecyclerView extends RecyclerView {
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The current mMaxHeight (0 before loading) is the fallback, so without the attribute no
        // cap applies; match_parent or wrap_content give negative values, which onMeasure also
        // treats as no cap.
        mMaxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeightRecyclerView_MaxHeight, mMaxHeight);
        a.recycle();
    }

    @Override
    protected void onMeasure(final int widthSpec, final int heightSpec) {
        // Example: with a 300px cap the list may grow to 300px and shrinks below that to fit its
        // content; the parent's own height spec is dropped whenever a cap is set.
        final int heightSpecDelegate = mMaxHeight > 0 ? View.MeasureSpec.makeMeasureSpec(mMaxHeight, View.MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpecDelegate);
    }
}
