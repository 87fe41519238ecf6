/*
 * Serializable wrapper for the list of "worth buying" entities that one home-page card shows,
 * compared and hashed by that list.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.HomePageWorthBuyEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class HomePageWorthBuyItem implements Serializable {
    private List<HomePageWorthBuyEntity> worthBuyList;

    public List<HomePageWorthBuyEntity> getWorthBuyList() {
        return worthBuyList;
    }

    public void setWorthBuyList(List<HomePageWorthBuyEntity> worthBuyList) {
        this.worthBuyList = worthBuyList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageWorthBuyItem that = (HomePageWorthBuyItem) o;
        // Unlike the short-video item, equality delegates to the list and so to each entity's own
        // equals; two null lists count as equal.
        return Objects.equals(worthBuyList, that.worthBuyList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(worthBuyList);
    }
}
