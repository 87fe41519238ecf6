package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CalculatorRelateParamEntity implements Serializable {
    private String seat;
    private String displacement;
    private float taxDiscount;
    private float usageTaxDiscount;

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public float getTaxDiscount() {
        return taxDiscount;
    }

    public void setTaxDiscount(float taxDiscount) {
        this.taxDiscount = taxDiscount;
    }

    public float getUsageTaxDiscount() {
        return usageTaxDiscount;
    }

    public void setUsageTaxDiscount(float usageTaxDiscount) {
        this.usageTaxDiscount = usageTaxDiscount;
    }
}
