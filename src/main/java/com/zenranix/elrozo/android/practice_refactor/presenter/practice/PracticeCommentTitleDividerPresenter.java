/*
 * Paints the top line of a comment divider row according to the model and the theme. A bold model
 * gets a 10dp band in a fixed colour per theme; otherwise the line is 0.5dp in a colour resource
 * per theme. Night, day and every other style each have their own pair of colours.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.view.ViewGroup;

import app.practice.settings.ThemeManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentDividerModel;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentTitleDividerView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class PracticeCommentTitleDividerPresenter extends BasePresenter<PracticeCommentTitleDividerView, CommentDividerModel> {
    /**
     * Kept so refreshView can repaint it; null until the first non-null model.
     */
    private CommentDividerModel dividerModel;

    public PracticeCommentTitleDividerPresenter(PracticeCommentTitleDividerView view) {
        super(view);
    }

    public void setDividerModel(CommentDividerModel dividerModel) {
        if (dividerModel == null) {
            return;
        }
        this.dividerModel = dividerModel;

        refreshView();
    }

    public void refreshView() {
        if (dividerModel == null) {
            return;
        }

        ThemeStyle themeStyle = ThemeManager.getInstance().getThemeStyle();
        int colorRes;
        int lineColor;
        // Three-way choice: night, then DAY_STYLE, then every other style.
        if (themeStyle.isNight()) { //夜间模式
            colorRes = R.color.elrozo_practice_explain_split_line_color_night;
        } else if (themeStyle == ThemeStyle.DAY_STYLE) { //日间模式
            colorRes = R.color.elrozo_practice_explain_split_line_color_day;
        } else { //护眼模式
            colorRes = R.color.elrozo_practice_explain_split_line_color_huyan;
        }

        // The bold-band colours are fixed ARGB values rather than resources.
        if (ThemeStyle.NIGHT_STYLE == themeStyle) {
            //夜间模式
            lineColor = 0xFF141D27;
        } else if (ThemeStyle.DAY_STYLE == themeStyle) {
            //日间模式
            lineColor = 0xFFF4F4F7;
        } else {
            //护眼模式
            lineColor = 0xFFD6E9EF;
        }

        // The height is changed on the existing params, and setLayoutParams is called afterwards
        // so the view is laid out again with the new height.
        ViewGroup.LayoutParams layoutParams = view.getTopLine().getLayoutParams();
        if (dividerModel.isBoldLine()) {
            layoutParams.height = (int) ElrozoUtils.dipToPx(10);
            view.getTopLine().setBackgroundColor(lineColor);
        } else {
            layoutParams.height = (int) ElrozoUtils.dipToPx(0.5f);
            view.getTopLine().setBackgroundColor(view.getResources().getColor(colorRes));
        }
        view.getTopLine().setLayoutParams(layoutParams);
    }

    @Override
    public void bind(CommentDividerModel model) {
        setDividerModel(model);
    }
}
