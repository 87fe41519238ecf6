package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

public class SeriesRankEntity implements Serializable {
    private SerialEntity series;
    private int count;

    public SerialEntity getSeries() {
        return series;
    }

    public void setSeries(SerialEntity series) {
        this.series = series;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
