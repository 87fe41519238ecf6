/*
 * Sets a comment section title's text from a CommentTitleModel. It colours the title with the day
 * or night content colour for the current theme. A null model leaves the view unchanged.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import app.practice.settings.ThemeManager;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.CommentTitleModel;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentTitleView;

public class PracticeCommentTitlePresenter extends BasePresenter<PracticeCommentTitleView, CommentTitleModel> {
    public PracticeCommentTitlePresenter(PracticeCommentTitleView view) {
        super(view);
    }

    public void setTitleModel(CommentTitleModel titleModel) {
        if (titleModel == null) {
            return;
        }
        view.getTitle().setText(titleModel.getTitle());
        // Every style whose isNight() is false, not only the day style, gets the day colour.
        int colorRes = R.color.elrozo_practice_content_text_color_day;
        if (ThemeManager.getInstance().getThemeStyle().isNight()) {
            colorRes = R.color.elrozo_practice_content_text_color_night;
        }
        view.getTitle().setTextColor(view.getResources().getColor(colorRes));
    }

    @Override
    public void bind(CommentTitleModel model) {
        setTitleModel(model);
    }
}
