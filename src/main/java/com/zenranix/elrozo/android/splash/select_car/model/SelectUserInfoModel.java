package com.zenranix.elrozo.android.splash.select_car.model;

import cn.callalin.android.ui.framework.mvp.BaseModel;

import com.zenranix.elrozo.android.splash.select_car.presenter.SelectUserInfoAnimations;

/**
 * A two-choice question of the first-run flow: its titles, both choices and the callback run when
 * the panel has slid away.
 */
public class SelectUserInfoModel implements BaseModel {
    private String title;
    private String subTitle;
    private int firstImageRes;
    private String firstText;
    private int firstTextColor;
    private int secondImageRes;
    private String secondText;
    private int secondTextColor;
    private boolean showTranslateAnim;
    private SelectUserInfoAnimations.AnimationEndListener callback;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getFirstImageRes() {
        return firstImageRes;
    }

    public void setFirstImageRes(int firstImageRes) {
        this.firstImageRes = firstImageRes;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public int getFirstTextColor() {
        return firstTextColor;
    }

    public void setFirstTextColor(int firstTextColor) {
        this.firstTextColor = firstTextColor;
    }

    public int getSecondImageRes() {
        return secondImageRes;
    }

    public void setSecondImageRes(int secondImageRes) {
        this.secondImageRes = secondImageRes;
    }

    public String getSecondText() {
        return secondText;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public int getSecondTextColor() {
        return secondTextColor;
    }

    public void setSecondTextColor(int secondTextColor) {
        this.secondTextColor = secondTextColor;
    }

    public void setShowTranslateAnim(boolean showTranslateAnim) {
        this.showTranslateAnim = showTranslateAnim;
    }

    public SelectUserInfoAnimations.AnimationEndListener getCallback() {
        return callback;
    }

    public void setCallback(SelectUserInfoAnimations.AnimationEndListener callback) {
        this.callback = callback;
    }
}
