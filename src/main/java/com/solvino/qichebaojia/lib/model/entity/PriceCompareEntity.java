package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

public class PriceCompareEntity implements Serializable {
    private List<CompareItem> compareItemList;
    private List<CarEntity> modelList;

    public List<CompareItem> getCompareItemList() {
        return compareItemList;
    }

    public void setCompareItemList(List<CompareItem> compareItemList) {
        this.compareItemList = compareItemList;
    }

    public List<CarEntity> getModelList() {
        return modelList;
    }

    public void setModelList(List<CarEntity> modelList) {
        this.modelList = modelList;
    }

    /**
     * One model's prices in the comparison: dealer and owner prices, how many owners gave one,
     * the residual rate and the data the loan calculator needs.
     */
    public static class CompareItem implements Serializable {
        private long dealerPrice;
        private long ownerPrice;
        private int ownerPriceCount;
        private double residualRate;
        private CalculatorRelateParamEntity calculateData;

        public long getDealerPrice() {
            return dealerPrice;
        }

        public void setDealerPrice(long dealerPrice) {
            this.dealerPrice = dealerPrice;
        }

        public long getOwnerPrice() {
            return ownerPrice;
        }

        public void setOwnerPrice(long ownerPrice) {
            this.ownerPrice = ownerPrice;
        }

        public int getOwnerPriceCount() {
            return ownerPriceCount;
        }

        public void setOwnerPriceCount(int ownerPriceCount) {
            this.ownerPriceCount = ownerPriceCount;
        }

        public double getResidualRate() {
            return residualRate;
        }

        public void setResidualRate(double residualRate) {
            this.residualRate = residualRate;
        }

        public CalculatorRelateParamEntity getCalculateData() {
            return calculateData;
        }

        public void setCalculateData(CalculatorRelateParamEntity calculateData) {
            this.calculateData = calculateData;
        }
    }
}
