/*
 * Holds the list of entrance entries for one grid row. The list is set through the setter and
 * stays null until then; equality and hash code depend on that list alone.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

class HomePageEntranceItem implements Serializable {
    private List<AdItemHandler> itemList;

    public List<AdItemHandler> getItemList() {
        return itemList;
    }

    public void setItemList(List<AdItemHandler> itemList) {
        this.itemList = itemList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageEntranceItem that = (HomePageEntranceItem) o;
        // Two items whose lists are both still unset compare equal, because Objects.equals treats
        // two nulls as equal.
        return Objects.equals(itemList, that.itemList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemList);
    }
}
