package com.solvino.qichebaojia.lib.model.network.response;

import java.io.Serializable;
import java.util.List;

public class YearAndMonthRsp implements Serializable {
    private List yearMonthList;

    public List getYearMonthList() {
        return yearMonthList;
    }

    public void setYearMonthList(List yearMonthList) {
        this.yearMonthList = yearMonthList;
    }
}
