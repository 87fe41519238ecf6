/*
 * Shows a tip card under a practice question from a PracticePageSkillModel. bind and setSkillModel
 * store the model and show or hide the card, then refreshView paints it. refreshView colours the
 * texts for the current theme, loads or hides the avatar, and sets the name and the tip text with
 * any keywords highlighted. It also wires a share button that shares the tip for the model's
 * question. The stored model is read again at click time, but the shared text is fixed when
 * refreshView runs.
 */
package com.zenranix.elrozo.android.practice_refactor.presenter.practice;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.practice.question.QuestionText;
import app.practice.settings.ThemeManager;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData;
import com.zenranix.elrozo.android.practice_refactor.data.practice.page.PracticePageSkillModel;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionCountCache;
import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShareManager;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;
import com.zenranix.elrozo.android.practice_refactor.view.practice.PracticeCommentCheatsView;

public class PracticeCommentCheatsPresenter extends BasePresenter<PracticeCommentCheatsView, PracticePageSkillModel> {
    /**
     * Last non-null model bound; refreshView does nothing until one is set.
     */
    private PracticePageSkillModel skillModel;

    public PracticeCommentCheatsPresenter(PracticeCommentCheatsView view) {
        super(view);
    }

    /**
     * A null model hides the card but leaves the earlier model in the field, so a later
     * refreshView still paints that one.
     */
    public void setSkillModel(PracticePageSkillModel skillModel) {
        if (skillModel == null) {
            view.setVisibility(View.GONE);
            return;
        }

        this.skillModel = skillModel;
        view.setVisibility(View.VISIBLE);
        refreshView();
    }

    /**
     * Rereads the theme on every call, so calling it again repaints with the current style.
     */
    public void refreshView() {
        if (skillModel == null) {
            return;
        }
        ThemeStyle style = ThemeManager.getInstance().getThemeStyle();
        // The day colour is the default; every style whose isNight() is false uses it.
        int contentColor = R.color.elrozo_practice_content_text_color_day;
        if (style.isNight()) {
            contentColor = R.color.elrozo_practice_content_cheats_text_color_night;
        }
        view.getPracticeContent().setTextColor(view.getResources().getColor(contentColor));
        view.getPracticeName().setTextColor(view.getResources().getColor(contentColor));
        view.getTitle().setTextColor(view.getResources().getColor(contentColor));

        // With no avatar the image view is hidden; at night a set avatar is
        // dimmed to 30% opacity.
        if (StringUtils.isNotEmpty(skillModel.getAvatar())) {
            view.getPracticeAvatar().setVisibility(View.VISIBLE);
            view.getPracticeAvatar().displayImage(skillModel.getAvatar(), -1);
            if (style.isNight()) {
                view.getPracticeAvatar().setAlpha(0.3f);
            } else {
                view.getPracticeAvatar().setAlpha(1.0f);
            }
        } else {
            view.getPracticeAvatar().setVisibility(View.INVISIBLE);
        }
        view.getPracticeName().setText(skillModel.getName());

        if (!StringUtils.isEmpty(skillModel.getSkill())) {
            if (StringUtils.isEmpty(skillModel.getKeyWord())) {
                view.getPracticeContent().setText(skillModel.getSkill());
            } else {
                // The keyword string is comma-separated, e.g. "brake,lane" becomes
                // ["brake","lane"]. Each piece is passed to highlightKeywords together with the
                // current theme.
                SpannableStringBuilder span = new SpannableStringBuilder(skillModel.getSkill());
                QuestionText.highlightKeywords(span, skillModel.getSkill(), skillModel.getKeyWord().split(","), ThemeManager.getInstance().getThemeStyle());
                view.getPracticeContent().setText(span);
            }

            // Decided from the text actually set; when the tip is empty the share button is
            // hidden.
            if (view.getPracticeContent().getText() == null || StringUtils.isEmpty(view.getPracticeContent().getText().toString())) {
                view.getPracticeShare().setVisibility(View.GONE);
            } else {
                view.getPracticeShare().setVisibility(View.VISIBLE);
                // Captured now, so a click shares the text shown at this refresh even if the
                // view's text changes later.
                final String content = view.getPracticeContent().getText().toString();
                view.getPracticeShare().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A Question is built from the id alone; QuestionShareData gets it, the
                        // captured text and QuestionCountCache's count for the same id.
                        Question question = new Question(skillModel.getQuestionId());

                        QuestionShareData data = new QuestionShareData(question,content,
                                QuestionCountCache.getInstance().getCount(skillModel.getQuestionId()),0.0f,true
                                );
                        data.setShareEvent("答题页-考友总结");
                        QuestionShareManager.INSTANCE.share(data,null,null);

                    }
                });
            }
        } else {
            // With no tip the content is emptied and there is nothing to share.
            view.getPracticeContent().setText("");
            view.getPracticeShare().setVisibility(View.GONE);
        }

    }

    @Override
    public void bind(PracticePageSkillModel model) {
        setSkillModel(model);
    }
}
