/*
 * Abstract base for a panel of four buttons that binds them in one of two modes and leaves the
 * default action of each button to subclasses. When the model carries exactly four icons, each
 * button takes its title, image and red point from the matching icon, and the icons are refreshed
 * only while visibleToUser is set. Otherwise the buttons use the model's fixed drawables, names
 * and red-point flags and numbers. Click listeners are set after either mode. onClick maps the
 * four view ids to icon indexes 0 to 3, and each subclass handler runs only when handleIconClick
 * returns false.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import icon.ButtonIcon;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.model.FourButtonsModel;
import com.zenranix.elrozo.android.main.view.MainPageFourButtonPanelView;
import com.zenranix.elrozo.android.ui.common.RedPointView;

import java.util.List;

abstract public class FourButtonsPresenter extends BasePresenter
        implements View.OnClickListener {

    /**
     * Model from the last bind with a non-null model; null before that.
     */
    protected FourButtonsModel buttonsModel;
    /**
     * Decides the binding mode: only a list of exactly four entries switches the panel to icon
     * mode.
     */
    protected List<ButtonIcon> iconList;
    /**
     * Set only by setVisibleToUser; it lets bindModel refresh icons right away instead of waiting
     * for the panel to become visible.
     */
    private boolean visibleToUser;

    @Override
    public void bind(BaseModel model) {
        // Any other model type throws ClassCastException.
        bindModel((FourButtonsModel) model);
    }

    public FourButtonsPresenter(MainPageFourButtonPanelView view) {
        super(view);
    }

    public void bindModel(FourButtonsModel model) {
        // A null model binds nothing and leaves the click listeners unset.
        if (model != null) {
            this.buttonsModel = model;
            this.iconList = model.getIconList();

            // Example: a list of 3 or 5 icons fails hasFourIcons, so the fixed model content is
            // used and the icons are ignored.
            if (hasFourIcons()) {
                bindIconViews();
                // While hidden, the refresh waits until setVisibleToUser(true) is called.
                if (visibleToUser) {
                    refreshIcons();
                }
            } else {
                // In fixed mode, each red point below is shown with its model number or hidden, so
                // no state from an earlier bind is left on it.
                bindButtonContent(model);

                if (model.isShowFirstRedPoint()) {
                    ((MainPageFourButtonPanelView) view).getFirstRedPointView()
                            .setText(String.valueOf(model.getFirstRedPointNumber()));
                    ((MainPageFourButtonPanelView) view).getFirstRedPointView().setVisibility(View.VISIBLE);
                } else {
                    ((MainPageFourButtonPanelView) view).getFirstRedPointView().setVisibility(View.GONE);
                }

                if (model.isShowSecondRedPoint()) {
                    ((MainPageFourButtonPanelView) view).getSecondRedPointView()
                            .setText(String.valueOf(model.getSecondRedPointNumber()));
                    ((MainPageFourButtonPanelView) view).getSecondRedPointView().setVisibility(View.VISIBLE);
                } else {
                    ((MainPageFourButtonPanelView) view).getSecondRedPointView().setVisibility(View.GONE);
                }

                if (model.isShowThirdRedPoint()) {
                    ((MainPageFourButtonPanelView) view).getThirdRedPointView()
                            .setText(String.valueOf(model.getThirdRedPointNumber()));
                    ((MainPageFourButtonPanelView) view).getThirdRedPointView().setVisibility(View.VISIBLE);
                } else {
                    ((MainPageFourButtonPanelView) view).getThirdRedPointView().setVisibility(View.GONE);
                }

                if (model.isShowFourthRedPoint()) {
                    ((MainPageFourButtonPanelView) view).getFourthRedPointView()
                            .setText(String.valueOf(model.getFourthRedPointNumber()));
                    ((MainPageFourButtonPanelView) view).getFourthRedPointView().setVisibility(View.VISIBLE);
                } else {
                    ((MainPageFourButtonPanelView) view).getFourthRedPointView().setVisibility(View.GONE);
                }
            }

            ((MainPageFourButtonPanelView) view).getFirst().setOnClickListener(this);
            ((MainPageFourButtonPanelView) view).getSecond().setOnClickListener(this);
            ((MainPageFourButtonPanelView) view).getThird().setOnClickListener(this);
            ((MainPageFourButtonPanelView) view).getFourth().setOnClickListener(this);
        }
    }

    /**
     * Every call with true refreshes the icons again, even if the flag was already true; false
     * only clears the flag.
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;

        if (visibleToUser) {
            refreshIcons();
        }
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * Only a list of exactly four icons is refreshed, because indexes 0 to 3 are read.
     */
    private void refreshIcons() {
        if (hasFourIcons()) {
            refreshIcon(getIcon(0));
            refreshIcon(getIcon(1));
            refreshIcon(getIcon(2));
            refreshIcon(getIcon(3));
        }
    }

    private void refreshIcon(ButtonIcon buttonIcon) {
        // Null entries in the icon list are skipped instead of refreshed.
        if (buttonIcon != null) {
            buttonIcon.refresh();
        }
    }

    private void bindButtonContent(FourButtonsModel model) {
        // A resource id of zero or less, or an empty name, leaves whatever the view already shows
        // on that button.
        if (model.getFirstDrawableTopRes() > 0) {
            ((MainPageFourButtonPanelView) view).getFirstImage().setImageResource(model.getFirstDrawableTopRes());
        }
        if (StringUtils.isNotEmpty(model.getFirstName())) {
            ((MainPageFourButtonPanelView) view).getFirstButton().setText(model.getFirstName());
        }
        if (model.getSecondDrawableTopRes() > 0) {
            ((MainPageFourButtonPanelView) view).getSecondImage().setImageResource(model.getSecondDrawableTopRes());
        }
        if (StringUtils.isNotEmpty(model.getSecondName())) {
            ((MainPageFourButtonPanelView) view).getSecondButton().setText(model.getSecondName());
        }
        if (model.getThirdDrawableTopRes() > 0) {
            ((MainPageFourButtonPanelView) view).getThirdImage().setImageResource(model.getThirdDrawableTopRes());
        }
        if (StringUtils.isNotEmpty(model.getThirdName())) {
            ((MainPageFourButtonPanelView) view).getThirdButton().setText(model.getThirdName());
        }
        if (model.getFourthDrawableTopRes() > 0) {
            ((MainPageFourButtonPanelView) view).getFourthImage().setImageResource(model.getFourthDrawableTopRes());
        }
        if (StringUtils.isNotEmpty(model.getFourthName())) {
            ((MainPageFourButtonPanelView) view).getFourthButton().setText(model.getFourthName());
        }
    }

    private void bindIconViews() {
        // Icon index 0 to 3 maps in order to the first to fourth button, matching the indexes
        // onClick passes to handleIconClick.
        bindIconView(getIcon(0),
                ((MainPageFourButtonPanelView) view).getFirstButton(),
                ((MainPageFourButtonPanelView) view).getFirstImage(),
                ((MainPageFourButtonPanelView) view).getFirstRedPointView());

        bindIconView(getIcon(1),
                ((MainPageFourButtonPanelView) view).getSecondButton(),
                ((MainPageFourButtonPanelView) view).getSecondImage(),
                ((MainPageFourButtonPanelView) view).getSecondRedPointView());

        bindIconView(getIcon(2),
                ((MainPageFourButtonPanelView) view).getThirdButton(),
                ((MainPageFourButtonPanelView) view).getThirdImage(),
                ((MainPageFourButtonPanelView) view).getThirdRedPointView());

        bindIconView(getIcon(3),
                ((MainPageFourButtonPanelView) view).getFourthButton(),
                ((MainPageFourButtonPanelView) view).getFourthImage(),
                ((MainPageFourButtonPanelView) view).getFourthRedPointView());
    }

    private void bindIconView(final ButtonIcon icon, TextView titleView, CallalinImageView iconView, final RedPointView redPointView) {
        iconView.loadImage(icon.getIconUrl(), 0);
        titleView.setText(icon.getTitle());
        // The red point is shown only when the icon has red-point info whose shouldShow is true,
        // and it takes its text from that info; otherwise it is hidden.
        if (icon.getRedPointInfo() != null && icon.getRedPointInfo().shouldShow()) {
            redPointView.setVisibility(View.VISIBLE);
            redPointView.setText(icon.getRedPointInfo().getText());
        } else {
            redPointView.setVisibility(View.GONE);
        }
    }

    // Returns true when the icon's click url handles the click, so the default button action is skipped.
    private boolean handleIconClick(int index, @NonNull View redPointView) {
        boolean handled = false;
        // In fixed mode this returns false, so the subclass handler always runs and no red point
        // is hidden here.
        if (hasFourIcons()) {
            ButtonIcon buttonIcon = getIcon(index);
            // The statistic fires and the red point hides on every icon-mode click, whether or not
            // a click url is present. Example: an icon with an empty click url fires, hides its
            // point and returns false, so the subclass handler runs as well.
            buttonIcon.fireClickStatistic();

            redPointView.setVisibility(View.GONE);
            handled = StringUtils.isNotEmpty(buttonIcon.getClickUrl());
        }

        return handled;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.first_button:
                if (!handleIconClick(0, ((MainPageFourButtonPanelView) view).getFirstRedPointView())) {
                    onFirstButtonClick();
                }
                break;
            case R.id.second_button:
                if (!handleIconClick(1, ((MainPageFourButtonPanelView) view).getSecondRedPointView())) {
                    onSecondButtonClick();
                }
                break;
            case R.id.third_button:
                if (!handleIconClick(2, ((MainPageFourButtonPanelView) view).getThirdRedPointView())) {
                    onThirdButtonClick();
                }
                break;
            case R.id.fourth_button:
                if (!handleIconClick(3, ((MainPageFourButtonPanelView) view).getFourthRedPointView())) {
                    onFourthButtonClick();
                }
                break;
            default:
                break;
        }
    }

    private boolean hasFourIcons() {
        // Exactly four is required, since refreshIcons and bindIconViews read indexes 0 to 3
        // without other checks.
        return CollectionUtils.isNotEmpty(iconList)
                && iconList.size() == 4;
    }

    protected ButtonIcon getIcon(int index) {
        // No bounds check here; internal callers guard with hasFourIcons, and subclasses calling
        // it must do the same.
        return iconList.get(index);
    }

    /**
     * Called from onClick when the first button has no icon or its icon has an empty click url;
     * the other three handlers work the same way for their own buttons.
     */
    abstract protected void onFirstButtonClick();

    abstract protected void onSecondButtonClick();

    abstract protected void onThirdButtonClick();

    abstract protected void onFourthButtonClick();

}
