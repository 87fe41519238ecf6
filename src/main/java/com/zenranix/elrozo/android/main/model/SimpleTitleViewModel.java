/*
 * Holds a title, subtitle and ad id for a simple heading item, with chainable setters and a fixed
 * SIMPLE_TITLE type.
 */
package com.zenranix.elrozo.android.main.model;

public class SimpleTitleViewModel implements BaseElroZoModel {

    /**
     * CharSequence lets callers pass styled text such as a Spanned as well as a plain String.
     */
    private CharSequence title;
    private CharSequence subTitle;
    /**
     * Stays 0 when setAdId is never called.
     */
    private int adId;

    public CharSequence getTitle() {
        return title;
    }

    public SimpleTitleViewModel setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CharSequence getSubTitle() {
        return subTitle;
    }

    public SimpleTitleViewModel setSubTitle(CharSequence subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public int getAdId() {
        return adId;
    }

    public SimpleTitleViewModel setAdId(int adId) {
        this.adId = adId;
        return this;
    }

    /**
     * Always SIMPLE_TITLE. setElroZoType ignores its argument.
     */
    @Override
    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.SIMPLE_TITLE;
    }

    @Override
    public void setElroZoType(ElroZoItemType type) {

    }
}
