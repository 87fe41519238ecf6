package com.solvino.qichebaojia.lib.app.calculator.model;

import java.io.Serializable;

public class CalculateResultModel implements Serializable {
    private CalculateResultValueModel classifyTitleModel = new CalculateResultValueModel();
    private LoanDownModel loanDownModel = new LoanDownModel();

    public CalculateResultValueModel getClassifyTitleModel() {
        return classifyTitleModel;
    }

    public LoanDownModel getLoanDownModel() {
        return loanDownModel;
    }

    public static class LoanDownModel implements Serializable {
        private long loanDownPaymentAmount;
        private double monthlyPayment;
        private long costMoreAmount;
        private int loanYear;

        public long getLoanDownPaymentAmount() {
            return loanDownPaymentAmount;
        }

        public void setLoanDownPaymentAmount(long loanDownPaymentAmount) {
            this.loanDownPaymentAmount = loanDownPaymentAmount;
        }

        public double getMonthlyPayment() {
            return monthlyPayment;
        }

        public void setMonthlyPayment(double monthlyPayment) {
            this.monthlyPayment = monthlyPayment;
        }

        public long getCostMoreAmount() {
            return costMoreAmount;
        }

        public void setCostMoreAmount(long costMoreAmount) {
            this.costMoreAmount = costMoreAmount;
        }

        public int getLoanYear() {
            return loanYear;
        }

        public void setLoanYear(int loanYear) {
            this.loanYear = loanYear;
        }
    }
}
