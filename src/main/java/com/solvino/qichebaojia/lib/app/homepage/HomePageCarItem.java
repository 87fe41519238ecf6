/*
 * Holds the series list for one car row, with equality and hash code taken from that list alone.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

class HomePageCarItem implements Serializable {
    private List<SerialEntity> serialList;

    HomePageCarItem(List<SerialEntity> serialList) {
        this.serialList = serialList;
    }

    public List<SerialEntity> getSerialList() {
        return serialList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageCarItem that = (HomePageCarItem) o;
        // Two null lists compare equal; otherwise the result comes from the list's own equals,
        // which compares elements in order.
        return Objects.equals(serialList, that.serialList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serialList);
    }
}
