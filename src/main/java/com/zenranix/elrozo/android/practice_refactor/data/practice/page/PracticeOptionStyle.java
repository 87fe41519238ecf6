package com.zenranix.elrozo.android.practice_refactor.data.practice.page;

public class PracticeOptionStyle {
    private int backgroundRes;
    private int backgroundColor;
    private int textColor;
    private int optionBackground;
    private int optionBackgroundColor;
    private int correctIcon;
    private int wrongIcon;
    private int[] optionIcons;
    private int[] selectedIcons;
    private int imageTint;
    private int correctTextColor;
    private int wrongTextColor;

    public PracticeOptionStyle setBackgroundColorRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public PracticeOptionStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public PracticeOptionStyle setContentTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getConfirmTextColor() {
        return textColor;
    }

    public PracticeOptionStyle setRadioButtonBackgroundRes(int optionBackground) {
        this.optionBackground = optionBackground;
        return this;
    }

    public int getOptionBackground() {
        return optionBackground;
    }

    public PracticeOptionStyle setOptionBackgroundColor(int optionBackgroundColor) {
        this.optionBackgroundColor = optionBackgroundColor;
        return this;
    }

    public PracticeOptionStyle setRightIconRes(int correctIcon) {
        this.correctIcon = correctIcon;
        return this;
    }

    public int getCorrectIcon() {
        return correctIcon;
    }

    public PracticeOptionStyle setWrongIconRes(int wrongIcon) {
        this.wrongIcon = wrongIcon;
        return this;
    }

    public int getWrongIcon() {
        return wrongIcon;
    }

    public PracticeOptionStyle setOptionIcons(int[] optionIcons) {
        this.optionIcons = optionIcons;
        return this;
    }

    public int[] getOptionIcons() {
        return optionIcons;
    }

    public PracticeOptionStyle setRightOptionIcons(int[] selectedIcons) {
        this.selectedIcons = selectedIcons;
        return this;
    }

    public int[] getSelectedIcons() {
        return selectedIcons;
    }

    public PracticeOptionStyle setMaskColor(int imageTint) {
        this.imageTint = imageTint;
        return this;
    }

    public int getImageTint() {
        return imageTint;
    }

    public PracticeOptionStyle setRightTextColor(int correctTextColor) {
        this.correctTextColor = correctTextColor;
        return this;
    }

    public int getCorrectTextColor() {
        return correctTextColor;
    }

    public PracticeOptionStyle setWrongTextColor(int wrongTextColor) {
        this.wrongTextColor = wrongTextColor;
        return this;
    }

    public int getWrongTextColor() {
        return wrongTextColor;
    }
}
