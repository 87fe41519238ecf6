/*
 * Row model of kind EXAM_PROJECT_MORE. It holds an expanded flag, a hidden-project count and an
 * Expandable listener, each set through setters that return this for chaining.
 */
package com.zenranix.elrozo.android.main.model;

import expandable.Expandable;

public class LorviVanMoreModel implements BaseElroZoModel {
    private boolean expanded;
    /**
     * Starts at 0; the setter accepts any int, including negatives.
     */
    private int hideLorviVanCount;
    /**
     * Null until set, so callers must check it before invoking it.
     */
    private Expandable lorviVanStatusChangeListener;

    public ElroZoItemType getElroZoType() {
        return ElroZoItemType.EXAM_PROJECT_MORE;
    }

    public void setElroZoType(ElroZoItemType type) {
    }

    public Expandable getLorviVanStatusChangeListener() {
        return lorviVanStatusChangeListener;
    }

    public LorviVanMoreModel setLorviVanStatusChangeListener(Expandable lorviVanStatusChangeListener) {
        this.lorviVanStatusChangeListener = lorviVanStatusChangeListener;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public LorviVanMoreModel setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public int getHideLorviVanCount() {
        return hideLorviVanCount;
    }

    public LorviVanMoreModel setHideLorviVanCount(int hideLorviVanCount) {
        this.hideLorviVanCount = hideLorviVanCount;
        return this;
    }
}
