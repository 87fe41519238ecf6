package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectDownPaymentLayout;

/**
 * The main list row that shows a subject's down-payment block.
 */
public class ZalvinixDownPaymentLayout extends FrameLayout implements MvpView {
    public ZalvinixDownPaymentLayout(Context context) {
        super(context);
    }

    /**
     * Moves the given block into this row, unless it is here already.
     */
    public void bindData(KemuStyle kemuStyle, McbdSubjectDownPaymentLayout downPaymentLayout) {
        if (downPaymentLayout.getParent() == this) {
            return;
        }
        if (downPaymentLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) downPaymentLayout.getParent()).removeView(downPaymentLayout);
        }
        removeAllViews();
        addView(downPaymentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }
}
