/*
 * Extends the four-button model with a centre button (drawable, name, sub-name, point drawable,
 * progress colors, icon), four individual ButtonIcon slots, a shadow and an indicator drawable, a
 * visibility flag and a SolraTix. It overrides all four type accessors so they read and write its
 * own type field, not the parent's. Nothing is computed; values flow in through setters and out
 * through getters.
 */
package com.zenranix.elrozo.android.main.model;

import icon.ButtonIcon;
import cn.callalin.android.synchronization.style.SolraTix;

public class PracticeModel extends FourButtonsModel {
    private int shadowDrawableId;
    private int centerDrawableId;
    private String centerButtonName;
    private String centerSubButtonName;
    private boolean visiableToUser;
    /**
     * Unlike GridWithTitleModel this field has no default, so getSolraTix returns null until
     * setSolraTix runs.
     */
    private SolraTix solraTix;

    /**
     * These per-slot icons are separate from the inherited iconList; setting one does not change
     * the other.
     */
    private ButtonIcon oneIcon;
    private ButtonIcon twoIcon;
    private ButtonIcon threeIcon;
    private ButtonIcon fourIcon;
    private ButtonIcon centerIcon;
    private int centerPointDrawableId;
    /**
     * The array is stored and returned as the same reference, so a caller that edits it after
     * setCenterProgressColors changes this model too.
     */
    private int[] centerProgressColors;
    private int indicateDrawableId;

    /**
     * Hides FourButtonsModel's private type field; since getType, setType, getElroZoType and
     * setElroZoType are all overridden here, the parent's field is never written through this
     * class's methods and stays null.
     */
    private ElroZoItemType type;

    public SolraTix getSolraTix() {
        return solraTix;
    }

    public void setSolraTix(SolraTix solraTix) {
        this.solraTix = solraTix;
    }

    public int getShadowDrawableId() {
        return shadowDrawableId;
    }

    /**
     * Several setters here return void while the icon and indicator setters return this, so only
     * the latter can be chained.
     */
    public void setShadowDrawableId(int shadowDrawableId) {
        this.shadowDrawableId = shadowDrawableId;
    }

    public int getCenterDrawableId() {
        return centerDrawableId;
    }

    public void setCenterDrawableId(int centerDrawableId) {
        this.centerDrawableId = centerDrawableId;
    }

    public String getCenterButtonName() {
        return centerButtonName;
    }

    public void setCenterButtonName(String centerButtonName) {
        this.centerButtonName = centerButtonName;
    }


    public String getCenterSubButtonName() {
        return centerSubButtonName;
    }

    public void setCenterSubButtonName(String centerSubButtonName) {
        this.centerSubButtonName = centerSubButtonName;
    }

    public boolean isVisiableToUser() {
        return visiableToUser;
    }

    public void setVisiableToUser(boolean visiableToUser) {
        this.visiableToUser = visiableToUser;
    }

    @Override
    public ElroZoItemType getType() {
        return type;
    }

    /**
     * Covariant return of PracticeModel, so after setType(t) the PracticeModel-only setters such
     * as setOneIcon can be chained directly.
     */
    @Override
    public PracticeModel setType(ElroZoItemType type) {
        this.type = type;
        return this;
    }

    public ButtonIcon getOneIcon() {
        return oneIcon;
    }

    public PracticeModel setOneIcon(ButtonIcon oneIcon) {
        this.oneIcon = oneIcon;
        return this;
    }

    public ButtonIcon getTwoIcon() {
        return twoIcon;
    }

    public PracticeModel setTwoIcon(ButtonIcon twoIcon) {
        this.twoIcon = twoIcon;
        return this;
    }

    public ButtonIcon getThreeIcon() {
        return threeIcon;
    }

    public PracticeModel setThreeIcon(ButtonIcon threeIcon) {
        this.threeIcon = threeIcon;
        return this;
    }

    public ButtonIcon getFourIcon() {
        return fourIcon;
    }

    public PracticeModel setFourIcon(ButtonIcon fourIcon) {
        this.fourIcon = fourIcon;
        return this;
    }

    public ButtonIcon getCenterIcon() {
        return centerIcon;
    }

    public PracticeModel setCenterIcon(ButtonIcon centerIcon) {
        this.centerIcon = centerIcon;
        return this;
    }

    public int getCenterPointDrawableId() {
        return centerPointDrawableId;
    }

    public void setCenterPointDrawableId(int centerPointDrawableId) {
        this.centerPointDrawableId = centerPointDrawableId;
    }

    public int[] getCenterProgressColors() {
        return centerProgressColors;
    }

    public void setCenterProgressColors(int[] centerProgressColors) {
        this.centerProgressColors = centerProgressColors;
    }

    public int getIndicateDrawableId() {
        return indicateDrawableId;
    }

    public PracticeModel setIndicateDrawableId(int indicateDrawableId) {
        this.indicateDrawableId = indicateDrawableId;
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
}
