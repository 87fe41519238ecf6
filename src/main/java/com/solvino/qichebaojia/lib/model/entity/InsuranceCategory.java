package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class InsuranceCategory implements Serializable {
    private String name;
    private long price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }
}
