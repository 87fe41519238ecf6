package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;

public class CalculateResultValueModel implements Serializable {
    private long mustCost;
    private long insuranceAmount;

    public long getMustCost() {
        return mustCost;
    }

    public void setMustCost(long mustCost) {
        this.mustCost = mustCost;
    }

    public long getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(long insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }
}
