package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * Holds the car-buying block of the current subject at the bottom of the main list.
 */
public class ZalvinixKemuBottomView extends FrameLayout implements MvpView {
    public ZalvinixKemuBottomView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }
}
