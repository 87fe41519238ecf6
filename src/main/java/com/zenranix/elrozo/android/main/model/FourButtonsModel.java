/*
 * Stores the display state of a row of four buttons plus an ElroZoItemType, a list of ButtonIcon
 * and a KemuStyle; nothing is derived, and each getter returns what the matching setter stored.
 * The per-slot fields and iconList are filled independently, so changing one does not update the
 * other. PracticeModel extends this class and replaces all four type accessors with its own field.
 */
package com.zenranix.elrozo.android.main.model;

import icon.ButtonIcon;
import cn.callalin.android.synchronization.style.KemuStyle;

import java.util.List;

/**
 * Four-slot button row: each slot has a top drawable, a name, a red-point count and a red-point
 * flag. getType and getElroZoType read the same field, so setType and setElroZoType write the same
 * value.
 */
public class FourButtonsModel implements BaseElroZoModel {
    private int firstDrawableTopRes;
    private int secondDrawableTopRes;
    private int thirdDrawableTopRes;
    /**
     * A second top drawable for the third slot only; no other slot has one, and it reads 0 until
     * its setter runs.
     */
    private int thirdDrawableTopRes2;
    private int fourthDrawableTopRes;

    private String firstName;
    private String secondName;
    private String thirdName;
    private String fourthName;

    /**
     * Counts and the show flags below are separate fields: setting a count to 5 leaves
     * showFirstRedPoint false until setShowFirstRedPoint(true) is called, and a flag can be true
     * with a count of 0.
     */
    private int firstRedPointNumber;
    private int secondRedPointNumber;
    private int thirdRedPointNumber;
    private int fourthRedPointNumber;

    private boolean showFirstRedPoint;
    private boolean showSecondRedPoint;
    private boolean showThirdRedPoint;
    private boolean showFourthRedPoint;

    /**
     * Shared by getType and getElroZoType; null until one of the two setters runs, and in
     * PracticeModel it is hidden by that class's own type field.
     */
    private ElroZoItemType type;
    /**
     * Held as the caller's list reference, not a copy, so later changes to that list show through
     * getIconList.
     */
    private List<ButtonIcon> iconList;
    private KemuStyle kemuStyle;

    public int getFirstDrawableTopRes() {
        return firstDrawableTopRes;
    }

    /**
     * Drawable and name setters return void while the red point, type, icon list and style setters
     * return this, so a chain such as
     * setType(t).setFirstRedPointNumber(2).setShowFirstRedPoint(true) works but cannot continue
     * after a name or drawable setter.
     */
    public void setFirstDrawableTopRes(int firstDrawableTopRes) {
        this.firstDrawableTopRes = firstDrawableTopRes;
    }

    public int getSecondDrawableTopRes() {
        return secondDrawableTopRes;
    }

    public void setSecondDrawableTopRes(int secondDrawableTopRes) {
        this.secondDrawableTopRes = secondDrawableTopRes;
    }

    public int getThirdDrawableTopRes() {
        return thirdDrawableTopRes;
    }

    public void setThirdDrawableTopRes(int thirdDrawableTopRes) {
        this.thirdDrawableTopRes = thirdDrawableTopRes;
    }

    public int getFourthDrawableTopRes() {
        return fourthDrawableTopRes;
    }

    public void setFourthDrawableTopRes(int fourthDrawableTopRes) {
        this.fourthDrawableTopRes = fourthDrawableTopRes;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getSecondName() {
        return secondName;
    }

    public void setSecondName(String secondName) {
        this.secondName = secondName;
    }

    public String getThirdName() {
        return thirdName;
    }

    public void setThirdName(String thirdName) {
        this.thirdName = thirdName;
    }

    public String getFourthName() {
        return fourthName;
    }

    public void setFourthName(String fourthName) {
        this.fourthName = fourthName;
    }

    public ElroZoItemType getType() {
        return type;
    }

    /**
     * Returns this so calls can be chained. setElroZoType stores the same field but returns
     * nothing.
     */
    public FourButtonsModel setType(ElroZoItemType type) {
        this.type = type;
        return this;
    }

    public int getFirstRedPointNumber() {
        return firstRedPointNumber;
    }

    /**
     * Any int is accepted, including negative numbers; no clamping is done before the value is
     * stored.
     */
    public FourButtonsModel setFirstRedPointNumber(int firstRedPointNumber) {
        this.firstRedPointNumber = firstRedPointNumber;
        return this;
    }

    public int getSecondRedPointNumber() {
        return secondRedPointNumber;
    }

    public FourButtonsModel setSecondRedPointNumber(int secondRedPointNumber) {
        this.secondRedPointNumber = secondRedPointNumber;
        return this;
    }

    public int getThirdRedPointNumber() {
        return thirdRedPointNumber;
    }

    public FourButtonsModel setThirdRedPointNumber(int thirdRedPointNumber) {
        this.thirdRedPointNumber = thirdRedPointNumber;
        return this;
    }

    public int getFourthRedPointNumber() {
        return fourthRedPointNumber;
    }

    public FourButtonsModel setFourthRedPointNumber(int fourthRedPointNumber) {
        this.fourthRedPointNumber = fourthRedPointNumber;
        return this;
    }

    public boolean isShowFirstRedPoint() {
        return showFirstRedPoint;
    }

    public FourButtonsModel setShowFirstRedPoint(boolean showFirstRedPoint) {
        this.showFirstRedPoint = showFirstRedPoint;
        return this;
    }

    public boolean isShowSecondRedPoint() {
        return showSecondRedPoint;
    }

    public FourButtonsModel setShowSecondRedPoint(boolean showSecondRedPoint) {
        this.showSecondRedPoint = showSecondRedPoint;
        return this;
    }

    public boolean isShowThirdRedPoint() {
        return showThirdRedPoint;
    }

    public FourButtonsModel setShowThirdRedPoint(boolean showThirdRedPoint) {
        this.showThirdRedPoint = showThirdRedPoint;
        return this;
    }

    public boolean isShowFourthRedPoint() {
        return showFourthRedPoint;
    }

    public FourButtonsModel setShowFourthRedPoint(boolean showFourthRedPoint) {
        this.showFourthRedPoint = showFourthRedPoint;
        return this;
    }

    @Override
    public ElroZoItemType getElroZoType() {
        return type;
    }

    @Override
    public void setElroZoType(ElroZoItemType type) {
        this.type = type;
    }

    public List<ButtonIcon> getIconList() {
        return iconList;
    }

    public FourButtonsModel setIconList(List<ButtonIcon> iconList) {
        this.iconList = iconList;
        return this;
    }

    public KemuStyle getKemuStyle() {
        return kemuStyle;
    }

    /**
     * KemuStyle is only stored here; no other member of this class reads it.
     */
    public FourButtonsModel setKemuStyle(KemuStyle kemuStyle) {
        this.kemuStyle = kemuStyle;
        return this;
    }

    public int getThirdDrawableTopRes2() {
        return thirdDrawableTopRes2;
    }

    /**
     * Plain void setter, so unlike setThirdRedPointNumber it cannot be chained.
     */
    public void setThirdDrawableTopRes2(int thirdDrawableTopRes2) {
        this.thirdDrawableTopRes2 = thirdDrawableTopRes2;
    }
}
