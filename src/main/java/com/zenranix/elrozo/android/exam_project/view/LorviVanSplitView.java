/*
 * A 10dp-high, full-width divider that draws only its opaque background colour and uses no layout
 * file. Each constructor chains down to the three-argument one, which calls init.
 */
package com.zenranix.elrozo.android.exam_project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class LorviVanSplitView extends View implements MvpView {

    public LorviVanSplitView(Context context) {
        this(context, null);
    }

    public LorviVanSplitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorviVanSplitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundColor(0xfff5f5f5);
        // The float from dipToPx is truncated by the cast. When this view is inflated from XML,
        // the parent's generated params replace these, so this size holds for views created in
        // code.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ElrozoUtils.dipToPx(10)));
    }

    @Override
    public View getView() {
        return this;
    }
}
