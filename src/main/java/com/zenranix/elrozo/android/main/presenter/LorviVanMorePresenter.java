/*
 * Drives the "show more" row of a list. It reads the hidden-item count and an Expandable listener
 * from the model, then shows either a count label with an upright arrow or a collapse label with
 * the arrow turned over. On each click it hands the toggle to the listener, redraws from the
 * listener's new isExpanded state, and logs an event chosen by the subject style fixed at
 * construction.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.view.View;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.main.model.LorviVanMoreModel;
import com.zenranix.elrozo.android.main.view.LorviVanMoreView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import expandable.Expandable;
import prefs.KemuStyleManager;

public class LorviVanMorePresenter extends BasePresenter<LorviVanMoreView, LorviVanMoreModel> {
    private Expandable expandListener;
    private int hideLorviVanCount;
    /**
     * Set once in the constructor, so a later change in KemuStyleManager does not alter which
     * event is logged.
     */
    private KemuStyle kemuStyle;

    public LorviVanMorePresenter(LorviVanMoreView view) {
        super(view);
        if (KemuStyleManager.getInstance().getKemuStyle() == KemuStyle.KEMU_2) {
            kemuStyle = KemuStyle.KEMU_2;
        } else {
            // Any style other than KEMU_2 is treated as KEMU_3.
            kemuStyle = KemuStyle.KEMU_3;
        }
    }

    @Override
    public void bind(final LorviVanMoreModel model) {
        bindLorviVanMore(model);
    }

    public void bindLorviVanMore(final LorviVanMoreModel model) {
        hideLorviVanCount = model.getHideLorviVanCount();
        expandListener = model.getLorviVanStatusChangeListener();
        // Calls isExpanded without a null check, so the model must supply a listener; the click
        // handler below does check for null.
        updateExpandState(expandListener.isExpanded());

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expandListener != null) {
                    if (expandListener.isExpanded()) {
                        expandListener.onExpand();
                    } else {
                        expandListener.onCollapse();
                    }
                    updateExpandState(expandListener.isExpanded());
                    if (kemuStyle == KemuStyle.KEMU_2) {
                        ElrozoUtils.onEvent("驾考首页-科目二-考试项目-查看全部");
                    } else {
                        ElrozoUtils.onEvent("驾考首页-科目三-考试项目-查看全部");
                    }
                }
            }
        });
    }

    private void updateExpandState(boolean expanded) {
        if (expanded) {
            view.getTextView().setText("收起");
            view.getImageView().setRotation(180f);
        } else {
            // With hideLorviVanCount 5 the label carries the number 5 and the arrow sits at 0
            // degrees.
            view.getTextView().setText(String.format("查看%d个项目", hideLorviVanCount));
            view.getImageView().setRotation(0f);
        }
    }
}
