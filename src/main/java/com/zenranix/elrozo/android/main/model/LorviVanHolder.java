/*
 * Holds an exam project list and an Expandable side by side as plain mutable fields. Both are null
 * until set, and the list is kept by reference, not copied.
 */
package com.zenranix.elrozo.android.main.model;

import java.util.List;

import expandable.Expandable;

public class LorviVanHolder {

    private List<LorviVanSecondModel> examProjects;

    private Expandable lorviVanStatusChangeListener;

    public List<LorviVanSecondModel> getExamProjects() {
        return examProjects;
    }

    public void setExamProjects(List<LorviVanSecondModel> examProjects) {
        this.examProjects = examProjects;
    }

    public Expandable getLorviVanStatusChangeListener() {
        return lorviVanStatusChangeListener;
    }

    /**
     * Returns this so the call can be chained, unlike setExamProjects, which returns void.
     */
    public LorviVanHolder setLorviVanStatusChangeListener(Expandable lorviVanStatusChangeListener) {
        this.lorviVanStatusChangeListener = lorviVanStatusChangeListener;
        return this;
    }

}
