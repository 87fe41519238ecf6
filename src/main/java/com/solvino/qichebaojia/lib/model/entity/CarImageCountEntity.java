package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class CarImageCountEntity implements Serializable {
    private long id;
    private String name;
    private String year;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
