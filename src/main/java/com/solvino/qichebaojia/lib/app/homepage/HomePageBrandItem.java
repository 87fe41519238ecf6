/*
 * Holds the brand list for one brand row, with equality and hash code taken from that list alone.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import com.solvino.qichebaojia.lib.model.entity.BrandEntity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

class HomePageBrandItem implements Serializable {
    private List<BrandEntity> brandList;

    HomePageBrandItem(List<BrandEntity> brandList) {
        this.brandList = brandList;
    }

    public List<BrandEntity> getBrandList() {
        return brandList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageBrandItem that = (HomePageBrandItem) o;
        // Objects.equals treats two null lists as equal; otherwise it defers to the list's own
        // equals, which compares elements in order.
        return Objects.equals(brandList, that.brandList);
    }

    @Override
    public int hashCode() {
        return Objects.hash(brandList);
    }
}
