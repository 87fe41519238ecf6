/*
 * A RelativeLayout inflated from list_empty_view by either static factory, which returns itself as
 * its MVP view and keeps no state. Both factories cast the inflated root, so that layout's root
 * must be this class.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ListEmptyView extends RelativeLayout implements MvpView {
    public ListEmptyView(Context context) {
        super(context);
    }

    public ListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ListEmptyView inflateFromParent(ViewGroup parent) {
        return (ListEmptyView) LayoutInflateUtils.inflate(parent, R.layout.list_empty_view);
    }

    public static ListEmptyView inflateFromContext(Context context) {
        return (ListEmptyView) LayoutInflateUtils.inflateWithContext(context, R.layout.list_empty_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Hands this layout itself to the MVP framework as the view.
     */
    @Override
    public View getView() {
        return this;
    }
}
