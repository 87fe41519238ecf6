package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class SeriesDeclineEntity implements Serializable {
    private SerialEntity series;
    private double decline;
    private String cut;

    public SerialEntity getSeries() {
        return series;
    }

    public void setSeries(SerialEntity series) {
        this.series = series;
    }

    public double getDecline() {
        return decline;
    }

    public void setDecline(double decline) {
        this.decline = decline;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }
}
