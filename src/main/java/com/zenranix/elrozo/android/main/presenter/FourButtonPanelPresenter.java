/*
 * Gives a four-button panel one fixed look at construction: bottom padding on each button, a
 * square size and top margin on each icon, and a set text size on each label.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.elrozo.android.main.view.MainPageFourButtonPanelView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public abstract class FourButtonPanelPresenter extends FourButtonsPresenter {

    public FourButtonPanelPresenter(MainPageFourButtonPanelView view) {
        super(view);
        // Runs after super(view) so the inherited view field is already set. A subclass
        // constructor body runs only after this styling has been applied.
        initView();
    }

    private void initView() {
        MainPageFourButtonPanelView panelView = (MainPageFourButtonPanelView) view;
        applyButtonPadding(panelView.getFirst());
        applyButtonPadding(panelView.getSecond());
        applyButtonPadding(panelView.getThird());
        applyButtonPadding(panelView.getFourth());
        applyImageLayout(panelView.getFirstImage());
        applyImageLayout(panelView.getSecondImage());
        applyImageLayout(panelView.getThirdImage());
        applyImageLayout(panelView.getFourthImage());
        applyTextStyle(panelView.getFirstButton());
        applyTextStyle(panelView.getSecondButton());
        applyTextStyle(panelView.getThirdButton());
        applyTextStyle(panelView.getFourthButton());
    }

    private void applyButtonPadding(View view) {
        // Replaces all four paddings, so any left, top or right padding from the layout is reset
        // to 0.
        view.setPadding(0, 0, 0, (int) ElrozoUtils.dipToPx(15));
    }

    private void applyImageLayout(ImageView view) {
        // An image with no layout params yet is skipped and keeps its size. Otherwise width copies
        // height, which makes the icon 44 by 44 dp.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (int) ElrozoUtils.dipToPx(44);
            layoutParams.width = layoutParams.height;
            layoutParams.topMargin = (int) ElrozoUtils.dipToPx(15);
        }
    }

    private void applyTextStyle(TextView textView) {
        // SP units scale with the user's font size setting, unlike the dp sizes above.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

}
