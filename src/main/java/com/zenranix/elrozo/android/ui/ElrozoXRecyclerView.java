/*
 * Makes the XRecyclerView list usable as an MvpView by returning itself from getView. A presenter
 * can then be handed the list directly, without a separate wrapper view.
 */
package com.zenranix.elrozo.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView;

public class ElrozoXRecyclerView extends XRecyclerView implements MvpView {

    public ElrozoXRecyclerView(Context context) {
        super(context);
    }

    public ElrozoXRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElrozoXRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }
}
