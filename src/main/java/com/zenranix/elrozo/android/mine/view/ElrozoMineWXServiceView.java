/*
 * Gives callers the rl container and the bg round-corner image of elrozo__mine_wx_service after
 * one of the static inflate methods builds it. The children are bound once inflation finishes, and
 * getView returns the instance itself to the MVP layer.
 */
package com.zenranix.elrozo.android.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * Card from elrozo__mine_wx_service. Unlike the other views, it binds its children directly in
 * onFinishInflate, without an initView.
 */
public class ElrozoMineWXServiceView extends RelativeLayout implements MvpView {
    private RelativeLayout rl;
    private CallalinRoundCornerImageView bg;

    public ElrozoMineWXServiceView(Context context) {
      super(context);
    }

    public ElrozoMineWXServiceView(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
    }

    public static ElrozoMineWXServiceView inflate(ViewGroup viewGroup) {
      return (ElrozoMineWXServiceView) LayoutInflateUtils.inflate(viewGroup, R.layout.elrozo__mine_wx_service);
    }

    public static ElrozoMineWXServiceView inflate(Context context) {
      return (ElrozoMineWXServiceView) LayoutInflateUtils.inflate(context, R.layout.elrozo__mine_wx_service);
    }

    @Override
    protected void onFinishInflate() {
      super.onFinishInflate();
        // Runs after super.onFinishInflate, so the children from the XML are already in place. If
        // rl is not a RelativeLayout or bg is not a CallalinRoundCornerImageView, the casts throw
        // ClassCastException.
        rl = (RelativeLayout) findViewById(R.id.rl);
        bg = (CallalinRoundCornerImageView) findViewById(R.id.bg);
    }

    /**
     * Null until onFinishInflate has bound it.
     */
    public CallalinRoundCornerImageView getBg() {
        return bg;
    }

    public RelativeLayout getRl() {
        return rl;
    }

    @Override
    public View getView() {
        return this;
    }
}
