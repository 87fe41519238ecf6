/*
 * An XRecyclerView subclass that adds no behaviour: its three constructors pass their arguments
 * unchanged to the parent.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

public class PracticeRecyclerView extends XRecyclerView {
    private static final int SPAN_COUNT = 3;
    public PracticeRecyclerView(Context context) {
        super(context);
    }

    public PracticeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing defStyleAttr through keeps styled inflation working the same as in XRecyclerView.
     */
    public PracticeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
