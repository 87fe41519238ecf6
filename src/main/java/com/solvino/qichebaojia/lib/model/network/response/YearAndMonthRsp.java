package com.solvino.qichebaojia.lib.model.network.response;

import com.solvino.qichebaojia.lib.model.entity.YearAndMonth;

import java.io.Serializable;
import java.util.List;

public class YearAndMonthRsp implements Serializable {
    private List<YearAndMonth> yearMonthList;

    public List<YearAndMonth> getYearMonthList() {
        return yearMonthList;
    }

    public void setYearMonthList(List<YearAndMonth> yearMonthList) {
        this.yearMonthList = yearMonthList;
    }
}
