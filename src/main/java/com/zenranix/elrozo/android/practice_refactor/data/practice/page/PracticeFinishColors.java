package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

public class PracticeFinishColors {
    private int backgroundRes;
    private int titleTextColor;
    private int subTitleTextColor;
    private int contentTextColor;
    private int subTextColor;
    private int dividerColor;
    private int panelColor;
    private int borderColor;
    private int tintColor;

    public PracticeFinishColors setBackgroundColorRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public PracticeFinishColors setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
        return this;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public PracticeFinishColors setSubtitleTextColor(int subTitleTextColor) {
        this.subTitleTextColor = subTitleTextColor;
        return this;
    }

    public int getSubTitleTextColor() {
        return subTitleTextColor;
    }

    public PracticeFinishColors setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public PracticeFinishColors setHintTextColor(int subTextColor) {
        this.subTextColor = subTextColor;
        return this;
    }

    public int getSubTextColor() {
        return subTextColor;
    }

    public PracticeFinishColors setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public int getMainSplitLineColor() {
        return dividerColor;
    }

    public int getSubSplitLineColor() {
        return panelColor;
    }

    public PracticeFinishColors setPanelColor(int panelColor) {
        this.panelColor = panelColor;
        return this;
    }

    public PracticeFinishColors setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public int getSideLineColor() {
        return borderColor;
    }

    public PracticeFinishColors setTintColor(int tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    public int getImageColorFilter() {
        return tintColor;
    }
}
