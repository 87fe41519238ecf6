/*
 * Wraps a raw list of car labels that is set once through the constructor. Two wrappers are equal
 * when their lists are equal, and a null list matches only another null list.
 */
package cn.callalin.drunkremind.android.lib.model.entity;

import java.util.List;

public class CarLabelList {
    private List labelList;

    public CarLabelList(List labelList) {
        this.labelList = labelList;
    }

    public List getLabelList() {
        return labelList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CarLabelList that = (CarLabelList) o;
        if (labelList != null) {
            return labelList.equals(that.labelList);
        } else {
            return that.labelList == null;
        }
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which keeps the hash consistent with equals treating two null
        // lists as equal.
        return labelList != null ? labelList.hashCode() : 0;
    }
}
