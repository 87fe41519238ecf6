/*
 * Holds a list of EntranceInfo entries for one pager row. The list is set through the setter and
 * is null until then; equality and hash code depend only on that list, so two items with equal
 * lists, or both unset, count as the same.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomePageEntrancePagerItem implements Serializable {
    private List<EntranceInfo> entranceInfoList;

    public List<EntranceInfo> getEntranceInfoList() {
        return entranceInfoList;
    }

    public void setEntranceInfoList(List<EntranceInfo> entranceInfoList) {
        this.entranceInfoList = entranceInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageEntrancePagerItem that = (HomePageEntrancePagerItem) o;
        return Objects.equals(entranceInfoList, that.entranceInfoList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entranceInfoList);
    }
}
