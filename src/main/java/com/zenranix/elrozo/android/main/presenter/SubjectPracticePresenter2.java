/*
 * Base presenter for a panel of four practice buttons plus a center button, leaving each click
 * action to a subclass. renderModel stores the model and its two style values in fields, applies
 * the model's names and drawable resources, and configures the center button. It then lets
 * renderIcons overlay any remote icons on top of those defaults and registers this presenter as
 * the click listener. onClick reads the stored practiceModel to choose between firing an icon's
 * click statistic and calling the abstract handler for that slot. Model values that are empty or
 * not positive leave the view as it was.
 */
package com.zenranix.elrozo.android.main.presenter;

import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import icon.ButtonIcon;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.model.PracticeModel;
import com.zenranix.elrozo.android.main.view.SubjectPracticePanelView;

public abstract class SubjectPracticePresenter2 extends BasePresenter<SubjectPracticePanelView, PracticeModel> implements View.OnClickListener {
    /**
     * Set by renderModel; onClick reads it without a null check, and the listeners that call
     * onClick are only registered at the end of renderModel, after this field is assigned.
     */
    protected PracticeModel practiceModel;
    /**
     * Copied from the model on each render and also settable through the setters below, so
     * whichever runs last wins.
     */
    protected SolraTix solraTix;
    protected KemuStyle kemuStyle;

    public SubjectPracticePresenter2(SubjectPracticePanelView subjectPracticePanelView) {
        super(subjectPracticePanelView);
    }

    @Override
    public void bind(PracticeModel model) {
        renderModel(model);
    }

    public void renderModel(PracticeModel model) {
        // A null model returns before any field or view changes, leaving the previous binding in
        // place.
        if (model == null) {
            return;
        }

        practiceModel = model;
        solraTix = model.getSolraTix();
        kemuStyle = model.getKemuStyle();

        // Each name is applied only when non-empty and each resource only when above zero, so
        // missing values keep whatever the view already shows.
        if (StringUtils.isNotEmpty(model.getFirstName())) {
            view.getPracticeButton1().setText(model.getFirstName());
        }

        if (model.getFirstDrawableTopRes() > 0) {
            view.getPracticeImage1().setImageResource(model.getFirstDrawableTopRes());
        }

        if (StringUtils.isNotEmpty(model.getSecondName())) {
            view.getPracticeButton2().setText(model.getSecondName());
        }

        if (model.getSecondDrawableTopRes() > 0) {
            view.getPracticeImage2().setImageResource(model.getSecondDrawableTopRes());
        }

        if (StringUtils.isNotEmpty(model.getThirdName())) {
            view.getPracticeButton3().setText(model.getThirdName());
        }

        // The third image has separate front and back faces, each with its own resource.
        if (model.getThirdDrawableTopRes() > 0) {
            view.getPracticeImage3().setFrontViewImage(model.getThirdDrawableTopRes());
        }
        if (model.getThirdDrawableTopRes2() > 0) {
            view.getPracticeImage3().setBackViewImage(model.getThirdDrawableTopRes2());
        }

        if (StringUtils.isNotEmpty(model.getFourthName())) {
            view.getPracticeButton4().setText(model.getFourthName());
        }

        if (model.getFourthDrawableTopRes() > 0) {
            view.getPracticeImage4().setImageResource(model.getFourthDrawableTopRes());
        }

        if (StringUtils.isNotEmpty(model.getCenterButtonName())) {
            view.getCenterButtonName().setText(model.getCenterButtonName());
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view
                .getCenterButtonName().getLayoutParams();
        // -1 turns CENTER_IN_PARENT on and 0 clears it: with no sub-name the label is centered
        // alone and the sub-text is hidden. An empty but non-null sub-name still shows the
        // sub-text view, while the check before setCenterSubText skips setting its text.
        if (model.getCenterSubButtonName() == null) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            view.getCenterButtonSubText().setVisibility(View.GONE);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            view.getCenterButtonSubText().setVisibility(View.VISIBLE);
        }


        if (model.getShadowDrawableId() > 0) {
            view.getCenterShadowButton1().setBackgroundResource(model.getShadowDrawableId());
        }

        if (model.getCenterDrawableId() > 0) {
            view.getCenterButton().setBackgroundResource(model.getCenterDrawableId());
        }

        if (StringUtils.isNotEmpty(model.getCenterSubButtonName())) {
            setCenterSubText(model.getCenterSubButtonName());
        }

        view.getCenterShadowButton().configure(model.getCenterPointDrawableId(), model.getIndicateDrawableId(), model.getCenterProgressColors());

        // Runs after the resource-based setup so icon titles and image URLs override the names and
        // images set above.
        renderIcons(model);

        // All five targets share this presenter as listener; onClick tells them apart by view id.
        view.getPracticePanel1().setOnClickListener(this);
        view.getPracticePanel2().setOnClickListener(this);
        view.getPracticePanel3().setOnClickListener(this);
        view.getPracticePanel4().setOnClickListener(this);
        view.getCenterButton().setOnClickListener(this);
    }

    /**
     * For each non-null icon, a non-empty image URL replaces the image, with the model's local
     * resource passed as the second argument, and a non-empty title replaces the button text.
     * fireViewEvent runs on every render, whether or not either field was set.
     */
    private void renderIcons(PracticeModel model) {
        ButtonIcon oneIcon = model.getOneIcon();
        ButtonIcon twoIcon = model.getTwoIcon();
        ButtonIcon threeIcon = model.getThreeIcon();
        ButtonIcon fourIcon = model.getFourIcon();
        ButtonIcon centerIcon = model.getCenterIcon();

        if (oneIcon != null) {
            if (StringUtils.isNotEmpty(oneIcon.getImageUrl())) {
                view.getPracticeImage1().displayImage(oneIcon.getImageUrl(), model.getFirstDrawableTopRes());
            }
            if (StringUtils.isNotEmpty(oneIcon.getTitle())) {
                view.getPracticeButton1().setText(oneIcon.getTitle());
            }
            oneIcon.fireViewEvent();
        }

        if (twoIcon != null) {
            if (StringUtils.isNotEmpty(twoIcon.getImageUrl())) {
                view.getPracticeImage2().displayImage(twoIcon.getImageUrl(), model.getSecondDrawableTopRes());
            }
            if (StringUtils.isNotEmpty(twoIcon.getTitle())) {
                view.getPracticeButton2().setText(twoIcon.getTitle());
            }
            twoIcon.fireViewEvent();
        }

        if (threeIcon != null) {
            if (StringUtils.isNotEmpty(threeIcon.getImageUrl())) {
                // The third image is stopped from rotating before its front face switches to the
                // remote image.
                view.getPracticeImage3().stopRotation();
                view.getPracticeImage3().setFrontViewImageUrl(threeIcon.getImageUrl(), model.getThirdDrawableTopRes());
            }
            if (StringUtils.isNotEmpty(threeIcon.getTitle())) {
                view.getPracticeButton3().setText(threeIcon.getTitle());
            }
            threeIcon.fireViewEvent();
        }

        if (fourIcon != null) {
            if (StringUtils.isNotEmpty(fourIcon.getImageUrl())) {
                view.getPracticeImage4().displayImage(fourIcon.getImageUrl(), model.getFourthDrawableTopRes());
            }
            if (StringUtils.isNotEmpty(fourIcon.getTitle())) {
                view.getPracticeButton4().setText(fourIcon.getTitle());
            }
            fourIcon.fireViewEvent();
        }

        // The center ad image is shown only when the center icon has an image URL; otherwise it is
        // hidden, so a rebind without that icon clears an earlier one.
        if (centerIcon != null && StringUtils.isNotEmpty(centerIcon.getImageUrl())) {
            view.getCenterAdImageView().setVisibility(View.VISIBLE);
            view.getCenterAdImageView().displayImage(centerIcon.getImageUrl(), 0);
            centerIcon.fireViewEvent();
        } else {
            view.getCenterAdImageView().setVisibility(View.GONE);
        }
    }

    public void setCenterSubText(String text) {
        view.getCenterButtonSubText().setText(text);
    }

    /**
     * Helper for subclasses: startOffset delays the animation start in milliseconds, so passing
     * 100, 200 and 300 to successive views staggers their entry.
     */
    protected void playEnterAnimation(View view, @AnimRes int animResId, long startOffset) {
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), animResId);
        anim.setStartOffset(startOffset);
        view.startAnimation(anim);
    }

    @Override
    public void onClick(View v) {
        // Panel clicks go to the icon's fireClickStatistic when that icon has a non-empty click
        // URL, and to the subclass handler otherwise; the center button always reaches
        // onCenterButtonClick.
        switch (v.getId()) {
            case R.id.practice_panel_1:
                if (practiceModel.getOneIcon() != null && StringUtils.isNotEmpty(practiceModel.getOneIcon().getClickUrl())) {
                    practiceModel.getOneIcon().fireClickStatistic();
                } else {
                    onFirstPanelClick();
                }
                break;
            case R.id.practice_panel_2:
                if (practiceModel.getTwoIcon() != null && StringUtils.isNotEmpty(practiceModel.getTwoIcon().getClickUrl())) {
                    practiceModel.getTwoIcon().fireClickStatistic();
                } else {
                    onSecondPanelClick();
                }
                break;
            case R.id.practice_panel_3:
                if (practiceModel.getThreeIcon() != null && StringUtils.isNotEmpty(practiceModel.getThreeIcon().getClickUrl())) {
                    practiceModel.getThreeIcon().fireClickStatistic();
                } else {
                    onThirdPanelClick();
                }
                break;
            case R.id.practice_panel_4:
                if (practiceModel.getFourIcon() != null && StringUtils.isNotEmpty(practiceModel.getFourIcon().getClickUrl())) {
                    practiceModel.getFourIcon().fireClickStatistic();
                } else {
                    onFourthPanelClick();
                }
                break;
            case R.id.center_button:
                if (practiceModel.getCenterIcon() != null && StringUtils.isNotEmpty(practiceModel.getCenterIcon().getImageUrl())) {
                    onCenterButtonClick();
                } else {
                    onCenterButtonClick();
                }
                break;
        }
    }

    protected abstract void onFirstPanelClick();

    protected abstract void onSecondPanelClick();

    protected abstract void onThirdPanelClick();

    protected abstract void onFourthPanelClick();

    protected abstract void onCenterButtonClick();

    /**
     * Replaces the stored value only until the next renderModel copies the model's value over it.
     */
    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }

    public void setKemuStyle(KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
    }
}
