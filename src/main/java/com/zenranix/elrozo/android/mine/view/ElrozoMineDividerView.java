/*
 * Provides a childless divider view for the elrozo__mine_divider layout. It is created through
 * either static inflate method and handed to the MVP layer via getView.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ElrozoMineDividerView extends View implements MvpView {
    public ElrozoMineDividerView(Context context) {
      super(context);
    }

    public ElrozoMineDividerView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    /**
     * This cast fails unless elrozo__mine_divider has this class as its root element.
     */
    public static ElrozoMineDividerView inflate(ViewGroup viewGroup) {
      return (ElrozoMineDividerView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_divider);
    }

    /**
     * Same cast rule as the ViewGroup overload above, but this one inflates from a Context alone.
     */
    public static ElrozoMineDividerView inflate(Context context) {
      return (ElrozoMineDividerView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_divider);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    /**
     * Empty because a plain View has no children to look up. onFinishInflate still calls it, so
     * any lookups added here would run after inflation, as they do in the other views.
     */
    private void initView() {
    }

    @Override
    public View getView() {
        return this;
    }
}
