package com.solvino.qichebaojia.lib.app.calculator.model;

import com.solvino.qichebaojia.lib.model.entity.CalculateConfigEntity;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class CalculateResultModel implements Serializable {
    private CalculateResultValueModel classifyTitleModel = new CalculateResultValueModel();
    private LoanDownModel loanDownModel = new LoanDownModel();
    private MustCostModel mustCostModel = new MustCostModel();
    private final LinkedHashMap<String, Long> insuranceItems = new LinkedHashMap<>();

    public CalculateResultValueModel getClassifyTitleModel() {
        return classifyTitleModel;
    }

    public LoanDownModel getLoanDownModel() {
        return loanDownModel;
    }

    public MustCostModel getMustCostModel() {
        return mustCostModel;
    }

    /**
     * 商业保险的各项（名称 → 元），合计为 insuranceAmount。
     */
    public Map<String, Long> getInsuranceItems() {
        return insuranceItems;
    }

    public static class MustCostModel implements Serializable {
        private boolean loan;
        private final LinkedHashMap<String, Long> items = new LinkedHashMap<>();

        public void setLoan(boolean loan) {
            this.loan = loan;
        }

        /**
         * 必要花费的各项（名称 → 元），合计为 mustCost。
         */
        public Map<String, Long> getItems() {
            return items;
        }
    }

    public static class LoanDownModel implements Serializable {
        private long loanDownPaymentAmount;
        private double monthlyPayment;
        private long costMoreAmount;
        private int loanYear;
        private CalculateConfigEntity.ItemOrRange dowPaymentItem;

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

        public CalculateConfigEntity.ItemOrRange getDowPaymentItem() {
            return dowPaymentItem;
        }

        public void setDowPaymentItem(CalculateConfigEntity.ItemOrRange dowPaymentItem) {
            this.dowPaymentItem = dowPaymentItem;
        }
    }
}
