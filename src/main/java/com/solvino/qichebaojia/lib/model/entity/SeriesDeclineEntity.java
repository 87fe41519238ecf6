package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class SeriesDeclineEntity implements Serializable {
    private SerialEntity series;
    private double decline;
    private double cut;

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

    public double getCut() {
        return cut;
    }

    public void setCut(double cut) {
        this.cut = cut;
    }
}
