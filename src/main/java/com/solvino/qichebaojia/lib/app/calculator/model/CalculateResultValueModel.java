package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;

public class CalculateResultValueModel implements Serializable {
    private long mustCost;
    private long insuranceAmount;
    private long loanMustCost;
    private long price;
    private long downPaymentAmount;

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

    public long getLoanMustCost() {
        return loanMustCost;
    }

    public void setLoanMustCost(long loanMustCost) {
        this.loanMustCost = loanMustCost;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getDownPaymentAmount() {
        return downPaymentAmount;
    }

    public void setDownPaymentAmount(long downPaymentAmount) {
        this.downPaymentAmount = downPaymentAmount;
    }
}
