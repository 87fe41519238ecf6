/*
 * Bundles the colors and resources the answer card draws with, set through chained setters that
 * return this. Each field holds either a packed color ready for use or a resource id that must
 * first be resolved through Resources. The annotation on each field says which.
 */
package com.zenranix.elrozo.android.practice_refactor.data.answer_card;

import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class AnswerCardStyle {

    /**
     * A color resource id, unlike the packed colors below, so resolve it before use. Unset, it is
     * 0, which names no resource.
     */
    @ColorRes
    private int backgroundColorRes;
    @ColorInt
    private int headerColor;
    @ColorInt
    private int sectionTextColor;
    @ColorInt
    private int normalTextColor;
    @ColorInt
    private int selectedColor;
    @ColorInt
    private int rightColor;
    @ColorInt
    private int wrongColor;
    @ColorInt
    private int unfinishedColor;
    @ColorInt
    private int correctColor;
    @ColorInt
    private int markedColor;
    /**
     * Drawable resource id for the background, next to the color resource above. 0 means none was
     * set.
     */
    @DrawableRes
    private int backgroundDrawableRes;

    /**
     * Drawable resource id; 0 if unset.
     */
    @DrawableRes
    private int markedIconRes;

    @ColorInt
    private int dividerColor;
    // 答对图标
    @DrawableRes
    private int rightIconRes;
    // 答错
    @ColorInt
    private int wrongIconRes;
    // 未做
    @ColorInt
    private int unfinishedIconRes;

    public int getCorrectColor() {
        return correctColor;
    }

    public AnswerCardStyle setCorrectColor(int correctColor) {
        this.correctColor = correctColor;
        return this;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public AnswerCardStyle setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public AnswerCardStyle setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        return this;
    }

    /**
     * Returns a resource id, not a drawable color.
     */
    public int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    /**
     * Takes a color resource id, not a packed color.
     */
    public AnswerCardStyle setBackgroundColorRes(int backgroundColorRes) {
        this.backgroundColorRes = backgroundColorRes;
        return this;
    }

    public int getWrongColor() {
        return wrongColor;
    }

    public AnswerCardStyle setWrongColor(int wrongColor) {
        this.wrongColor = wrongColor;
        return this;
    }

    public int getRightColor() {
        return rightColor;
    }

    public AnswerCardStyle setRightColor(int rightColor) {
        this.rightColor = rightColor;
        return this;
    }

    public int getUnfinishedColor() {
        return unfinishedColor;
    }

    public AnswerCardStyle setUnfinishedColor(int unfinishedColor) {
        this.unfinishedColor = unfinishedColor;
        return this;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public AnswerCardStyle setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
        return this;
    }

    public int getSectionTextColor() {
        return sectionTextColor;
    }

    public AnswerCardStyle setSectionTextColor(int sectionTextColor) {
        this.sectionTextColor = sectionTextColor;
        return this;
    }

    public int getMarkedColor() {
        return markedColor;
    }

    public AnswerCardStyle setMarkedColor(int markedColor) {
        this.markedColor = markedColor;
        return this;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public AnswerCardStyle setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public int getRightIconRes() {
        return rightIconRes;
    }

    public AnswerCardStyle setRightIconRes(int rightIconRes) {
        this.rightIconRes = rightIconRes;
        return this;
    }

    public int getWrongIconRes() {
        return wrongIconRes;
    }

    public AnswerCardStyle setWrongIconRes(int wrongIconRes) {
        this.wrongIconRes = wrongIconRes;
        return this;
    }

    public int getUnfinishedIconRes() {
        return unfinishedIconRes;
    }

    public AnswerCardStyle setUnfinishedIconRes(int unfinishedIconRes) {
        this.unfinishedIconRes = unfinishedIconRes;
        return this;
    }

    public int getMarkedIconRes() {
        return markedIconRes;
    }

    public AnswerCardStyle setMarkedIconRes(int markedIconRes) {
        this.markedIconRes = markedIconRes;
        return this;
    }

    /**
     * Returns a drawable resource id, or 0 when none was set.
     */
    public int getBackgroundDrawableRes() {
        return backgroundDrawableRes;
    }

    public AnswerCardStyle setBackgroundDrawableRes(int backgroundDrawableRes) {
        this.backgroundDrawableRes = backgroundDrawableRes;
        return this;
    }
}
