/*
 * Linear layout manager that catches any exception thrown during onLayoutChildren and logs it
 * instead of letting it crash. The layout pass stops where the exception occurred, so the visible
 * children can stay in whatever state they had reached.
 */
package com.zenranix.elrozo.android.practice_refactor.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.LogUtils;

public class SafeLayoutManager extends LinearLayoutManager {

    public SafeLayoutManager(Context context) {
        super(context);
    }

    public SafeLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SafeLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            LogUtils.debugThrowable("exception", e);
        }
    }
}
