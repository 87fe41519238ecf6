/*
 * Binds a mask, an icon and a text child of the elrozo__mine_common_line layout once inflation
 * completes, and hands them out through getters. Either static inflate method creates the row, and
 * onFinishInflate then calls initView to fill the three fields.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * One row of the mine screen, inflated from elrozo__mine_common_line. The getters are plain field
 * reads and return null until onFinishInflate has run.
 */
public class ElrozoMineCommonView extends RelativeLayout implements MvpView {
    /**
     * Kept as a plain View with no cast, so common_line_mask may be any view type in the layout.
     */
    private View commonLineMask;

    public ImageView getLeftIcon() {
        return leftIcon;
    }

    public TextView getContent() {
        return content;
    }

    public View getCommonLineMask() {
        return commonLineMask;
    }

    private ImageView leftIcon;
    private TextView content;

    public ElrozoMineCommonView(Context context) {
      super(context);
    }

    public ElrozoMineCommonView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMineCommonView inflate(ViewGroup viewGroup) {
      return (ElrozoMineCommonView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_common_line);
    }

    public static ElrozoMineCommonView inflate(Context context) {
      return (ElrozoMineCommonView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_common_line);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
      initView();
    }

    private void initView() {
        commonLineMask = findViewById(R.id.common_line_mask);
        // The order of the three lookups does not matter; each one is an independent search of
        // this view's subtree.
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        content = (TextView) findViewById(R.id.content);
    }

    @Override
    public View getView() {
        return this;
    }
}
