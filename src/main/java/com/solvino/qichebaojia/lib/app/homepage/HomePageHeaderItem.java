/*
 * Holds the title for a home page section header. Equality and hash depend only on that title, so
 * two items with the same title, including two null titles, count as equal.
 */
package com.solvino.qichebaojia.lib.app.homepage;

import java.io.Serializable;
import java.util.Objects;

public class HomePageHeaderItem implements Serializable {

    private String headerTitle;

    public HomePageHeaderItem(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomePageHeaderItem item = (HomePageHeaderItem) o;
        return Objects.equals(headerTitle, item.headerTitle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(headerTitle);
    }
}
