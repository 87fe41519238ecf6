/*
 * Holds the content of a four-part list item: for each of four slots a drawable resource id, a
 * title and a subtitle, plus a label drawable for the first slot, a second-slot GIF resource and a
 * KemuStyle. Callers fill it through the per-slot setFirstContent to setFourthContent helpers or
 * through single-field setters, and read it back through the getters; nothing is computed. Its
 * ElroZoItemType is fixed, so it reports the same type to any code that dispatches on
 * BaseElroZoModel.
 */
package com.zenranix.elrozo.android.main.model;

import cn.callalin.android.synchronization.style.KemuStyle;

public class BeltaNixModel implements BaseElroZoModel {
    /**
     * Int resource ids start at 0 when never set, so a reader gets 0 for any slot that no content
     * method or setter has filled.
     */
    private int firstDrawableRes;
    private int secondDrawableRes;
    /**
     * Kept apart from secondDrawableRes; setSecondContent does not touch it, so it can only be
     * filled through setSecondDrawableGif.
     */
    private int secondDrawableGif;
    private int thirdDrawableRes;

    /**
     * Written only by setFirstDrawableLableRes or the four-argument setFirstContent; the
     * three-argument overload leaves its previous value in place.
     */
    private int firstDrawableLableRes;
    private int fourthDrawableRes;

    private String firstTitle;
    private String secondTitle;
    private String thirdTitle;
    private String fourthTitle;

    private String firstSubTitle;
    private String secondSubTitle;
    private String thirdSubTitle;
    private String fourthSubTitle;

    private KemuStyle kemuStyle;

    public int getFirstDrawableLableRes() {
        return firstDrawableLableRes;
    }

    public void setFirstDrawableLableRes(int firstDrawableLableRes) {
        this.firstDrawableLableRes = firstDrawableLableRes;
    }

    public int getFirstDrawableRes() {
        return firstDrawableRes;
    }

    public void setFirstDrawableRes(int firstDrawableRes) {
        this.firstDrawableRes = firstDrawableRes;
    }

    public int getSecondDrawableRes() {
        return secondDrawableRes;
    }

    public void setSecondDrawableRes(int secondDrawableRes) {
        this.secondDrawableRes = secondDrawableRes;
    }

    public int getThirdDrawableRes() {
        return thirdDrawableRes;
    }

    public void setThirdDrawableRes(int thirdDrawableRes) {
        this.thirdDrawableRes = thirdDrawableRes;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public void setFirstTitle(String firstTitle) {
        this.firstTitle = firstTitle;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getThirdTitle() {
        return thirdTitle;
    }

    public void setThirdTitle(String thirdTitle) {
        this.thirdTitle = thirdTitle;
    }

    public String getFourthTitle() {
        return fourthTitle;
    }

    public void setFourthTitle(String fourthTitle) {
        this.fourthTitle = fourthTitle;
    }

    public String getFirstSubTitle() {
        return firstSubTitle;
    }

    public void setFirstSubTitle(String firstSubTitle) {
        this.firstSubTitle = firstSubTitle;
    }

    public String getSecondSubTitle() {
        return secondSubTitle;
    }

    public void setSecondSubTitle(String secondSubTitle) {
        this.secondSubTitle = secondSubTitle;
    }

    public String getThirdSubTitle() {
        return thirdSubTitle;
    }

    public void setThirdSubTitle(String thirdSubTitle) {
        this.thirdSubTitle = thirdSubTitle;
    }

    public String getFourthSubTitle() {
        return fourthSubTitle;
    }

    public void setFourthSubTitle(String fourthSubTitle) {
        this.fourthSubTitle = fourthSubTitle;
    }

    public int getFourthDrawableRes() {
        return fourthDrawableRes;
    }

    public void setFourthDrawableRes(int fourthDrawableRes) {
        this.fourthDrawableRes = fourthDrawableRes;
    }

    public int getSecondDrawableGif() {
        return secondDrawableGif;
    }

    /**
     * The only setter in this class that returns this, so it can start a chain such as new
     * BeltaNixModel().setSecondDrawableGif(id).setKemuStyle(style), which then ends because
     * setKemuStyle returns nothing.
     */
    public BeltaNixModel setSecondDrawableGif(int secondDrawableGif) {
        this.secondDrawableGif = secondDrawableGif;
        return this;
    }

    /**
     * Always LIGHT_VOICE. setElroZoType below ignores its argument.
     */
    @Override
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.LIGHT_VOICE;
    }

    @Override
    public void setElroZoType(ElroZoItemType type) {

    }

    /**
     * Overwrites the first slot's drawable, title and subtitle together; firstDrawableLableRes
     * keeps whatever it held, so a label set earlier survives a later call to this overload.
     */
    public void setFirstContent(int firstDrawableRes, String firstTitle, String firstSubTitle) {
        this.firstDrawableRes = firstDrawableRes;
        this.firstTitle = firstTitle;
        this.firstSubTitle = firstSubTitle;
    }

    /**
     * Same as the three-argument form but also replaces the label drawable; passing 0 sets it back
     * to the int default.
     */
    public void setFirstContent(int firstDrawableRes, String firstTitle, String firstSubTitle, int firstDrawableLableRes) {
        this.firstDrawableRes = firstDrawableRes;
        this.firstTitle = firstTitle;
        this.firstSubTitle = firstSubTitle;
        this.firstDrawableLableRes = firstDrawableLableRes;
    }

    /**
     * Each slot helper replaces all three of its fields at once, so passing null for a title
     * clears a title set earlier rather than keeping it.
     */
    public void setSecondContent(int secondDrawableRes, String secondTitle, String secondSubTitle) {
        this.secondDrawableRes = secondDrawableRes;
        this.secondTitle = secondTitle;
        this.secondSubTitle = secondSubTitle;
    }

    public void setThirdContent(int thirdDrawableRes, String thirdTitle, String thirdSubTitle) {
        this.thirdDrawableRes = thirdDrawableRes;
        this.thirdTitle = thirdTitle;
        this.thirdSubTitle = thirdSubTitle;
    }

    public void setFourthContent(int fourthDrawableRes, String fourthTitle, String fourthSubTitle) {
        this.fourthDrawableRes = fourthDrawableRes;
        this.fourthTitle = fourthTitle;
        this.fourthSubTitle = fourthSubTitle;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    public void setKemuStyle(KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
    }
}
